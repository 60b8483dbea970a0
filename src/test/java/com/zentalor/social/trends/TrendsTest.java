/*
 * Robolectric tests of the trends gallery, its voting, search and share. Each gallery test builds
 * TrendsGalleryActivity, polls until the pager has made its first tab and that tab's RecyclerView
 * holds works, then acts on row 0. Like counts are read straight from the backend through the
 * network service, before and after, so the check does not depend on what the screen shows.
 * VoteStore lives in a static, so setUp clears it, and the day's votes recorded by one test cannot
 * block another.
 */
package com.zentalor.social.trends;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.zentalor.R;
import com.zentalor.network.SocialNetworkService;
import com.zentalor.social.SocialTestSupport;
import com.zentalor.social.SocialTestViews;
import com.zentalor.social.model.TrendItemDto;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import fennelor.kidspaint.foundation.NetworkGlobalObjects;
import trend.VoteStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrendsTest {
    /**
     * The app's own network service, used here to read like counts independently of the gallery's
     * screen.
     */
    private SocialNetworkService service;

    @Before
    public void setUp() {
        SocialTestSupport.fresh();
        // the day's votes are this test's install's own (the store is kept in a static)
        org.robolectric.util.ReflectionHelpers.setStaticField(VoteStore.class, "instance", null);
        service = NetworkGlobalObjects.INSTANCE.getSocialNetworkService();
    }

    /** Replies to this test's calls land in this test, not in a later one's looper. */
    @After
    public void finishCalls() throws Exception {
        SocialTestSupport.settle();
    }

    /**
     * Returns null until the pager has created a tab and its view. Callers wrap it in waitFor
     * rather than asserting at once. A tab without a view is skipped because requireView would
     * throw on it.
     */
    private static TrendsGalleryTabFragment firstTab(TrendsGalleryActivity page) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof TrendsGalleryTabFragment && f.getView() != null) return (TrendsGalleryTabFragment) f;
        }
        return null;
    }

    /**
     * Gives -1 when the id is not in the list. A vanished work then fails the comparison instead
     * of throwing: before -1 and after -1 make assertEquals(0, -1) fail.
     */
    private static int likesOf(List<TrendItemDto> list, long id) {
        for (TrendItemDto t : list) if (t.getId() == id) return t.getLikeCount();
        return -1;
    }

    /** The gallery lists public works; a vote raises the work's count once a day. */
    @Test
    public void galleryVoteCountsOncePerDay() throws Exception {
        TrendsGalleryActivity page = Robolectric.buildActivity(TrendsGalleryActivity.class).setup().get();
        SocialTestSupport.waitFor(() -> firstTab(page) != null);
        TrendsGalleryTabFragment tab = firstTab(page);
        assertNotNull(tab);
        RecyclerView rv = tab.requireView().findViewById(R.id.recyclerView);
        SocialTestSupport.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 3);
        TrendsGalleryAdapter adapter = (TrendsGalleryAdapter) rv.getAdapter();
        TrendItemDto first = adapter.items.get(0);
        // The same query is repeated after the vote, so both counts come from the same list and
        // can be compared.
        int before = likesOf(service.getTrendsListCategory(0, 50, 3, 0, 0, "", 0).execute().body().getData(), first.getId());

        SocialTestViews.row(rv, 0).findViewById(R.id.btnVote).performClick();
        // The count is read again only after VoteStore has recorded the vote. Reading earlier
        // could see the old count.
        SocialTestSupport.waitFor(() -> VoteStore.getInstance(page).hasVotedToday(first.getId()));
        assertTrue(VoteStore.getInstance(page).hasVotedToday(first.getId()));
        int after = likesOf(service.getTrendsListCategory(0, 50, 3, 0, 0, "", 0).execute().body().getData(), first.getId());
        assertEquals(before + 1, after);

        SocialTestSupport.tick();
        SocialTestViews.row(rv, 0).findViewById(R.id.btnVote).performClick();
        // A second tap on the same day is refused with a toast, checked by its exact text.
        assertEquals("今天已经投过啦，明天再来～", ShadowToast.getTextOfLatestToast());
        // Lets any call the second tap might have sent reach the backend. Without this, the
        // equality below could pass only because a call was still in flight.
        SocialTestSupport.settle();
        assertEquals(after, likesOf(service.getTrendsListCategory(0, 50, 3, 0, 0, "", 0).execute().body().getData(), first.getId()));
    }

    /** A second tap on vote while the first vote is on its way sends no second vote. */
    @Test
    public void voteTappedTwiceCountsOnce() throws Exception {
        TrendsGalleryActivity page = Robolectric.buildActivity(TrendsGalleryActivity.class).setup().get();
        SocialTestSupport.waitFor(() -> firstTab(page) != null);
        RecyclerView rv = firstTab(page).requireView().findViewById(R.id.recyclerView);
        SocialTestSupport.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 3);
        TrendItemDto work = ((TrendsGalleryAdapter) rv.getAdapter()).items.get(0);
        int before = likesOf(service.getTrendsListCategory(0, 50, 3, 0, 0, "", 0).execute().body().getData(), work.getId());

        // The view is taken once and tapped twice. Both taps hit the same button before any reply
        // can rebind the row.
        View vote = SocialTestViews.row(rv, 0).findViewById(R.id.btnVote);
        // the backend answers only after both taps
        synchronized (backend.DrawApiBackend.class) {
            tap(vote);
            tap(vote);
        }
        SocialTestSupport.waitFor(() -> VoteStore.getInstance(page).hasVotedToday(work.getId()));
        SocialTestSupport.settle();
        // Two taps must still add one. For example, a count of 7 becomes 8, not 9.
        assertEquals(before + 1, likesOf(service.getTrendsListCategory(0, 50, 3, 0, 0, "", 0).execute().body().getData(), work.getId()));
    }

    /** Opening a card's picture again and again posts its like once a day, as a vote. */
    @Test
    public void openingCardLikesOnceADay() throws Exception {
        TrendsGalleryActivity page = Robolectric.buildActivity(TrendsGalleryActivity.class).setup().get();
        SocialTestSupport.waitFor(() -> firstTab(page) != null);
        RecyclerView rv = firstTab(page).requireView().findViewById(R.id.recyclerView);
        SocialTestSupport.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 3);
        TrendItemDto work = ((TrendsGalleryAdapter) rv.getAdapter()).items.get(0);
        int before = likesOf(service.getTrendsListCategory(0, 50, 3, 0, 0, "", 0).execute().body().getData(), work.getId());

        View cover = SocialTestViews.row(rv, 0).findViewById(R.id.imgCover);
        // Opening the cover counts as a vote. The second open below happens after that vote is
        // recorded.
        cover.performClick();
        SocialTestSupport.waitFor(() -> VoteStore.getInstance(page).hasVotedToday(work.getId()));
        cover.performClick();
        assertEquals(TrendsImagePreviewActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // After two opens the backend count has risen by exactly one.
        assertEquals(before + 1, likesOf(service.getTrendsListCategory(0, 50, 3, 0, 0, "", 0).execute().body().getData(), work.getId()));
    }

    /** After the gallery is recreated (a rotation), the tabs the pager restores still open a card. */
    @Test
    public void recreatedGalleryOpensCard() throws Exception {
        // The controller is kept so the activity can be recreated. After recreate,
        // controller.get() returns the new instance, so page is fetched only then.
        ActivityController<TrendsGalleryActivity> controller = Robolectric.buildActivity(TrendsGalleryActivity.class).setup();
        SocialTestSupport.waitFor(() -> firstTab(controller.get()) != null);
        controller.recreate();
        TrendsGalleryActivity page = controller.get();
        // The tabs the pager restores must have views again before the list can be reached.
        SocialTestSupport.waitFor(() -> firstTab(page) != null);
        RecyclerView rv = firstTab(page).requireView().findViewById(R.id.recyclerView);
        SocialTestSupport.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 1);

        SocialTestViews.row(rv, 0).findViewById(R.id.imgCover).performClick();
        assertEquals(TrendsImagePreviewActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Sends a real DOWN, then an UP 50 ms later, at (2, 2) inside the view, so the tap goes
     * through the view's touch handling rather than performClick. Idling the main looper
     * afterwards runs the click that UP posts before the next tap starts.
     */
    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 2, 2, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The number pad searches a work by its number; an unknown number finds nothing. */
    @Test
    public void searchByNumber() throws Exception {
        TrendsGalleryActivity page = Robolectric.buildActivity(TrendsGalleryActivity.class).setup().get();
        page.showSearchResult("1002");
        // Polls the latest dialog until it holds a list with exactly one work. The dialog and its
        // adapter may appear before the search reply arrives.
        SocialTestSupport.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            RecyclerView rv = d == null ? null : d.findViewById(R.id.recyclerView);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1;
        });
        RecyclerView rv = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        assertEquals(1002L, ((TrendsGalleryAdapter) rv.getAdapter()).items.get(0).getId());

        // The first dialog is kept so the second search is detected by a new dialog appearing, not
        // by the old one.
        Dialog first = ShadowDialog.getLatestDialog();
        page.showSearchResult("999999");
        SocialTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != first);
        Dialog second = ShadowDialog.getLatestDialog();
        TextView empty = second.findViewById(R.id.tvEmpty);
        // contentEquals compares against the CharSequence without converting, so it works whatever
        // text type the view holds.
        SocialTestSupport.waitFor(() -> "未搜到作品".contentEquals(empty.getText()));
        assertEquals("未搜到作品", empty.getText().toString());
    }

    /** A long press opens the share poster; the preview shows a work's image. */
    @Test
    public void shareOpensPosterAndPreviewShowsImage() throws Exception {
        TrendsGalleryActivity page = Robolectric.buildActivity(TrendsGalleryActivity.class).setup().get();
        // Fetches a single work with 1001 passed as the string argument. The poster below is
        // expected to show that number.
        List<TrendItemDto> works = service.getTrendsListCategory(0, 1, 3, 0, 0, "1001", 0).execute().body().getData();
        page.onCardLongClick(works.get(0));
        Intent share = shadowOf(page).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The poster is built from the captured intent, as the system would start it.
        ShareActivity poster = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        assertEquals("作品编号 1001", ((TextView) poster.findViewById(R.id.tipTopTxt)).getText().toString());
        // "其他" draws the laid-out poster into a picture and offers it to the share chooser
        SocialTestSupport.waitFor(() -> poster.findViewById(R.id.mainLyaout).getWidth() > 0);
        // The click comes only once the poster has a width, since a layout of zero width has
        // nothing to draw.
        poster.findViewById(R.id.tother).performClick();
        Intent chooser = shadowOf(poster).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // the picture goes out through the app's FileProvider, with read access for the app that takes it
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        android.net.Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Only the scheme and authority are compared. The file path in the URI is left unchecked.
        assertEquals("content://com.zentalor.fileprovider", stream.getScheme() + "://" + stream.getAuthority());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // A card click may start more than one activity. The loop drains every started intent and
        // keeps the last preview among them.
        page.onCardClick(works.get(0));
        Intent open = null;
        for (Intent i = shadowOf(page).getNextStartedActivity(); i != null; i = shadowOf(page).getNextStartedActivity()) {
            if (TrendsImagePreviewActivity.class.getName().equals(i.getComponent().getClassName())) open = i;
        }
        assertNotNull(open);
        assertEquals(works.get(0).getImages(), open.getStringExtra(TrendsImagePreviewActivity.EXTRA_URL));
        // Checks only that the preview sets up with that intent without throwing.
        Robolectric.buildActivity(TrendsImagePreviewActivity.class, open).setup();
    }
}
