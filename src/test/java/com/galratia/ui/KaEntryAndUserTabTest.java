package com.galratia.ui;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.galratia.common.model.KaCommonModels;
import com.galratia.ui.exhibition.KaArtworkDetailActivity;
import com.galratia.ui.exhibition.KaExhibitionHomeActivity;
import com.galratia.ui.exhibition.KaUserExhibitionPageFragment;
import com.galratia.ui.exhibition.KaUserExhibitionTabFragment;
import com.galratia.ui.home.KaHomeExhibitionEntryLoader;
import com.galratia.ui.home.KaHomeExhibitionEntryView;
import com.zentalor.R;
import com.zentalor.business.HomeActivityStar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.galratia.KaTestSupport.*;
import static org.junit.Assert.assertEquals;

/** The home card, and the exhibition tab of a user's home. */
@RunWith(RobolectricTestRunner.class)
public class KaEntryAndUserTabTest {

    /** Each test ends with the app's kid-art calls answered: no late reply reaches the next test. */
    @After
    public void answerCalls() {
        awaitCalls();
    }

    /** The card shows the current exhibition and its hottest works; a work opens its detail, the card the centre. */
    @Test
    public void homeCardShowsCurrentExhibition() throws Exception {
        ctx();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        KaHomeExhibitionEntryView card = new KaHomeExhibitionEntryView(host);
        host.setContentView(card);
        KaHomeExhibitionEntryLoader.load(host, card);
        waitFor(() -> card.themeView.getText().toString().contains("我的奇妙动物朋友") && card.worksAdapter.getItemCount() > 0);
        assertEquals("去投稿", card.joinButton.getText().toString());
        clickItem(card.worksRecycler, 0);
        assertEquals(KaArtworkDetailActivity.class.getName(), next(host).getComponent().getClassName());
        card.cardView.performClick();
        assertEquals(KaExhibitionHomeActivity.class.getName(), next(host).getComponent().getClassName());
    }

    /** The home loads its card again on resume, so a flower given meanwhile shows on the card. */
    @Test
    public void homeCardShowsFlowerAfterResume() throws Exception {
        ctx();
        ActivityController<HomeActivityStar> home = Robolectric.buildActivity(HomeActivityStar.class).setup();
        KaHomeExhibitionEntryView card = home.get().findViewById(R.id.kaHomeExhibitionEntry);
        waitFor(() -> card.worksAdapter.getItemCount() > 0);
        KaCommonModels.WorkItem top = card.worksAdapter.works.get(0);
        call("resume-voter", "POST", APP + "works/" + top.shareCode + "/vote", "{}");
        home.pause().resume();
        waitFor(() -> card.worksAdapter.works.stream()
                .anyMatch(w -> w.shareCode.equals(top.shareCode) && w.validVoteCount == top.validVoteCount + 1));
    }

    /** The tab lists the approved works of that user only; its 精选 page only the featured ones. */
    @Test
    public void userTabListsThatUsersWorks() throws Exception {
        call("user-tab-device", "POST", APP + "works/bind-user-device", "{\"userId\":4242}");
        long featured = submit("user-tab-device", "tab work");
        approve(featured);
        approve(submit("user-tab-device", "tab plain"));
        submit("user-tab-device", "tab pending");
        call("tester-admin", "POST", ADMIN + "works/" + featured + "/feature", "{\"featuredStatus\":1,\"featuredSort\":1}");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        KaUserExhibitionTabFragment tab = KaUserExhibitionTabFragment.newInstance(4242L, "");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        waitFor(() -> host.findViewById(R.id.recyclerView) != null && count(host.findViewById(R.id.recyclerView)) == 2);
        host.findViewById(R.id.btnSortFeatured).performClick();
        KaUserExhibitionPageFragment featuredPage = tab.pagerAdapter.getFragment(2);
        waitFor(() -> featuredPage.recyclerView != null && count(featuredPage.recyclerView) == 1);
    }
}
