/*
 * Runs the operator's screens under Robolectric against the backend that KaTestSupport starts.
 * Data is prepared with raw calls made as devices and as tester-admin; each test then drives a
 * screen and polls the backend until the change the screen made appears. admin() comes first in
 * each test, so this device and tester-admin hold admin rights. Screen calls answer on the main
 * looper, which waitFor keeps idling. answerCalls then waits for the app's client to drain, so no
 * reply reaches the next test.
 */
package com.galratia.admin;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galratia.admin.ui.KaAdminAwardCandidateActivity;
import com.galratia.admin.ui.KaAdminAwardCandidatePageFragment;
import com.galratia.admin.ui.KaAdminDashboardActivity;
import com.galratia.admin.ui.KaAdminExhibitionEditActivity;
import com.galratia.admin.ui.KaAdminExhibitionManageActivity;
import com.galratia.admin.ui.KaAdminHomeActivity;
import com.galratia.admin.ui.KaAdminIssuedRewardListActivity;
import com.galratia.admin.ui.KaAdminMediaCleanupActivity;
import com.galratia.admin.ui.KaAdminReviewDetailActivity;
import com.galratia.admin.ui.KaAdminReviewManageActivity;
import com.galratia.admin.ui.KaAdminRewardManageActivity;
import com.galratia.admin.ui.KaAdminVoteMonitorActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zentalor.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static com.galratia.KaTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The operator's screens against the kid-art backend. */
@RunWith(RobolectricTestRunner.class)
public class KaAdminScreensTest {

    /** Each test ends with the app's kid-art calls answered: no late reply reaches the next test. */
    @After
    public void answerCalls() {
        // awaitCalls also idles the looper after the queue empties, because a reply may itself
        // start another call.
        awaitCalls();
    }

