/*
 * Robolectric tests of the my-exhibition screen for the current user me(). One test checks the
 * work list and the dialog a pending work opens. The other claims an ad-free reward and checks the
 * badge tab. Data is set up through backend calls before the activity is built and polled with
 * waitFor.
 */
package com.galratia.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.galratia.common.model.KaCommonModels;
import com.galratia.ui.my.KaMyExhibitionActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zentalor.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import helper.ViewClickHelper;

import static com.galratia.KaTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My exhibition, rewards and badges. */
@RunWith(RobolectricTestRunner.class)
public class KaMyExhibitionTest {

    /** Each test ends with the app's kid-art calls answered: no late reply reaches the next test. */
    @After
    public void answerCalls() {
        awaitCalls();
    }

    /** My pending work is listed; tapping it explains that it waits for review. */
    @Test
    public void pendingWorkShowsReviewDialog() throws Exception {
        submit(me(), "等审核的画");
        // The backend total of my works in the current exhibition is the row count the screen must
        // reach.
        int mine = call(me(), "GET", APP + "works/my/list?pageNum=1&pageSize=50&exhibitionCode=" + currentCode(), null)
                .getAsJsonObject().get("total").getAsInt();
        Activity a = Robolectric.buildActivity(KaMyExhibitionActivity.class).setup().get();
        waitFor(() -> a.findViewById(R.id.recyclerView) != null && count(a.findViewById(R.id.recyclerView)) == mine);
        // Tapping row 0 opens the review dialog only if that row is a pending work; a pending work
        // was submitted just before.
        clickItem(a.findViewById(R.id.recyclerView), 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.btnKnow) != null);
    }

    /** Claiming an award's ad-free days stores the benefit; the badge page shows it and the award count. */
    @Test
    public void claimedAdFreeShowsOnBadgePage() throws Exception {
        long workId = awardedPastWork(me(), 3);
        JsonObject rewardJson = null;
        for (com.google.gson.JsonElement r : call(me(), "GET", APP + "my/rewards?rewardType=3&pageNum=1&pageSize=50", null)
                .getAsJsonObject().getAsJsonArray("list")) {
            // The reward is matched by workId; if none matches, rewardJson stays null, and
            // Gson.fromJson then returns null for the reward.
            if (r.getAsJsonObject().get("workId").getAsLong() == workId) rewardJson = r.getAsJsonObject();
        }
        KaCommonModels.RewardItem reward = new Gson().fromJson(rewardJson, KaCommonModels.RewardItem.class);
        KaCommonModels.WorkItem work = new Gson().fromJson(work(workId), KaCommonModels.WorkItem.class);
        KaMyExhibitionActivity a = Robolectric.buildActivity(KaMyExhibitionActivity.class).setup().get();
        // The claim is called directly on the activity rather than through a tap in its list.
        a.claimAdFreeReward(work, reward);
        waitFor(() -> ViewClickHelper.INSTANCE.hasAdFree(a));
        // At least 7 days, not exactly 7, because other claims for the same device may already
        // have added days.
        assertTrue(ViewClickHelper.INSTANCE.totalDays(a) >= 7);
        a.findViewById(R.id.btnBadgeTab).performClick();
        // The wait ends once the award count text no longer reads "0次", which shows the badge tab
        // has loaded its counts.
        waitFor(() -> a.findViewById(R.id.tvCreativeCount) != null && !"0次".contentEquals(
                ((android.widget.TextView) a.findViewById(R.id.tvCreativeCount)).getText()));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutAdFreeBenefit).getVisibility());
    }
}
