package com.galratia.ui;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.galratia.ui.exhibition.KaArtworkDetailActivity;
import com.galratia.ui.exhibition.KaExhibitionHomeActivity;
import com.galratia.ui.exhibition.KaUserExhibitionTabFragment;
import com.galratia.ui.home.KaHomeExhibitionEntryLoader;
import com.galratia.ui.home.KaHomeExhibitionEntryView;
import com.zentalor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.galratia.KaTestSupport.*;
import static org.junit.Assert.assertEquals;

/** J-galratia-1 (home card) and J-galratia-12 (exhibition tab of a user's home). */
@RunWith(RobolectricTestRunner.class)
public class KaEntryAndUserTabTest {

    /** J-1: the card shows the current exhibition and its hottest works; a work opens its detail, the card the centre. */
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

    /** J-12: the tab lists the approved works of that user only. */
    @Test
    public void userTabListsThatUsersWorks() throws Exception {
        call("user-tab-device", "POST", APP + "works/bind-user-device", "{\"userId\":4242}");
        approve(submit("user-tab-device", "tab work"));
        submit("user-tab-device", "tab pending");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, KaUserExhibitionTabFragment.newInstance(4242L, "")).commitNow();
        waitFor(() -> host.findViewById(R.id.recyclerView) != null && count(host.findViewById(R.id.recyclerView)) == 1);
    }
}
