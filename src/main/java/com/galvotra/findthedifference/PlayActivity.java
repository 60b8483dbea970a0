/*
 * One Activity with an inner SpotView. onCreate copies up to ten differences of the chosen entry
 * into the shared SpotTable, then downloads both pictures on a background thread and hands them to
 * the view on the UI thread. SpotView maps screen taps to picture pixels and calls tapAt, which
 * updates the table, the found count, the saved best and the score text. The bursts and taps lists
 * and the SpotTable are shared between the activity and its view, and every read and write happens
 * on the UI thread. Drawing keeps scheduling itself every 16 ms while rings fade or bursts fly.
 */
package com.galvotra.findthedifference;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentalor.dialog.MarketHelper;

import java.io.InputStream;
import java.net.URL;
import java.nio.FloatBuffer;
import java.util.ArrayList;

/**
 * Plays one puzzle: the original picture above, the changed copy below. A tap on a difference in
 * either picture marks it found in both (ring, fading in), sends a particle burst to the score and
 * raises the score x/10, which is saved as the level's best.
 */
public class PlayActivity extends Activity {
    public static final String EXTRA_LEVEL = "level";

    private int level;
    private PuzzleEntry entry;
    private final SpotTable spots = new SpotTable();
    private final ArrayList<Spot> taps = new ArrayList<Spot>();
    private final ArrayList<ParticleBurst> bursts = new ArrayList<ParticleBurst>();
    private int found;
    private TextView scoreText;
    private SpotView spotView;
    private LevelProgress progress;
    private Bitmap original, changed;

    public static void start(Activity activity, int level) {
        activity.startActivity(new Intent(activity, PlayActivity.class).putExtra(EXTRA_LEVEL, level));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra the level is 1; the 1-based level indexes the item list at level - 1.
        level = getIntent().getIntExtra(EXTRA_LEVEL, 1);
        entry = MarketHelper.INSTANCE.getItems().get(level - 1);
        progress = new LevelProgress(this);
        int[][] list = entry.getSpots();
        // At most ten differences are used; spots beyond the tenth in the data are ignored.
        spots.count = Math.min(list.length, 10);
        for (int i = 0; i < spots.count; i++) {
            // Ids run 1..count so markFound can find a spot by its id.
            spots.ids[i] = i + 1;
            spots.xs[i] = list[i][0];
            spots.ys[i] = list[i][1];
            spots.sizes[i] = list[i][2];
            // Each spot row is read as {x, y, radius} in picture pixels, and every ring is drawn
            // in the same green.
            spots.colors[i] = Color.rgb(60, 240, 60);
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.rgb(40, 53, 147));
        scoreText = new TextView(this);
        scoreText.setTextColor(Color.WHITE);
        scoreText.setTextSize(20);
        scoreText.setGravity(Gravity.CENTER);
        layout.addView(scoreText, new LinearLayout.LayoutParams(-1, -2));
        spotView = new SpotView(this);
        layout.addView(spotView, new LinearLayout.LayoutParams(-1, 0, 1f));
        setContentView(layout);
        showScore();
        final String prefix = MarketHelper.INSTANCE.getStatusText();
        new Thread(() -> {
            // Both picture URLs are built from the same prefix; each download that fails gives
            // null, and that picture is simply not drawn.
            Bitmap a = download(prefix + entry.getLeftPath());
            Bitmap b = download(prefix + entry.getRightPath());
            // The bitmaps are assigned on the UI thread because onDraw reads them there.
            runOnUiThread(() -> {
                original = a;
                changed = b;
                spotView.invalidate();
            });
        }).start();
    }

