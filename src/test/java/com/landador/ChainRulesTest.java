/*
 * Checks the chain backend's rules by calling the app's chain service as different users,
 * switching the signed-in user with login between calls. The first three tests send real requests
 * to the backend that the support helpers start, and they build their chains and batons through
 * those same helpers. The last test makes no request: it feeds hand-built tag and stat models to
 * the two display factories and checks what comes out.
 */
package com.landador;

import com.landador.app.model.ChainAppModels;
import com.landador.app.ui.completed.ChainCompletedTimelineModels;
import com.landador.app.ui.completed.CompletedDetailFactory;
import com.landador.app.ui.hall.ChainHallData;
import com.landador.app.ui.hall.ChainHallTagFactory;
import com.galratia.common.bean.BaseResponse;
import com.landador.common.model.ChainCommonModels;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.landador.ChainTestSupport.addBaton;
import static com.landador.ChainTestSupport.createChain;
import static com.landador.ChainTestSupport.login;
import static com.landador.ChainTestSupport.service;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Rules of the chain: who may take a baton, what a submit needs, and the display mapping. */
@RunWith(RobolectricTestRunner.class)
public class ChainRulesTest {

    @Test
    public void nobodyDrawsTwoBatonsInARowOrWhileAnotherHoldsTheLock() throws Exception {
        login("rule-a");
        long chainId = createChain("轮流画", 3);
        addBaton(chainId);
        // The same user who just drew the first baton asks again, and the check answers 0, so a
        // user can't take two batons in a row.
        ChainAppModels.PreLockCheckRes again = service().preLockCheck(chainId).execute().body().getData();
        assertEquals(Integer.valueOf(0), again.canEnterDraw);
        login("rule-b");
        ChainAppModels.PreLockCheckRes forB = service().preLockCheck(chainId).execute().body().getData();
        // A different user gets 1 from the same check; the backend's message is the assertion
        // text, so a refusal shows its reason.
        assertEquals(forB.message, Integer.valueOf(1), forB.canEnterDraw);
        // rule-b takes the lock here, and the call must succeed, because the next step depends on
        // the chain being held.
        assertTrue(service().lockChain(chainId, new ChainAppModels.LockReq()).execute().body().isSuccess());
        login("rule-c");
        // While rule-b holds the lock, a third user's lock request comes back as a failed
        // response, not as an exception.
        BaseResponse<ChainAppModels.LockRes> taken = service().lockChain(chainId, new ChainAppModels.LockReq()).execute().body();
        assertFalse(taken.isSuccess());
    }

    @Test
    public void submitNeedsTheLockTokenAndUploadedMedia() throws Exception {
        login("submit-a");
        long chainId = createChain("要领棒", 3);
        // A made-up token is refused before any lock exists on the chain.
        BaseResponse<ChainAppModels.SubmitStepRes> noLock = service().submitStep(chainId,
                new ChainAppModels.SubmitStepReq("bogus", 1L, 1L, 1L)).execute().body();
        assertFalse(noLock.isSuccess());
        String lock = service().lockChain(chainId, new ChainAppModels.LockReq()).execute().body().getData().lockToken;
        // Even with a real lock token, media ids that no upload produced (999999) and a null trace
        // make the submit fail.
        BaseResponse<ChainAppModels.SubmitStepRes> noMedia = service().submitStep(chainId,
                new ChainAppModels.SubmitStepReq(lock, 999999L, 999999L, null)).execute().body();
        assertFalse(noMedia.isSuccess());
        // Unlocking with the same token afterwards must still succeed, so the refused submit did
        // not use up the lock.
        assertTrue(service().unlockChain(chainId, new ChainAppModels.UnlockReq(lock)).execute().body().isSuccess());
    }

    @Test
    public void createRejectsWrongStepCounts() throws Exception {
        login("create-rule");
        ChainAppModels.CreateChainReq req = new ChainAppModels.CreateChainReq();
        req.themeText = "六棒";
        req.totalStepCount = 6;
        // A total of 6 is refused, while the other tests create chains of 3 without trouble.
        assertFalse(service().createChain(req).execute().body().isSuccess());
    }

    @Test
    public void completedDetailMarksMyTagAndHallTagsStartWithAll() {
        ChainCommonModels.ImpressionTagItem tag = new ChainCommonModels.ImpressionTagItem();
        tag.tagId = 2L;
        tag.tagName = "脑洞大";
        // The stat has the same id as the tag (2), a count of 5 and mySelected = 1. The factory
        // must join the two by id, so the detail ends up with selectedTagId 2 and the tag marked
        // selected with count 5.
        ChainCommonModels.ImpressionStatItem stat = new ChainCommonModels.ImpressionStatItem();
        stat.tagId = 2L;
        stat.count = 5;
        stat.mySelected = 1;
        // With empty lists for the other two inputs, the detail holds nothing but the impression
        // data.
        ChainCompletedTimelineModels.CompletedDetail detail = CompletedDetailFactory.build(7L, null,
                Collections.emptyList(), Collections.emptyList(), Collections.singletonList(tag), Collections.singletonList(stat));
        assertEquals(2L, detail.selectedTagId);
        assertTrue(detail.impressionTags.get(0).selected);
        assertEquals(5, detail.impressionTags.get(0).count);
        // With 0 as the selected id, the all entry comes first and is selected, and the real tag
        // moves to index 1, unselected.
        List<ChainHallData.TagItem> tags = ChainHallTagFactory.buildTags(Arrays.asList(tag), 0L);
        assertEquals("全部", tags.get(0).label);
        assertTrue(tags.get(0).selected);
        assertFalse(tags.get(1).selected);
    }
}
