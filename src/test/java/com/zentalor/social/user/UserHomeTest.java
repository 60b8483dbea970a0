/*
 * Robolectric tests of a user's home, fan list, follow and messages, run against the backend
 * through the app's network service. Each test logs in as a fixed account, often puts the backend
 * into a known state with direct service calls, then builds UserHomeActivity with or without a
 * user id and polls its views until replies land. Two tests hold the DrawApiBackend class lock
 * while the page is created and destroyed, so replies reach a page that is already gone. Settling
 * in @After keeps late replies inside the test that caused them.
 */
package com.zentalor.social.user;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.zentalor.R;
import com.zentalor.network.SocialNetworkService;
import com.zentalor.social.SocialTestSupport;
import com.zentalor.social.SocialTestViews;
import com.zentalor.social.model.UserStatisticsDto;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import fennelor.kidspaint.foundation.NetworkGlobalObjects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserHomeTest {
    /**
     * Calls made through it act as the logged-in account, so it both sets up state and checks the
     * backend afterwards.
     */
    private SocialNetworkService service;

    @Before
    public void setUp() {
        SocialTestSupport.fresh();
        service = NetworkGlobalObjects.INSTANCE.getSocialNetworkService();
    }

    /** Replies to this test's calls land in this test, not in a later one's looper. */
    @After
    public void finishCalls() throws Exception {
        SocialTestSupport.settle();
    }

    /**
     * Returns null until the works tab's fragment has a view. Callers poll it with waitFor.
     */
    private static UserHomeTrendsFragment worksTab(UserHomeActivity page) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserHomeTrendsFragment && f.getView() != null) return (UserHomeTrendsFragment) f;
        }
        return null;
    }

    /**
     * The extra selects whose home opens. Without it, the activity opens the logged-in user's own
     * home.
     */
    private static Intent home(long userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserHomeActivity.class);
        intent.putExtra(UserHomeActivity.EXTRA_USER_ID, userId);
        return intent;
    }

    /** Another user's home shows the profile, counts and works; follow raises the fans. */
    @Test
    public void otherHomeShowsWorksAndFollowRaisesFans() throws Exception {
        SocialTestSupport.login(SocialTestSupport.MOBILE_A);
        // Unfollowing first makes the fan count a known baseline, whatever an earlier test left
        // behind.
        service.delFollow(10002L).execute();
        int fans = service.getUserStatistics(10002L).execute().body().getData().getFanCount();
        String name = service.getOtherUserInfo(10002L).execute().body().getData().getNickname();

        UserHomeActivity page = Robolectric.buildActivity(UserHomeActivity.class, home(10002L)).setup().get();
        TextView fansView = page.findViewById(R.id.tvFansCount);
        TextView nickname = page.findViewById(R.id.tvNickname);
        // Waits for both the fans text and the nickname, because they may come from separate
        // replies.
        SocialTestSupport.waitFor(() -> (fans + " 粉丝").equals(fansView.getText().toString())
                && name.equals(nickname.getText().toString()));
        assertEquals(fans + " 粉丝", fansView.getText().toString());
        assertEquals(name, nickname.getText().toString());

        // works tab: the user's public works
        SocialTestSupport.waitFor(() -> worksTab(page) != null);
        UserHomeTrendsFragment tab = worksTab(page);
        assertNotNull(tab);
        RecyclerView works = tab.requireView().findViewById(R.id.recyclerView);
        SocialTestSupport.waitFor(() -> works.getAdapter() != null && works.getAdapter().getItemCount() >= 3);
        assertTrue(works.getAdapter().getItemCount() >= 3);
        // Works on another user's home show that user's nickname on each row; row 0 is checked.
        assertEquals(name, ((TextView) SocialTestViews.row(works, 0).findViewById(R.id.tvNickname)).getText().toString());

        page.findViewById(R.id.btnFollow).performClick();
        // The text must rise by exactly one. For example, "12 粉丝" becomes "13 粉丝".
        SocialTestSupport.waitFor(() -> ((fans + 1) + " 粉丝").equals(fansView.getText().toString()));
        assertEquals((fans + 1) + " 粉丝", fansView.getText().toString());
        UserStatisticsDto st = service.getUserStatistics(10002L).execute().body().getData();
        assertEquals(fans + 1, st.getFanCount());
        // The backend also records that the logged-in user now follows this one.
        assertEquals(1, st.getIsFollower());
    }

    /** Leaving the home of a user with an avatar before the profile arrives is quiet. */
    @Test
    public void profileAnsweredAfterLeaving() throws Exception {
        SocialTestSupport.login(SocialTestSupport.MOBILE_B);
        // The avatar makes the page load an image, a further late reply to handle after leaving.
        SocialTestSupport.giveAvatar();

        // the backend answers only after the page is gone
        synchronized (backend.DrawApiBackend.class) {
            ActivityController<UserHomeActivity> page = Robolectric.buildActivity(UserHomeActivity.class, home(10002L)).setup();
            page.pause().stop().destroy();
        }
        // The test has no assertion. It passes when the late replies reach the destroyed page
        // without an exception, and all running calls finish.
        okhttp3.Dispatcher calls = NetworkGlobalObjects.INSTANCE.getOkHttpClient().dispatcher();
        SocialTestSupport.waitFor(() -> calls.runningCallsCount() == 0);
    }

    /** Leaving the home of a V3 user before its statistics arrive leaves no ring turning. */
    @Test
    public void levelAnsweredAfterLeaving() throws Exception {
        SocialTestSupport.login(SocialTestSupport.MOBILE_A);
        // Each like is sent as account A. The loop ends once the statistics report level 3 or
        // more.
        while (service.getUserStatistics(10002L).execute().body().getData().getLevel() < 3) {
            service.likeTrend(1001L, true).execute();
        }
        // Declared outside the block so the destroyed activity is still reachable after the lock
        // is released.
        ActivityController<UserHomeActivity> page;
        synchronized (backend.DrawApiBackend.class) {
            page = Robolectric.buildActivity(UserHomeActivity.class, home(10002L)).setup();
            page.pause().stop().destroy();
        }
        SocialTestSupport.settle();
        // Reads the ring's private animator by reflection. Null there means the late statistics
        // started no animation on the dead page.
        assertNull(ReflectionHelpers.getField(page.get().avatarRing, "animator"));
    }

    /** The fans list of a user shows who follows them; a row opens that user's home. */
    @Test
    public void fansListShowsFollower() throws Exception {
        SocialTestSupport.login(SocialTestSupport.MOBILE_A);
        // Account A follows 10002, so A is the expected single fan.
        service.addFollow(10002L).execute();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserListActivity.class);
        intent.putExtra(UserListActivity.EXTRA_USER_ID, 10002L);
        intent.putExtra(UserListActivity.EXTRA_LIST_TYPE, "fans");
        UserListActivity page = Robolectric.buildActivity(UserListActivity.class, intent).setup().get();
        RecyclerView rv = page.findViewById(R.id.recyclerView);
        SocialTestSupport.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        // Exactly one row: only A follows 10002 in this setup.
        assertEquals(1, rv.getAdapter().getItemCount());
        SocialTestViews.row(rv, 0).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        // The row opens the home of 10001, the id that account A logs in as.
        assertEquals(10001L, next.getLongExtra(UserHomeActivity.EXTRA_USER_ID, 0));
    }

    /** My own home turns statistics changes into messages, listed on My messages. */
    @Test
    public void ownHomeMakesMessages() throws Exception {
        SocialTestSupport.login(SocialTestSupport.MOBILE_B);
        UserHomeActivity first = Robolectric.buildActivity(UserHomeActivity.class).setup().get();
        // The first visit is settled once its statistics are shown, so they become the baseline
        // that later changes are compared with.
        SocialTestSupport.waitFor(() -> ((TextView) first.findViewById(R.id.tvLikeCount)).getText().toString().contains("票数"));
        SocialTestSupport.settle();
        // a new vote on one of my works
        service.likeTrend(1001L, true).execute();
        // The second visit sees the new vote against that baseline and should turn it into an
        // unread message.
        UserHomeActivity again = Robolectric.buildActivity(UserHomeActivity.class).setup().get();
        SocialTestSupport.waitFor(() -> SocialMessageCenter.hasUnread(again));
        assertTrue(SocialMessageCenter.hasUnread(again));

        MyMessageListActivity list = Robolectric.buildActivity(MyMessageListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // Asserted right after setup, without waiting.
        assertTrue(rv.getAdapter().getItemCount() >= 1);
        assertEquals("收到新投票", ((TextView) SocialTestViews.row(rv, 0).findViewById(R.id.tvTitle)).getText().toString());
    }

    /** The public entry used by other parts opens the given user's home. */
    @Test
    public void startWithUserIdOpensThatHome() {
        // A plain Activity hosts the call, so nothing from the social screens is needed to open a
        // home.
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        UserHomeActivity.startWithUserId(host, 10002L);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(UserHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(10002L, next.getLongExtra(UserHomeActivity.EXTRA_USER_ID, 0));
    }
}
