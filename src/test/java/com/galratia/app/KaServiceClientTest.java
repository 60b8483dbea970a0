/*
 * Exercises the app-facing client from app() against the backend; each client call is run with
 * execute(), and its body is checked for the success flag, error message and data. The ranking
 * test first posts a rival score through the raw call helper, then makes its own reports through
 * the client. The vote test relies on a freshly submitted work that is never approved.
 */
package com.galratia.app;

import com.galratia.app.model.KaAppModels;
import com.galratia.common.bean.BaseResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.galratia.KaTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The kid-art client that other areas call (colour rank, envelope). */
@RunWith(RobolectricTestRunner.class)
public class KaServiceClientTest {

    /** Reports are ranked: a higher level first; only an improvement replaces the record. */
    @Test
    public void colorRankReportAndList() throws Exception {
        // A rival record at level 5 goes in first, so the list holds another player; the client's
        // level 7 must still rank above it.
        call("rival", "POST", APP + "color-rank/report", "{\"seasonCode\":\"default\",\"level\":5,\"step\":40}");
        BaseResponse<KaAppModels.ColorRankReportRes> first = app().reportColorRank(new KaAppModels.ColorRankReportReq(7, 30)).execute().body();
        assertTrue(first.isSuccess());
        assertEquals(1, first.getData().improved);
        // Level 6 is below the stored 7, so improved is 0 and bestLevel keeps reporting 7.
        BaseResponse<KaAppModels.ColorRankReportRes> worse = app().reportColorRank(new KaAppModels.ColorRankReportReq(6, 10)).execute().body();
        assertEquals(0, worse.getData().improved);
        assertEquals(7, worse.getData().bestLevel);
        KaAppModels.ColorRankMyRes mine = app().getMyColorRank("default").execute().body().getData();
        assertEquals(1, mine.hasRecord);
        KaAppModels.ColorRankPageRes list = app().getColorRankList("default", 1, 20).execute().body().getData();
        // rankNo is 1-based, so the own entry sits at index rankNo - 1 of the first page of 20.
        KaAppModels.ColorRankItem top = list.records.get(mine.rankNo - 1);
        assertEquals(1, top.isMe);
        assertEquals(7, top.bestLevel);
    }

    /** A refused request arrives as code != 0 with the server's message (a pending work takes no votes). */
    @Test
    public void refusedVoteIsNotSuccess() throws Exception {
        // The work is submitted but not approved, which is the state the server refuses votes for.
        long id = submit("pending-owner", "not yet");
        BaseResponse<KaAppModels.VoteRes> body = app().voteWork(work(id).get("shareCode").getAsString()).execute().body();
        assertFalse(body.isSuccess());
        assertEquals("作品还没有进入展厅", body.getErrorMessage());
    }
}
