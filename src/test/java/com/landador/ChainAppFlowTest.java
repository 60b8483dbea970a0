/*
 * Drives the user-side chain drawing screens, each test through the app's own activities. Tests
 * set up data with ChainTestSupport's login, createChain and addBaton, and switch the acting user
 * with login between steps. They open a screen with Robolectric and call settle so its calls are
 * answered before any assertion. chainIntent supplies the chain extras that the screens read.
 * closeBeforeReplies holds the ChainBackend class lock while a screen lives and dies, then lets
 * the delayed replies land on the destroyed screen.
 */
package com.landador;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.landador.app.model.ChainAppModels;
import com.landador.app.ui.ChainCompletedActivity;
import com.landador.app.ui.ChainCreateActivity;
import com.landador.app.ui.ChainDetailActivity;
import com.landador.app.ui.ChainHallActivity;
import com.landador.app.ui.ChainPlusDrawActivity;
import com.landador.app.ui.home.ChainHomeActivity;
import com.landador.app.ui.my.ChainMyListActivity;
import com.landador.app.ui.my.ChainMyListFragment;
import com.landador.app.ui.notice.ChainNoticeActivity;
import com.landador.app.ui.notice.ChainNoticeListFragment;
import com.landador.app.ui.privatemsg.ChainPrivateMessageActivity;
import com.landador.app.ui.privatemsg.ChainPrivateSessionActivity;
import com.landador.common.model.ChainCommonModels;
import com.zentalor.R;
import com.zentalor.social.SocialTestSupport;
import com.zentalor.social.model.SocialUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.ChainBackend;
import fennelor.kidspaint.foundation.NetworkGlobalObjects;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.landador.ChainTestSupport.addBaton;
import static com.landador.ChainTestSupport.createChain;
import static com.landador.ChainTestSupport.login;
import static com.landador.ChainTestSupport.service;
import static com.landador.ChainTestSupport.settle;
import static com.landador.ChainTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chain drawing, one test per task, each through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class ChainAppFlowTest {

    /** Each test ends with the app's chain calls answered: no late reply reaches the next test. */
    @After
    public void answerCalls() {
        settle();
    }

    private static Intent chainIntent(Class<?> screen, long chainId) {
        // Every screen opened this way is told the chain has 3 steps, matching how most tests
        // create their chains.
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("extra_chain_id", chainId).putExtra("extra_total_step_count", 3);
    }

    /** Opens the screen and closes it while the stand-in holds back its replies, then lets them in. */
    private static void closeBeforeReplies(Class<? extends Activity> screen, Intent intent) {
        // The lock is held across setup, pause, stop and destroy; settle after its release lets
        // the held calls finish against the closed screen, and the test passes if nothing throws.
        synchronized (ChainBackend.class) {
            Robolectric.buildActivity(screen, intent).setup().pause().stop().destroy();
        }
        settle();
    }

    @Test
    public void hallListsRunningChainAndOpensOnCompletedTab() throws Exception {
        login("hall-a");
        long chainId = createChain("大厅里的龙", 3);
        ChainHallActivity hall = Robolectric.buildActivity(ChainHallActivity.class).setup().get();
        settle();
        // Page 0 of the hall pager holds the running chains.
        List<ChainCommonModels.ChainListItem> cards = hall.pagerAdapter.getFragment(0).items;
        assertTrue(cards.stream().anyMatch(c -> c.chainId == chainId && "大厅里的龙".equals(c.themeText)));
        // opened straight on the completed tab: the page that is not attached yet must not crash
        Intent completed = new Intent(RuntimeEnvironment.getApplication(), ChainHallActivity.class)
                .putExtra(ChainHallActivity.EXTRA_TAB, ChainHallActivity.COMPLETED);
        // Nothing is asserted; the test passes as long as setup and settle do not throw with the
        // completed tab shown first.
        Robolectric.buildActivity(ChainHallActivity.class, completed).setup();
        settle();
    }

    @Test
    public void hallReloadsTheShownPageAfterRotation() {
        org.robolectric.android.controller.ActivityController<ChainHallActivity> hall =
                Robolectric.buildActivity(ChainHallActivity.class).setup();
        settle();
        hall.recreate();
        // reloads must reach the page the pager restored, not a detached copy
        assertTrue(hall.get().pagerAdapter.getFragment(0).isAdded());
    }

    @Test
    public void startChainOpensFirstBatonDrawing() {
        login("create-a");
        ChainCreateActivity create = Robolectric.buildActivity(ChainCreateActivity.class).setup().get();
        settle();
        ((EditText) create.findViewById(R.id.etCustomTheme)).setText("会飞的鲸鱼");
        create.findViewById(R.id.btnStartCreate).performClick();
        // Creating the chain is a service call, and settle lets it answer before the next screen
        // is read.
        settle();
        Intent next = shadowOf(create).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ChainPlusDrawActivity.class.getName(), next.getComponent().getClassName());
        // Starting a chain opens step 1, marked as the first baton.
        assertEquals(1, next.getIntExtra("extra_step_no", 0));
        assertTrue(next.getBooleanExtra("extra_is_first_baton", false));
        assertTrue(next.getLongExtra("extra_chain_id", 0) > 0);
    }

    @Test
    public void drawingABatonUploadsAndSubmitsIt() throws Exception {
        login("draw-a");
        long chainId = createChain("画一只猫", 3);
        Intent intent = chainIntent(ChainPlusDrawActivity.class, chainId).putExtra("extra_step_no", 1);
        ChainPlusDrawActivity draw = Robolectric.buildActivity(ChainPlusDrawActivity.class, intent).setup().get();
        settle();
        android.view.View canvas = ((android.view.ViewGroup) draw.findViewById(R.id.paintViewContainer)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // Down at (10, 10), a move to (60, 80) and up at (90, 90) make one stroke, so the baton is
        // not empty.
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 80, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 90, 90, 0));
        draw.findViewById(R.id.btnCompleteBaton).performClick();
        // the upload runs on the screen's own thread; it closes the screen once the baton is in
        waitFor(draw::isFinishing);
        // Runs what the closing screen posted, including the start of the detail screen.
        settle();
        Intent next = shadowOf(draw).getNextStartedActivity();
        assertEquals(ChainDetailActivity.class.getName(), next.getComponent().getClassName());
        List<ChainCommonModels.ChainStepItem> steps = service().getSteps(chainId).execute().body().getData();
        assertEquals(1, steps.size());
        byte[] png = new OkHttpClient().newCall(new Request.Builder().url(steps.get(0).detailUrl).build()).execute().body().bytes();
        // Byte 1 of a PNG signature is 'P', so the detail URL serves a PNG.
        assertEquals('P', png[1]);
        assertTrue(steps.get(0).traceUrl.length() > 0);
    }

    @Test
    public void detailShowsBatonsAndJoiningOpensDrawingOverThePreviousOne() throws Exception {
        login("detail-a");
        long chainId = createChain("两棒的龙", 3);
        addBaton(chainId);
        login("detail-b");
        addBaton(chainId);
        login("detail-c");
        ChainDetailActivity detail = Robolectric.buildActivity(ChainDetailActivity.class, chainIntent(ChainDetailActivity.class, chainId)).setup().get();
        settle();
        // Two batons give two timeline rows, and row 1 is labelled as the second baton.
        assertEquals(2, detail.timelineItems.size());
        assertTrue(detail.timelineItems.get(1).line1.startsWith("第2棒"));
        assertFalse(detail.timelineItems.get(1).userName.isEmpty());
        detail.findViewById(R.id.btnJoinBaton).performClick();
        // the previous baton downloads on a thread; the screen closes once the drawing opens
        waitFor(detail::isFinishing);
        settle();
        Intent draw = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChainPlusDrawActivity.class.getName(), draw.getComponent().getClassName());
        // After two batons, joining opens step 3.
        assertEquals(3, draw.getIntExtra("extra_step_no", 0));
        // The previous baton must exist as a non-empty file at EXTRA_BASE_IMAGE.
        assertTrue(new java.io.File(draw.getStringExtra(ChainPlusDrawActivity.EXTRA_BASE_IMAGE)).length() > 0);
    }

    @Test
    public void completedChainShowsTimelineAndTakesALike() throws Exception {
        long chainId;
        login("done-a");
        chainId = createChain("三棒画完", 3);
        addBaton(chainId);
        login("done-b");
        addBaton(chainId);
        login("done-a");
        ChainAppModels.SubmitStepRes last = addBaton(chainId);
        // The third baton of a 3-step chain completes it, giving status 2.
        assertEquals(Integer.valueOf(2), last.chainStatus);
        ChainCompletedActivity done = Robolectric.buildActivity(ChainCompletedActivity.class, chainIntent(ChainCompletedActivity.class, chainId)).setup().get();
        settle();
        assertEquals(3, done.timelineAdapter.items.size());
        assertEquals("三棒画完", ((TextView) done.findViewById(R.id.tvTheme)).getText().toString());
        done.findViewById(R.id.btnLike).performClick();
        settle();
        // One tap on like gives a like count of 1.
        assertEquals(Integer.valueOf(1), service().getCompleted(chainId).execute().body().getData().likeCount);
    }

    @Test
    public void myChainsCountsWhatIStarted() throws Exception {
        login("my-a");
        createChain("我的第一条", 4);
        ChainMyListActivity my = Robolectric.buildActivity(ChainMyListActivity.class).setup().get();
        settle();
        // The started count is 1 however many steps the chain has.
        assertEquals("1", ((TextView) my.findViewById(R.id.tvCountStarted)).getText().toString());
    }

    @Test
    public void myChainsPullToRefreshWhileTheNextPageLoadsShowsTheFirstPageAgain() throws Exception {
        login("my-refresh");
        // 45 chains at 20 per page make pages of 20, 20 and 5.
        for (int i = 0; i < 45; i++) {
            createChain("我的龙" + i, 3);
        }
        ChainMyListActivity my = Robolectric.buildActivity(ChainMyListActivity.class).setup().get();
        settle();
        // "f0" is the tag the pager gives its first page.
        ChainMyListFragment started = (ChainMyListFragment) my.getSupportFragmentManager().findFragmentByTag("f0");
        assertEquals(20, started.adapter.getItemCount());
        // scrolling to the end asks for page 2; the pull comes before its answer
        started.recyclerView.scrollBy(0, 100000);
        assertTrue(started.loading);
        started.refresh();
        settle();
        // The list holds 20 items, not 40, so the late page 2 reply is not appended after the
        // refresh.
        assertEquals(20, started.adapter.getItemCount());
        assertEquals(2, started.page);
    }

    @Test
    public void noticeOfANewBatonReachesTheStarter() throws Exception {
        login("notice-a");
        long chainId = createChain("等通知", 3);
        addBaton(chainId);
        login("notice-b");
        addBaton(chainId);
        login("notice-a");
        ChainNoticeActivity notices = Robolectric.buildActivity(ChainNoticeActivity.class).setup().get();
        settle();
        // The first fragment is the unread page.
        ChainNoticeListFragment unread = (ChainNoticeListFragment) notices.getSupportFragmentManager().getFragments().get(0);
        // the page that shows loads on opening: the notice itself, not the empty row
        assertEquals(1, unread.adapter.getDataSize());
        // Only the baton by notice-b notifies the starter; notice-a's own baton adds none, so the
        // count is 1.
        assertEquals(1, service().getUnreadNoticeCount().execute().body().getData().unreadCount);
    }

    @Test
    public void noticesStillShowAfterRotation() throws Exception {
        login("notice-rot-a");
        long chainId = createChain("转屏的通知", 3);
        addBaton(chainId);
        login("notice-rot-b");
        addBaton(chainId);
        login("notice-rot-a");
        org.robolectric.android.controller.ActivityController<ChainNoticeActivity> notices =
                Robolectric.buildActivity(ChainNoticeActivity.class).setup();
        settle();
        notices.recreate();
        settle();
        // the page the pager restored loads its notices again
        ChainNoticeListFragment unread = (ChainNoticeListFragment) notices.get().getSupportFragmentManager().findFragmentByTag("f0");
        // The pager restores page "f0", and it reloads its notice.
        assertEquals(1, unread.adapter.getDataSize());
    }

    @Test
    public void privateMessageReachesTheOtherUser() throws Exception {
        // login returns the user id that serves as the receiver.
        long receiver = login("pm-b");
        login("pm-a");
        Intent chat = new Intent(RuntimeEnvironment.getApplication(), ChainPrivateMessageActivity.class)
                .putExtra("extra_other_user_id", receiver).putExtra("extra_other_user_name", "小B");
        ChainPrivateMessageActivity activity = Robolectric.buildActivity(ChainPrivateMessageActivity.class, chat).setup().get();
        settle();
        ((EditText) activity.findViewById(R.id.etInput)).setText("一起接龙吗");
        activity.findViewById(R.id.btnSend).performClick();
        settle();
        // The sent message shows at once as the sender's own.
        assertTrue(activity.adapter.messages.get(0).isMine);
        login("pm-b");
        ChainPrivateSessionActivity inbox = Robolectric.buildActivity(ChainPrivateSessionActivity.class).setup().get();
        settle();
        assertEquals(1, inbox.sessions.size());
        assertEquals("一起接龙吗", inbox.sessions.get(0).lastContent);
        // The receiver's session shows the one unread message and its text.
        assertEquals(1, inbox.sessions.get(0).unreadCount);
        // the inbox takes a touch: the pull-to-refresh wraps the list it checks
        long t = SystemClock.uptimeMillis();
        // A down and an up with no move between them; the test passes if the touch does not throw.
        inbox.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        inbox.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    @Test
    public void olderMessagesAfterASendShowEachMessageOnce() throws Exception {
        long receiver = login("pm-page-b");
        login("pm-page-a");
        // Twenty-five earlier messages plus the one sent from the screen give 26 rows.
        for (int i = 1; i <= 25; i++) {
            service().sendPrivateMessage(new ChainAppModels.PrivateSendReq(receiver, "消息" + i)).execute();
        }
        Intent chat = new Intent(RuntimeEnvironment.getApplication(), ChainPrivateMessageActivity.class)
                .putExtra("extra_other_user_id", receiver);
        ChainPrivateMessageActivity activity = Robolectric.buildActivity(ChainPrivateMessageActivity.class, chat).setup().get();
        settle();
        ((EditText) activity.findViewById(R.id.etInput)).setText("新消息");
        activity.findViewById(R.id.btnSend).performClick();
        settle();
        // scrolling up to the oldest rows loads page 2, which the sent message shifted by one
        activity.recyclerView.scrollBy(0, -100000);
        settle();
        // Any repeated row would push the count past 26.
        assertEquals(26, activity.adapter.getItemCount());
    }

    @Test
    public void chainHomeShowsChainsWaitingForABaton() throws Exception {
        login("home-a");
        createChain("首页的龙", 3);
        ChainHomeActivity home = Robolectric.buildActivity(ChainHomeActivity.class).setup().get();
        settle();
        assertTrue(((androidx.recyclerview.widget.RecyclerView) home.findViewById(R.id.rvPreview)).getAdapter().getItemCount() > 0);
        // The starter's own chain shows among their entries.
        assertFalse(((androidx.recyclerview.widget.RecyclerView) home.findViewById(R.id.rvMyEntries)).getAdapter().getItemCount() == 0);
    }

    @Test
    public void repliesThatArriveAfterTheScreenClosedAreDropped() throws Exception {
        login("late-a");
        long chainId = createChain("晚到的回复", 3);
        addBaton(chainId);
        closeBeforeReplies(ChainDetailActivity.class, chainIntent(ChainDetailActivity.class, chainId));
        closeBeforeReplies(ChainCompletedActivity.class, chainIntent(ChainCompletedActivity.class, chainId));
        // a peer with an avatar
        String logo = service().getSteps(chainId).execute().body().getData().get(0).thumbUrl;
        // A social login with MOBILE_B, whose profile is then given the baton thumbnail as its
        // avatar.
        SocialUser peer = SocialTestSupport.login(SocialTestSupport.MOBILE_B);
        NetworkGlobalObjects.INSTANCE.getSocialNetworkService().updateProfile(null, null, logo, null, "彩虹", "每天一幅画",
                null, null, null, 0, null, null, null, null, null, null).execute();
        // login with the social token returns the chain user id of that same person.
        long peerId = login(peer.getToken());
        login("late-a");
        // The message screen with a peer who has an avatar closes before its replies arrive.
        closeBeforeReplies(ChainPrivateMessageActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ChainPrivateMessageActivity.class).putExtra("extra_other_user_id", peerId));
    }
}
