/*
 * A FrameLayout that stacks three layers: a background color layer, a main layer of finished
 * strokes and a temp layer for the stroke in progress. A touch-down posts a StrokeRunnable to a
 * background HandlerThread, which reads touchPoint and touchReleased as the UI thread writes them.
 * When a stroke ends, StrokeEndRunnable snapshots the changed band into an LRU cache keyed
 * 1..cacheSize. Undo drops the newest snapshot and rebuilds the main layer from cacheBitmap plus
 * the snapshots above cursor. Playback replays the recorded PaintingTrack on its own thread onto
 * the temp layer while the main layer is hidden.
 */
package com.ixtafen.magicdoodle.view;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import androidx.collection.LruCache;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.ixtafen.magicdoodle.bean.PaintingTrack;
import com.ixtafen.magicdoodle.bean.Point;
import com.ixtafen.magicdoodle.bean.SizedBitmap;
import com.ixtafen.magicdoodle.brush.BaseBrush;
import com.ixtafen.magicdoodle.brush.FaGuangXian;
import com.ixtafen.magicdoodle.utils.BitmapSaver;
import com.ixtafen.magicdoodle.utils.FileUtils;
import com.zentalor.dialog.Logger;
import com.zentalor.dialog.MarketHelper;

import java.io.File;

public class PaintingCanvas extends FrameLayout {

    public PaintingMainView mainView;
    public PaintingTempView tempView;
    private PaintingBackgroundView backgroundView;
    /**
     * Holds one snapshot per stroke. Entries evicted under memory pressure are merged into
     * cacheBitmap by BitmapCache.
     */
    private LruCache<Integer, SizedBitmap> bitmapCache;
    // The stroke thread spins on touchReleased and touchPoint: volatile, so it sees the UI thread's writes.
    public volatile boolean touchReleased = false;
    /**
     * StrokeRunnable clears this while a stroke runs, so a second touch-down cannot start another
     * stroke on top of it.
     */
    public boolean touchEnabled = true;
    /**
     * False while StrokeRunnable is drawing. togglePlayPause and onResetHook park themselves in
     * pendingToggle or pendingReset while it is false.
     */
    public boolean idle = true;

    public PaintingTrack painting;
    /**
     * PlaybackRunnable reads these flags on its own thread. Pausing makes it poll every 200 ms,
     * and a stop request is honored only while paused.
     */
    public boolean playing;
    public boolean playbackPaused;
    public boolean playbackStopRequested;
    /**
     * When both requests are pending at the stroke's end, StrokeEndRunnable runs the toggle and
     * drops the undo.
     */
    public boolean pendingToggle = false;
    public boolean pendingReset = false;
    /**
     * Handshake between threads: StrokeRunnable sets this and spins until StrokeEndRunnable clears
     * it on the UI thread.
     */
    public volatile boolean strokeInProgress = false;

    /**
     * Divisor for the replay wait of 40 / speed ms per point; a value of 0 would throw
     * ArithmeticException in PlaybackRunnable.
     */
    public int speed;

    /**
     * Latest move position. StrokeRunnable draws it and then nulls it, so several moves arriving
     * between two reads replace each other and only the newest is drawn.
     */
    public volatile Point touchPoint = null;
    private Handler handler;
    private HandlerThread handlerThread;
    public Canvas cacheCanvas;
    public Bitmap cacheBitmap;
    public BaseBrush brush;
    /**
     * Rotation count handed to each new stroke brush; it is 9 until setCentralSymmetryNum changes
     * it.
     */
    private int centralSymmetryNum = 9;
    /**
     * Key of the newest snapshot.
     */
    private int cacheSize;
    /**
     * Highest key already merged into cacheBitmap. redrawCache replays only keys above it, and
     * undo stops there.
     */
    public int cursor;

    private boolean axialSymmetry = true;
    private boolean ready;
    public boolean modified;
    public String brushName;

    public PaintingListener listener;