    /**
     * Any error, including a bad URL or unreadable data, is turned into null.
     */
    private static Bitmap download(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    private void showScore() {
        // The total shown is always 10, even when the level has fewer differences.
        scoreText.setText("关卡 " + level + "   " + found + "/" + 10);
    }

    /** A tap at picture coordinates (x, y): true when it hits a difference not found yet. */
    public boolean tapAt(int x, int y) {
        for (int i = 0; i < spots.count; i++) {
            int dx = x - spots.xs[i], dy = y - spots.ys[i];
            // A tap hits when it lies inside the spot's circle (squared distance at most radius
            // squared) and the spot is still unfound (state 0), so one spot scores only once.
            if (spots.states[i] == 0 && dx * dx + dy * dy <= spots.sizes[i] * spots.sizes[i]) {
                // Marks the spot found by its id, not by its index, in the shared table.
                spots.markFound(spots.ids[i]);
                taps.add(new Spot(spots.ids[i], x, y));
                found++;
                // The best is saved on every hit, so leaving mid-puzzle keeps the progress made so
                // far.
                progress.saveScore(level, found);
                showScore();
                // The toast compares against the real spot count, so a level with fewer than ten
                // differences can finish below 10/10.
                if (found == spots.count) {
                    Toast.makeText(this, "全部找到了！", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        }
        return false;
    }

    public int getFound() {
        return found;
    }

    /** Draws both pictures, the found differences and the bursts; maps taps to picture pixels. */
    class SpotView extends View {
        private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint dots = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Handler frames = new Handler(Looper.getMainLooper());
        private float scale, left, top1, top2;
        private long lastFrame;

        SpotView(Context context) {
            super(context);
            ring.setStyle(Paint.Style.STROKE);
            ring.setStrokeWidth(6);
            dots.setColor(Color.YELLOW);
        }

        private void measurePictures() {
            float w = entry.getWidth(), h = entry.getHeight();
            // Fits one picture into the full width and half the height; a 1080x1800 view with a
            // 540x400 picture gives scale min(2, 2.25) = 2, left 0, top1 (900 - 800) / 2 = 50 and
            // top2 950.
            scale = Math.min(getWidth() / w, getHeight() / 2f / h);
            left = (getWidth() - w * scale) / 2;
            top1 = (getHeight() / 2f - h * scale) / 2;
            top2 = getHeight() / 2f + top1;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            measurePictures();
            float w = entry.getWidth() * scale, h = entry.getHeight() * scale;
            if (original != null) canvas.drawBitmap(original, null, new RectF(left, top1, left + w, top1 + h), null);
            if (changed != null) canvas.drawBitmap(changed, null, new RectF(left, top2, left + w, top2 + h), null);
            long now = System.currentTimeMillis();
            // The first frame after a reset assumes 16 ms instead of the time spent idle.
            float delta = lastFrame == 0 ? 16 : now - lastFrame;
            lastFrame = now;
            boolean animating = false;
            for (int i = 0; i < spots.count; i++) {
                if (spots.states[i] == 0) continue;
                // Each found ring counts its timer down to 0, and its alpha follows the table's
                // fade progress for that index.
                spots.timers[i] = Math.max(0, spots.timers[i] - delta);
                spots.alphas[i] = (int) (255 * spots.getFadeProgress(i));
                animating |= spots.timers[i] > 0;
                ring.setColor(spots.colors[i]);
                ring.setAlpha(spots.alphas[i]);
                float r = spots.sizes[i] * scale;
                canvas.drawCircle(left + spots.xs[i] * scale, top1 + spots.ys[i] * scale, r, ring);
                canvas.drawCircle(left + spots.xs[i] * scale, top2 + spots.ys[i] * scale, r, ring);
            }
            // Walks backwards so removing a finished burst does not skip the next one.
            for (int i = bursts.size() - 1; i >= 0; i--) {
                ParticleBurst burst = bursts.get(i);
                if (burst.update(delta)) {
                    bursts.remove(i);
                    continue;
                }
                FloatBuffer vertices = burst.getVertexBuffer();
                for (int p = 0; p + 1 < vertices.limit(); p += 2) {
                    // Vertex data comes as x, y pairs; y is measured from the bottom, so it is
                    // flipped against the view height before drawing.
                    canvas.drawCircle(vertices.get(p), getHeight() - vertices.get(p + 1), burst.getSize() / 2, dots);
                }
                animating = true;
            }
            // Redraws keep being posted only while something is still animating, then they stop.
            if (animating) frames.postDelayed(this::invalidate, 16);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only ACTION_DOWN is handled, but every event is consumed so the view keeps receiving
            // the gesture.
            if (event.getActionMasked() != MotionEvent.ACTION_DOWN) return true;
            measurePictures();
            // A tap in the lower half is measured against the changed picture; with the numbers
            // above, a tap at (100, 1050) maps to picture pixel (50, 50).
            float top = event.getY() >= getHeight() / 2f ? top2 : top1;
            int x = (int) ((event.getX() - left) / scale);
            int y = (int) ((event.getY() - top) / scale);
            if (tapAt(x, y)) {
                // Particles fly from the tap towards the score above the pictures.
                bursts.add(new ParticleBurst(getWidth() / 2f, 0, 20, event.getX(), event.getY(), 12, getHeight()));
                // Resetting lastFrame makes the next frame use the 16 ms default, not the time
                // since the last animation stopped.
                lastFrame = 0;
                invalidate();
            }
            return true;
        }
    }
}