    /**
     * Presses the positive button of the latest dialog, which a screen may build as either an
     * AndroidX or a platform AlertDialog; any other dialog type fails the cast.
     */
    static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
    }

    /**
     * An exhibition body with fixed future times and publishStatus 0. Each caller passes a
     * different code.
     */
    static String draft(String code, String name) {
        return "{\"exhibitionCode\":\"" + code + "\",\"exhibitionName\":\"" + name + "\","
                + "\"submitStartTime\":\"2030-01-01 00:00:00\",\"submitEndTime\":\"2030-01-10 00:00:00\",\"voteStartTime\":\"2030-01-10 00:00:00\","
                + "\"voteEndTime\":\"2030-01-15 00:00:00\",\"reviewStartTime\":\"2030-01-15 00:00:00\",\"reviewEndTime\":\"2030-01-18 00:00:00\","
                + "\"resultPublishTime\":\"2030-01-20 00:00:00\",\"publishStatus\":0}";
    }

    /**
     * Reads the admin detail's validVoteCount, the count the vote tests watch.
     */
    static int votesOf(long workId) throws IOException {
        return work(workId).get("validVoteCount").getAsInt();
    }

    /** The admin home targets the current exhibition; batch grant adds votes to every approved work. */
    @Test
    public void adminHomeBatchGrantsVotes() throws Exception {
        // admin() grants rights to this device, whose service the screen's calls use, and to
        // tester-admin, used by the raw calls.
        admin();
        long id = submit("home-owner", "home work");
        // The batch grant is expected to reach this work, so the work is approved before the
        // screen opens.
        approve(id);
        Activity a = Robolectric.buildActivity(KaAdminHomeActivity.class).setup().get();
        // The screen's first load is done once the current exhibition's name shows.
        waitFor(() -> text(a, R.id.tvCurrentExhibition).contains("本月小画家画展"));
        ((EditText) a.findViewById(R.id.etBatchVoteCount)).setText("2");
        // Grants 2 votes per work and presses the confirm dialog. A freshly submitted work has no
        // other votes, so a count of 2 shows exactly one grant landed.
        a.findViewById(R.id.btnBatchVoteGrant).performClick();
        confirm();
        waitFor(() -> {
            // An IOException cannot leave a BooleanSupplier, so it is rethrown as an
            // AssertionError that fails the test.
            try {
                return votesOf(id) == 2;
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** All exhibitions are listed; the draft filter shows only unpublished ones (publishStatus=-1). */
    @Test
    public void exhibitionListFiltersDrafts() throws Exception {
        admin();
        // A draft is created first so the draft filter has at least one result. Both totals are
        // then read straight from the backend to compare with the screen.
        call("tester-admin", "POST", ADMIN + "exhibitions", draft("20300101", "草稿画展"));
        int all = call("tester-admin", "GET", ADMIN + "exhibitions?pageNum=1&pageSize=50", null).getAsJsonObject().get("total").getAsInt();
        int drafts = call("tester-admin", "GET", ADMIN + "exhibitions?pageNum=1&pageSize=50&publishStatus=-1", null)
                .getAsJsonObject().get("total").getAsInt();
        Activity a = Robolectric.buildActivity(KaAdminExhibitionManageActivity.class).setup().get();
        // The screen asks twice on opening (onCreate and onResume): both answers are in before the filter.
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) api.KidsArtServices.retrofit(a).callFactory()).dispatcher();
        // Also requiring runningCallsCount to be 0 keeps the filter click from racing an opening
        // load whose late reply could replace the filtered list.
        waitFor(() -> calls.runningCallsCount() == 0 && count(a.findViewById(R.id.recyclerView)) == all);
        a.findViewById(R.id.btnDraft).performClick();
        waitFor(() -> count(a.findViewById(R.id.recyclerView)) == drafts);
        // drafts < all shows the filter narrows the list instead of leaving it whole.
        assertTrue(drafts >= 1 && drafts < all);
    }

    /** The editor loads an exhibition and saves the changed name. */
    @Test
    public void editorSavesName() throws Exception {
        admin();
        // replace inserts a themeTitle field just before publishStatus; the editor is then opened
        // on the new id.
        long id = call("tester-admin", "POST", ADMIN + "exhibitions", draft("20300201", "待编辑画展").replace("\"publishStatus\"", "\"themeTitle\":\"春天\",\"publishStatus\"")).getAsJsonObject().get("id").getAsLong();
        Activity a = Robolectric.buildActivity(KaAdminExhibitionEditActivity.class, new Intent().putExtra("id", id)).setup().get();
        // Loading is awaited through the name field so the load's reply cannot overwrite the text
        // set next.
        waitFor(() -> text(a, R.id.etName).equals("待编辑画展"));
        ((EditText) a.findViewById(R.id.etName)).setText("本月画展·改");
        a.findViewById(R.id.btnSave).performClick();
        waitFor(() -> {
            try {
                return call("tester-admin", "GET", ADMIN + "exhibitions/" + id, null).getAsJsonObject()
                        .get("exhibitionName").getAsString().equals("本月画展·改");
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** The review queue approves the first pending work. */
    @Test
    public void reviewQueueApproves() throws Exception {
        admin();
        submit("queue-owner", "queue work");
        // Pending works (reviewStatus=0) as the backend lists them; the screen's row 0 is taken to
        // be the backend's first entry.
        JsonArray pending = call("tester-admin", "GET", ADMIN + "works/review-list?reviewStatus=0&pageNum=1&pageSize=50", null)
                .getAsJsonObject().getAsJsonArray("list");
        long firstId = pending.get(0).getAsJsonObject().get("id").getAsLong();
        Activity a = Robolectric.buildActivity(KaAdminReviewManageActivity.class).setup().get();
        // The list is complete once it has as many rows as the backend's pending list.
        waitFor(() -> count(a.findViewById(R.id.recyclerView)) == pending.size());
        clickInItem(a.findViewById(R.id.recyclerView), 0, R.id.btnApprove);
        waitFor(() -> {
            try {
                return work(firstId).get("reviewStatus").getAsInt() == 1;
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** The review detail rejects with a reason. */
    @Test
    public void reviewDetailRejectsWithReason() throws Exception {
        admin();
        long id = submit("detail-owner", "blurry work");
        Activity a = Robolectric.buildActivity(KaAdminReviewDetailActivity.class, new Intent().putExtra("id", id)).setup().get();
        waitFor(() -> text(a, R.id.tvName).equals("blurry work"));
        // Reject opens a dialog with a text field, which is found by type in the dialog's view
        // tree rather than by id.
        a.findViewById(R.id.btnReject).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = findEditText(dialog.getWindow().getDecorView());
        input.setText("照片太模糊");
        confirm();
        waitFor(() -> {
            try {
                JsonObject w = work(id);
                // reviewStatus 2 with the typed reason stored as reviewRemark shows the reason
                // reached the backend.
                return w.get("reviewStatus").getAsInt() == 2 && w.get("reviewRemark").getAsString().equals("照片太模糊");
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
    }

    /**
     * Depth-first search that returns the first EditText in child order, or null when the tree has
     * none.
     */
    static EditText findEditText(android.view.View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                EditText e = findEditText(((android.view.ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    /** A vote for one's own work is suspicious and counts only once marked valid. */
    @Test
    public void voteMonitorMarksSelfVoteValid() throws Exception {
        admin();
        long id = submit("self-voter", "self work");
        approve(id);
        // The owner votes for its own work through the app API, using the work's share code.
        call("self-voter", "POST", APP + "works/" + work(id).get("shareCode").getAsString() + "/vote", "{}");
        // The self-vote is not counted until the monitor marks it valid.
        assertEquals(0, votesOf(id));
        Activity a = Robolectric.buildActivity(KaAdminVoteMonitorActivity.class).setup().get();
        waitFor(() -> count(a.findViewById(R.id.recyclerView)) >= 1);
        // Row 0 is taken to be this vote; after btnValid marks it valid, the work's count must
        // become 1.
        clickInItem(a.findViewById(R.id.recyclerView), 0, R.id.btnValid);
        waitFor(() -> {
            try {
                return votesOf(id) == 1;
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
        // The last dialog the screen showed must be closed before the test ends.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** During voting the reward centre says awards wait for the vote to end, and issues nothing. */
    @Test
    public void rewardCentreWaitsForVoteEnd() throws Exception {
        admin();
        Activity a = Robolectric.buildActivity(KaAdminRewardManageActivity.class).setup().get();
        // The tip text is the sign that the dashboard has loaded and the screen is waiting for the
        // vote to end.
        waitFor(() -> text(a, R.id.tvIssueTip).contains("投票结束"));
        a.findViewById(R.id.btnParticipation).performClick();
        // An always-true condition makes waitFor idle the main looper once, running what the click
        // posted.
        waitFor(() -> true);
        // canIssueReward 0 and a grantedCount of 0 on the first action show the click issued
        // nothing.
        JsonObject dash = call("tester-admin", "GET", ADMIN + "reward-center/dashboard?exhibitionCode=" + currentCode(), null).getAsJsonObject();
        assertEquals(0, dash.get("canIssueReward").getAsInt());
        assertEquals(0, dash.getAsJsonArray("actions").get(0).getAsJsonObject().get("grantedCount").getAsInt());
    }

    /** A candidate of a finished exhibition gets the creative award. */
    @Test
    public void candidateGetsCreativeAward() throws Exception {
        admin();
        String[] past = pastWork("candidate-owner");
        // The past exhibition's code with selectedAwardType 3; pastWork left exactly one approved
        // work there, so one candidate row is expected.
        Intent intent = new Intent().putExtra("exhibitionCode", past[0]).putExtra("selectedAwardType", 3);
        Activity a = Robolectric.buildActivity(KaAdminAwardCandidateActivity.class, intent).setup().get();
        // The recycler may not exist until the page is built, so it is null-checked before
        // counting.
        waitFor(() -> a.findViewById(R.id.recyclerView) != null && count(a.findViewById(R.id.recyclerView)) == 1);
        // btnCreative issues the award, and one record in issued-awards confirms it.
        clickInItem(a.findViewById(R.id.recyclerView), 0, R.id.btnCreative);
        waitFor(() -> {
            try {
                return call("tester-admin", "GET", ADMIN + "reward-center/issued-awards?exhibitionCode=" + past[0], null)
                        .getAsJsonObject().getAsJsonArray("records").size() == 1;
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** The candidate page left before its load fails (an exhibition the backend does not know) closes quietly. */
    @Test
    public void candidatePageLeftBeforeFailedLoadAnswers() {
        admin();
        // A bare FragmentActivity hosts the page fragment for a code the backend has no exhibition
        // for; commitNow attaches it at once so its load starts.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, KaAdminAwardCandidatePageFragment.newInstance("20990101", 3, "9_10")).commitNow();
        // The host is destroyed before the failing reply arrives. awaitCalls then runs that reply
        // with the fragment gone, and the test passes if nothing throws.
        host.pause().stop().destroy();
        awaitCalls();
    }

    /** An award issued just before the admin leaves the candidate page is answered quietly. */
    @Test
    public void candidateAwardAnsweredAfterLeaving() throws Exception {
        admin();
        String[] past = pastWork("leaving-owner");
        Intent intent = new Intent().putExtra("exhibitionCode", past[0]).putExtra("selectedAwardType", 3);
        ActivityController<KaAdminAwardCandidateActivity> page = Robolectric.buildActivity(KaAdminAwardCandidateActivity.class, intent).setup();
        Activity a = page.get();
        waitFor(() -> a.findViewById(R.id.recyclerView) != null && count(a.findViewById(R.id.recyclerView)) == 1);
        clickInItem(a.findViewById(R.id.recyclerView), 0, R.id.btnCreative);
        // The award call is still in flight when the activity is paused, stopped and destroyed;
        // awaitCalls delivers its reply afterwards.
        page.pause().stop().destroy();
        awaitCalls();
    }

    /** Revoking a creative award falls back to participation. */
    @Test
    public void issuedAwardRevokes() throws Exception {
        admin();
        // A work given award 3 in a past exhibition; its exhibition code is read back from the
        // work.
        long workId = awardedPastWork("revoke-owner", 3);
        String code = work(workId).get("exhibitionCode").getAsString();
        Activity a = Robolectric.buildActivity(KaAdminIssuedRewardListActivity.class, new Intent().putExtra("exhibitionCode", code)).setup().get();
        waitFor(() -> count(a.findViewById(R.id.recyclerView)) == 1);
        clickInItem(a.findViewById(R.id.recyclerView), 0, R.id.btnRevoke);
        confirm();
        waitFor(() -> {
            try {
                JsonArray issued = call("tester-admin", "GET", ADMIN + "reward-center/issued-awards?exhibitionCode=" + code, null)
                        .getAsJsonObject().getAsJsonArray("records");
                // After revoking, the work still has exactly one record, now with awardType 1.
                return issued.size() == 1 && issued.get(0).getAsJsonObject().get("awardType").getAsInt() == 1;
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
        // The screen hears the answer too (a toast), then loads its list again: no call is left in flight.
        waitFor(() -> ShadowToast.shownToastCount() > 0 && !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The dashboard (no code: the current exhibition) shows the work counters. */
    @Test
    public void dashboardShowsCounters() throws Exception {
        admin();
        submit("dash-owner", "dash work");
        // An empty exhibitionCode asks for the current exhibition. The counters are read after the
        // submit, so they include the new work the screen should also show.
        JsonObject dash = call("tester-admin", "GET", ADMIN + "dashboard?exhibitionCode=", null).getAsJsonObject();
        Activity a = Robolectric.buildActivity(KaAdminDashboardActivity.class).setup().get();
        // The check uses contains rather than equals, so labels with text around the numbers still
        // match.
        waitFor(() -> text(a, R.id.tvPendingWorks).contains(dash.get("pendingWorks").getAsString())
                && text(a, R.id.tvTotalWorks).contains(dash.get("totalWorks").getAsString()));
    }

    /** The automatic scan deletes media no work uses. */
    @Test
    public void mediaCleanupDeletesUnusedMedia() throws Exception {
        admin();
        // Uploaded but never attached to a work, so the scan should find it unused.
        long unused = upload("cleanup-owner", 2);
        Activity a = Robolectric.buildActivity(KaAdminMediaCleanupActivity.class).setup().get();
        a.findViewById(R.id.tabMedia).performClick();
        a.findViewById(R.id.btnCleanupAuto).performClick();
        // Only a showing AndroidX dialog is confirmed; otherwise the test goes on without pressing
        // anything.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog) {
            confirm();
        }
        // At least one row means the scan has reported its result.
        waitFor(() -> count(a.findViewById(R.id.recyclerView)) >= 1);
        // Cleaning the same id again must report FAILED for it, which shows the automatic scan
        // already deleted it.
        JsonObject again = call("tester-admin", "POST", ADMIN + "media/cleanup-unused", "{\"mediaIds\":[" + unused + "],\"limit\":10}")
                .getAsJsonObject();
        assertEquals("FAILED", again.getAsJsonArray("list").get(0).getAsJsonObject().get("action").getAsString());
        assertTrue(((TextView) a.findViewById(R.id.tvSummary)).getText().length() > 0);
    }
}
