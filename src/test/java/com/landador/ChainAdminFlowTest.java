/*
 * Runs the chain admin screens against the backend through ChainTestSupport. login picks the
 * acting user, createChain and addBaton build data through the service, and settle lets pending
 * app calls finish before a screen is read. Each test performs one admin task: the dashboard
 * count, a quick close from the inspect or report list, or media cleanup. It then checks the
 * outcome through the same service calls that users make.
 */
package com.landador;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.landador.admin.ui.ChainAdminHomeActivity;
import com.landador.admin.ui.ChainAdminInspectActivity;
import com.landador.admin.ui.ChainAdminMediaCleanupActivity;
import com.landador.admin.ui.ChainAdminReportActivity;
import com.landador.admin.ui.inspect.ChainAdminInspectListFragment;
import com.landador.admin.ui.report.ChainAdminReportListFragment;
import com.landador.app.model.ChainAppModels;
import com.landador.common.model.ChainCommonModels;
import com.zentalor.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.landador.ChainTestSupport.addBaton;
import static com.landador.ChainTestSupport.createChain;
import static com.landador.ChainTestSupport.login;
import static com.landador.ChainTestSupport.service;
import static com.landador.ChainTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The chain admin screens, one test per task. */
@RunWith(RobolectricTestRunner.class)
public class ChainAdminFlowTest {

    /** Each test ends with the app's chain calls answered: no late reply reaches the next test. */
    @After
    public void answerCalls() {
        settle();
    }

    private static boolean inRunningHall(long chainId) throws Exception {
        // Only the first page of 100 chains, newest first, is searched, so the check relies on the
        // new chain being recent.
        return service().getRunningHall(1, 100, "latest", null).execute().body().getData().records
                .stream().anyMatch(c -> c.chainId == chainId);
    }

    private static void submitQuickCloseSheet() {
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet comes from confirmQuickClose; settle lets the close call finish before the
        // service is queried.
        sheet.findViewById(R.id.btnSubmit).performClick();
        settle();
    }

    @Test
    public void dashboardCountsRunningChains() throws Exception {
        login("dash-a");
        createChain("看板上的龙", 3);
        // The total from the service is the expected count; the page size does not limit the total
        // field.
        long running = service().getRunningHall(1, 500, "latest", null).execute().body().getData().total;
        ChainAdminHomeActivity home = Robolectric.buildActivity(ChainAdminHomeActivity.class).setup().get();
        settle();
        // The label shows the total as plain text, so 7 running chains read "7".
        assertEquals(String.valueOf(running), ((TextView) home.findViewById(R.id.tvRunningCount)).getText().toString());
    }

    @Test
    public void inspectQuickCloseHidesTheChainFromUsers() throws Exception {
        login("inspect-a");
        long chainId = createChain("要被关掉的龙", 3);
        // A chain that is not in the hall first would make the later absence check prove nothing.
        assertTrue(inRunningHall(chainId));
        ChainAdminInspectActivity inspect = Robolectric.buildActivity(ChainAdminInspectActivity.class).setup().get();
        settle();
        // Page 0 of the inspect pager is the running list.
        ChainAdminInspectListFragment running = inspect.pagerAdapter.getFragmentAt(0);
        ChainCommonModels.ChainListItem item = running.items.stream().filter(c -> c.chainId == chainId).findFirst().get();
        running.confirmQuickClose(item);
        submitQuickCloseSheet();
        assertFalse(inRunningHall(chainId));
        // The fragment also drops the closed chain from its own items.
        assertFalse(running.items.stream().anyMatch(c -> c.chainId == chainId));
        // the starter hears about it
        assertTrue(service().getUnreadNoticeCount().execute().body().getData().unreadCount > 0);
    }

    @Test
    public void reportQuickCloseClosesTheReportedChain() throws Exception {
        login("report-a");
        long chainId = createChain("被举报的龙", 3);
        login("report-b");
        ChainAppModels.ReportReq req = new ChainAppModels.ReportReq();
        req.reasonType = 3;
        req.reasonText = "广告";
        // The report comes from a second user, not the chain's starter.
        assertTrue(service().reportChain(chainId, req).execute().body().isSuccess());
        // a second pending report by the same user is refused
        assertFalse(service().reportChain(chainId, req).execute().body().isSuccess());
        ChainAdminReportActivity reports = Robolectric.buildActivity(ChainAdminReportActivity.class).setup().get();
        settle();
        ChainAdminReportListFragment pending = reports.pagerAdapter.getFragmentAt(0);
        pending.confirmQuickClose(pending.items.stream().filter(r -> r.chainId == chainId).findFirst().get());
        submitQuickCloseSheet();
        assertFalse(inRunningHall(chainId));
        // A chain closed from a report reads status 4 in its detail.
        assertEquals(Integer.valueOf(4), service().getChainDetail(chainId).execute().body().getData().chainStatus);
    }

    @Test
    public void cleanupDeletesTheMediaOfAClosedChain() throws Exception {
        login("clean-a");
        long chainId = createChain("清理的龙", 3);
        addBaton(chainId);
        // A baton gives the chain a stored thumbnail whose URL is checked after cleanup.
        String thumb = service().getSteps(chainId).execute().body().getData().get(0).thumbUrl;
        ChainAdminInspectActivity inspect = Robolectric.buildActivity(ChainAdminInspectActivity.class).setup().get();
        settle();
        ChainAdminInspectListFragment running = inspect.pagerAdapter.getFragmentAt(0);
        running.confirmQuickClose(running.items.stream().filter(c -> c.chainId == chainId).findFirst().get());
        submitQuickCloseSheet();
        ChainAdminMediaCleanupActivity cleanup = Robolectric.buildActivity(ChainAdminMediaCleanupActivity.class).setup().get();
        ((EditText) cleanup.findViewById(R.id.etTargetIds)).setText(String.valueOf(chainId));
        cleanup.findViewById(R.id.btnCleanupManual).performClick();
        settle();
        // The summary text confirms that one chain was cleaned.
        assertTrue(((TextView) cleanup.findViewById(R.id.tvSummary)).getText().toString().contains("已清理接龙 1 条"));
        // A plain client fetches the thumbnail URL directly and gets 404, so the file itself is
        // gone, not just hidden.
        assertEquals(404, new OkHttpClient().newCall(new Request.Builder().url(thumb).build()).execute().code());
    }
}
