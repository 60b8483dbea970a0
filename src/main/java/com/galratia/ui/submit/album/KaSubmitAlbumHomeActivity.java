/*
 * First screen of album selection. It loads album cards off the main thread and lists them, and
 * the user can pick an artwork straight from a card's preview or open a card's full album. A
 * single-thread executor runs AlbumRepository.loadAlbumCards and posts the result to showCards.
 * The volatile destroyed flag stops results from being applied after onDestroy. Picking an artwork
 * here, or in the album screen, ends this activity with RESULT_OK and an Intent carrying the draw
 * type, path, time and trace path.
 */
package com.galratia.ui.submit.album;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentalor.R;

import e4.AlbumCard;
import e4.AlbumRepository;
import e4.Artwork;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import fennelor.kidspaint.common.BaseActivity;
import fennelor.kidspaint.common.ImmersiveWindowHelper;
import fennelor.kidspaint.common.SafeClickListener;

public class KaSubmitAlbumHomeActivity extends BaseActivity {

    /**
     * KaSubmitAlbumListActivity writes its results under these same keys, and its own trace-path
     * key has the same string. Callers therefore read one set of names whichever screen chose the
     * artwork.
     */
    public static final String EXTRA_DRAW_TYPE_KEY = "extra_draw_type";
    public static final String EXTRA_ART_PATH_KEY = "extra_art_path";
    public static final String EXTRA_ART_TIME_KEY = "extra_art_time";
    public static final String EXTRA_ART_TRACE_PATH_KEY = "extra_art_trace_path";

    private RecyclerView recyclerView;
    private View loadingView;
    private KaSubmitAlbumCardAdapter cardAdapter;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Written on the main thread in onDestroy and read on the executor thread, which is why it is
     * volatile.
     */
    private volatile boolean destroyed = false;

    /**
     * Registered in a field initializer, so registration happens before onCreate, as the Activity
     * Result API requires.
     */
    private final ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::onActivityResultReceived
    );

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ka_activity_submit_album_home);

        ImageButton btnBack = findViewById(R.id.btnBack);
        recyclerView = findViewById(R.id.recyclerView);
        loadingView = findViewById(R.id.loadingView);

        btnBack.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                finish();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(false);
        recyclerView.setItemAnimator(null);
        cardAdapter = new KaSubmitAlbumCardAdapter(this, new KaSubmitAlbumCardAdapter.CardActionListener() {
            @Override
            public void onOpenAlbum(AlbumCard card) {
                // 这里跳转到二级相册页
                Intent intent = new Intent(KaSubmitAlbumHomeActivity.this, KaSubmitAlbumListActivity.class);
                intent.putExtra(KaSubmitAlbumListActivity.EXTRA_DRAW_TYPE_KEY, card.drawType);
                // Launched for a result, so a pick confirmed in the album screen comes back
                // through onActivityResultReceived.
                activityResultLauncher.launch(intent);
            }

            @Override
            public void onCreateArtwork(AlbumCard card) {
                AlbumRepository.startCreate(KaSubmitAlbumHomeActivity.this, card.drawType);
            }

            @Override
            public void onSelectArtwork(Artwork artwork) {
                // 选中后弹窗，让用户确认是否选中
                showConfirmDialog(artwork);
            }
        });
        recyclerView.setAdapter(cardAdapter);

        // onResume calls loadCards as well, so opening the screen queues two loads on the
        // executor, and each return to the foreground reloads the cards.
        loadCards();
    }

    @Override
    protected void onDestroy() {
        // Set before shutdown, so a load already running on the executor sees it and skips posting
        // to the UI.
        destroyed = true;
        super.onDestroy();
        // shutdownNow interrupts a running load and drops any queued one.
        executor.shutdownNow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadCards();
    }

    private void loadCards() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        executor.execute(this::loadCardsInBackground);
    }

    private void loadCardsInBackground() {
        List<AlbumCard> cards = AlbumRepository.loadAlbumCards(this);
        // The load can finish after the activity is destroyed; checking here avoids posting a
        // runnable at all.
        if (destroyed) {
            return;
        }
        runOnUiThread(() -> showCards(cards));
    }

    private void showCards(List<AlbumCard> cards) {
        // Checked again on the main thread, because the activity can be destroyed or start
        // finishing between posting and running.
        if (destroyed || isFinishing()) {
            return;
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        cardAdapter.setCards(cards == null ? new ArrayList<>() : cards);
    }

    private void onActivityResultReceived(ActivityResult result) {
        // A cancelled result, or one without data, leaves this screen open so the user can choose
        // another album.
        if (result.getResultCode() == RESULT_OK && result.getData() != null) {
            // 二级页面确认后，结果已经整理好了，这里只需要原样继续回推给投稿页
            setResult(RESULT_OK, result.getData());
            finish();
        }
    }

    private void returnArtwork(Artwork item) {
        Intent data = new Intent();
        data.putExtra(EXTRA_DRAW_TYPE_KEY, item.drawType);
        data.putExtra(EXTRA_ART_PATH_KEY, item.artPath);
        data.putExtra(EXTRA_ART_TIME_KEY, item.artTime);
        // tracePath is passed as it is here, whereas the album screen turns a null or empty one
        // into an empty string.
        data.putExtra(EXTRA_ART_TRACE_PATH_KEY, item.tracePath);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Only the dialog's confirm callback returns the artwork; dismissing the dialog leaves this
     * screen as it was.
     */
    private void showConfirmDialog(Artwork artwork) {
        KaSubmitSelectArtworkDialog selectArtworkDialog = new KaSubmitSelectArtworkDialog(
                this,
                artwork.artPath,
                "要把这幅作品带去参加画展吗？",
                "选中后会回到投稿页面，继续完善投稿信息哦",
                () -> returnArtwork(artwork));
        selectArtworkDialog.show();
        ImmersiveWindowHelper.apply(selectArtworkDialog.getWindow());
    }
}