    public PaintingCanvas(Context context) {
        super(context);
        initViews();
    }

    public PaintingCanvas(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PaintingCanvas(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        createChildViews();
        initState();
    }

    private void createChildViews() {
        backgroundView = new PaintingBackgroundView(getContext());
        mainView = new PaintingMainView(getContext());
        tempView = new PaintingTempView(getContext());
        LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        backgroundView.setLayoutParams(layoutParams);
        mainView.setLayoutParams(layoutParams);
        tempView.setLayoutParams(layoutParams);
        addView(backgroundView);
        addView(mainView);
        addView(tempView);
    }

    private void initState() {
        // Strokes use this brush class name until setBrushName changes it; BrushFactory resolves
        // the name again for each stroke.
        brushName = FaGuangXian.class.getName();
        painting = new PaintingTrack();
        setColor(Color.BLACK);
        cursor = 0;
        cacheSize = 0;
        speed = 1;
        ready = true;
        // Approximate free heap in KB: the heap not yet reserved (max minus total) plus the free
        // space inside the reserved part. Example: max 256 MB, total 64 MB and free 16 MB give
        // 212992 KB, and the cache then gets 60%, or 127795 KB, in the units of
        // BitmapCache.sizeOf.
        int maxMemory = (int) ((Runtime.getRuntime().maxMemory() - Runtime.getRuntime().totalMemory() + Runtime.getRuntime().freeMemory()) / 1024);
        int i = maxMemory * 6 / 10;
        bitmapCache = new BitmapCache(this, i);
        // Stroke work runs on this looper, off the UI thread; release quits it.
        handlerThread = new HandlerThread("xx");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    private void memoryShow() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) (getContext().getSystemService(Context.ACTIVITY_SERVICE))).getMemoryInfo(memoryInfo);
    }

    /**
     * Rebuilds the main layer: it clears the layer, draws the merged base, then draws each
     * snapshot from key cursor+1 to cacheSize at its stored offset, so newer strokes land on top.
     * Example: with cursor 3 and cacheSize 6, it draws keys 4, 5 and 6.
     */
    private void redrawCache() {
        mainView.clearCanvas();
        Canvas mainCanvas = mainView.getCanvas();
        if (cacheBitmap != null) {
            mainCanvas.drawBitmap(cacheBitmap, 0, 0, null);
        }
        for (int i = cursor + 1; i <= cacheSize && i > 0; i++) {
            SizedBitmap sizedBitmap = bitmapCache.get(i);
            try {
                mainCanvas.drawBitmap(sizedBitmap.getBitmap(), sizedBitmap.getWidth(), sizedBitmap.getHeight(), null);
            } catch (NullPointerException e) {
                e.printStackTrace();
                cacheSize = i - 1;
                return;
            }
        }
        // View.invalidate belongs to the UI thread, so from any other thread the layer is rebuilt
        // but no redraw is requested here.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mainView.invalidate();
        }
    }

    public void finishPlayback() {
        post(new FinishRunnable(this));
    }

    /**
     * Hides the main layer so only the replay shows. It resets the pause and stop flags before the
     * PlaybackRunnable thread can read them, then starts the temp view's continuous redraw.
     */
    private void startPlayback() {
        mainView.setVisibility(View.GONE);
        ready = true;
        playing = true;
        playbackPaused = false;
        playbackStopRequested = false;
        new Thread(new PlaybackRunnable(this)).start();
        tempView.startDrawing();
    }

    /**
     * Clears both the main layer and the merged base, so a later redrawCache starts from nothing.
     */
    private void clearCanvas() {
        mainView.clearCanvas();
        mainView.invalidate();
        if (cacheCanvas!= null) {
            cacheCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
    }

    /**
     * Sets the background layer's color and records the same color in the track.
     */
    public void setColor(int color) {
        backgroundView.setBackgroundBitmap(color);
        painting.setColor(color);
    }

    public void hideMainView() {
        mainView.setVisibility(View.GONE);
    }

    /**
     * Setting both counters to 0 means no old snapshot is replayed. New strokes reuse keys from 1,
     * and replacing an entry does not trigger BitmapCache's merge.
     */
    public void reset() {
        clearCanvas();
        cacheSize = cursor = 0;
        modified = false;
        ready = true;
        painting.clear();
    }

    /**
     * 保存绘画
     *
     * @return false when the track or the image could not be written
     */
    public boolean savePainting() {
        try {
            // One timestamp names both files so the track and the image can be paired. The track
            // is written first, and if that write fails no image is made.
            String timeStamp = new Long(System.currentTimeMillis()).toString();
            if (!FileUtils.writeSerializable(painting, MarketHelper.INSTANCE.getStorageDir(getContext()) + timeStamp + MarketHelper.INSTANCE.getPaintingDirName())) {
                return false;
            }
            // Flattens the background color and the main layer into one canvas-sized bitmap; the
            // temp layer is not included.
            Bitmap currentBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas newCanvas = new Canvas(currentBitmap);
            newCanvas.drawColor(backgroundView.getBackgroundColor());
            newCanvas.drawBitmap(mainView.getBitmap(), 0, 0, null);
            BitmapSaver.save(currentBitmap, new File(MarketHelper.INSTANCE.getStorageDir(getContext()), timeStamp + MarketHelper.INSTANCE.getXuankuSuffix()));
            // Reached only when both writes succeed. On a failure modified keeps its value.
            modified = false;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.INSTANCE.log("savePainting failed: " + e);
            return false;
        }
    }

    /**
     * Undo: takes the last stroke back (its snapshot and its action) and rebuilds the main layer.
     * Requested during a stroke, it is deferred and StrokeEndRunnable calls it again.
     */
    public void onResetHook() {
        if (!idle) {
            pendingReset = true;
            return;
        }
        // Snapshots at or below cursor are already merged and cannot be taken back. Example: with
        // cursor 2 and cacheSize 5, three undos are possible.
        if (cacheSize > cursor) {
            bitmapCache.remove(cacheSize);
            cacheSize--;
            painting.removeLastAction();
            redrawCache();
        }
    }

    /**
     * Setting paused and stop together makes PlaybackRunnable leave at its next pause check and
     * post FinishRunnable.
     */
    public void interruptPlayback() {
        playbackPaused = true;
        playbackStopRequested = true;
        playing = false;
        ready = false;
        invalidate();
    }

    /**
     * While idle, a running replay flips its pause flag and a stopped one starts, and the listener
     * receives the new playing state. During a stroke, the request waits in pendingToggle.
     */
    public void togglePlayPause() {
        if (idle) {
            if (playing) {
                playbackPaused = !playbackPaused;
            } else {
                startPlayback();
            }
            if (listener != null) {
                listener.onPlaybackChanged(!playbackPaused);
            }
        } else {
            pendingToggle = true;
        }
    }

    /**
     * True only after a change and with at least one snapshot key; setPainting counts as a change.
     */
    public boolean canSave() {
        return modified && cacheSize != 0;
    }
    public String getBrushName() {
        return brushName;
    }

    public int getCentralSymmetryNum() {
        return centralSymmetryNum;
    }

    public String getPaintingName() {
        return painting.getName();
    }

    public int getSpeed(){
        return speed;
    }

    public boolean isAxialSymmetry() {
        return axialSymmetry;
    }

    /**
     * Frees the two layer bitmaps and the merged base, and stops the stroke thread.
     */
    public void release() {
        tempView.recycleBitmap();
        mainView.recycleBitmap();
        handlerThread.quit();
        if (cacheBitmap != null) {
            cacheBitmap.recycle();
        }
    }
    /**
     * Copies a band 2×maxBound wide and tall, centered above LayoutDimens.topOffset and clipped to the
     * view and bitmap. It caches the band under the next key. Example: 1080x1920, topOffset
     * 200, maxBound 300 gives a 600x600 band at (240, 560).
     */
    public void captureSnapshot() {
        try {
            int bitmapMinWidth = Math.min(getWidth(), tempView.getBitmap().getWidth());
            int bitmapMinHeight = Math.min(getHeight(), tempView.getBitmap().getHeight());

            // The band width is clipped to the visible width and its top is clamped at 0. The
            // stored left and top offsets let redrawCache and BitmapCache paint the band back in
            // the same place.
            int w = Math.min(bitmapMinWidth, brush.getMaxBound() * 2);
            int y = (int) ((bitmapMinHeight - LayoutDimens.topOffset) / 2 + brush.getMaxBound());
            int y2 = Math.max(0, (int) ((bitmapMinHeight - LayoutDimens.topOffset) / 2 - brush.getMaxBound()));
            Bitmap saveBitmap = Bitmap.createBitmap(tempView.getBitmap(), (getWidth() - w) / 2, y2, w, Math.min(bitmapMinHeight, y) - y2);
            SizedBitmap sizedBitmap = new SizedBitmap();
            sizedBitmap.setBitmap(saveBitmap);
            sizedBitmap.setWidth((getWidth() - w) / 2);
            sizedBitmap.setHeight(y2);
            // The key is taken only after the copy succeeds, so an OutOfMemoryError leaves
            // cacheSize unchanged and the stroke gets no snapshot.
            cacheSize++;
            Logger.INSTANCE.log(cacheSize + " " + saveBitmap);
            memoryShow();
            // A put may evict the oldest entries, which BitmapCache merges into cacheBitmap while
            // advancing cursor.
            bitmapCache.put(cacheSize, sizedBitmap);
        } catch (OutOfMemoryError err) {
            System.gc();
            Logger.INSTANCE.log("MEMORY ERROR...");
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent mEvent){
        if (!listener.isTouchLocked()) {
            int x = (int) mEvent.getX();
            int y = (int) mEvent.getY();
            // Actions 0, 1 and 2 are MotionEvent's down, up and move. Down starts a stroke on the
            // handler thread with its first point, while up and move only publish state for that
            // thread to read.
            switch (mEvent.getAction()) {
                case 0:
                    if (touchEnabled) {
                        touchReleased = false;
                        listener.touchDown();
                        handler.post(new StrokeRunnable(this, new Point((float) x, (float) y)));
                        return true;
                    }
                    // Returning false on down declines the gesture, so its later events are not
                    // delivered here.
                    return false;
                case 1:
                    touchReleased = true;
                    return true;
                case 2:
                    touchPoint = new Point((float) x, (float) y);
                    return true;
                default:
                    return true;
            }
        } else if (mEvent.getAction() == MotionEvent.ACTION_UP) {
            listener.onTouchUp();
            return true;
        } else {
            return true;
        }
    }

    public void setAxialSymmetry(boolean axialSymmetry) {
        this.axialSymmetry = axialSymmetry;
    }

    public void setBrushName(String brushName) {
        this.brushName = brushName;
    }

    public void setCentralSymmetryNum(int rotateNum) {
        centralSymmetryNum = rotateNum;
    }

    public void setListener(PaintingListener listener) {
        this.listener = listener;
    }

    /**
     * Treats every loaded action as already merged (cursor equals cacheSize equals size), so undo
     * cannot reach into the loaded track.
     */
    public void setPainting(PaintingTrack painting) {
        this.painting = painting;
        cacheSize = painting.size();
        cursor = cacheSize;
        modified = true;
    }

    public void setSpeed(int speed){
        this.speed = speed;
    }

    /**
     * Draws the decoded image onto both the main layer and the merged base, creating the base at
     * canvas size if needed, so the image survives later redrawCache calls.
     */
    public void loadFromFile(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        mainView.updateCanvas(bitmap);
        if (cacheCanvas == null) {
            cacheBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            cacheCanvas = new Canvas(cacheBitmap);
        }
        cacheCanvas.drawBitmap(bitmap, 0, 0, null);
    }


}
