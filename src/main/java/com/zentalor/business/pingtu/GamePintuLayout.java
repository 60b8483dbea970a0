/*
 * Runs a square swap puzzle. The first measure pass fixes the board size and starts a game.
 * startGame splits the image into gridSize×gridSize pieces, shuffles them and lays them out as
 * clickable ImageViews. Two clicks pick tiles whose images and tags are then exchanged behind a
 * 300 ms overlay animation. After each swap checkWin compares every tile's tag with its slot; a
 * full match notifies the PassCallback and restarts with one more row and column on the same
 * image.
 */
package com.zentalor.business.pingtu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zentalor.R;

import java.util.Collections;
import java.util.List;

public class GamePintuLayout extends RelativeLayout implements View.OnClickListener {
    private ImageView[] tiles;
    private int gridSize = 3;//第几关,同时也是第几阶
    private int tileSize;//分割后每张图的尺寸
    /**
     * Shuffled pieces; the first number of a tile's tag indexes this list to find the tile's
     * current bitmap.
     */
    private List<PuzzlePiece> pieces;
    /**
     * Set after the first measure so that later measure passes do not restart the game.
     */
    private boolean sized;
    /**
     * boardSize is the square side taken from onMeasure; gap is overwritten in the constructor
     * with 3 dp in pixels; padding is the smallest of the four paddings.
     */
    private int boardSize, gap = 3, padding;

    /**
     * firstSelected holds the highlighted tile waiting for a partner; secondSelected is set just
     * before a swap, and both are cleared when the swap ends.
     */
    private ImageView firstSelected, secondSelected;
    /**
     * True while the swap animation runs; onClick ignores clicks then.
     */
    private boolean animating;

    /**
     * Overlay that holds the two moving copies during a swap. It is created lazily and set to null
     * whenever the board is rebuilt, because removeAllViews detaches it.
     */
    private RelativeLayout tileContainer;
    private Bitmap sourceBitmap;
    private PassCallback passCallback;

    public GamePintuLayout(Context context) {
        this(context, null);
    }

    public GamePintuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GamePintuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                3, getResources().getDisplayMetrics());
        // Padding is read once here; tileSize and the overlay offsets in animateSwap use this
        // value.
        this.padding = minOf(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    /**
     * Returns the smallest argument; at least one value is required because values[0] is read
     * first.
     */
    private int minOf(int... values) {
        int min = values[0];
        for (int value : values) if (min > value) min = value;
        return min;
    }

    /**
     * Rebuilds the board one step larger with the same source image; for example, a solved 3×3
     * becomes a 4×4 of 16 pieces.
     */
    private void nextLevel() {
        removeAllViews();
        tileContainer = null;
        this.gridSize++;
        this.startGame(sourceBitmap);
    }

    /**
     * The board is solved when every tile's second tag number equals its slot in tiles; all slots
     * are checked even after a mismatch.
     */
    private void checkWin() {
        boolean success = true;
        for (int s = 0; s < tiles.length; s++) {
            ImageView tile = tiles[s];
            Log.e("TAG", "" + getPieceRow((String) tile.getTag()));
            if (getPieceRow((String) tile.getTag()) != s) {
                success = false;
            }
        }
        // The callback runs before nextLevel, so the listener is told of the pass while the solved
        // board is still shown.
        if (success) {
            if (passCallback != null) {
                passCallback.onPass();
            }
            nextLevel();
        }
    }

    /**
     * Tags have the form "listIndex_pieceIndex"; this reads the part before the underscore, which
     * is the position in pieces.
     */
    private int getPieceIndex(String tag) {
        return Integer.parseInt(tag.split("_")[0]);
    }

    /**
     * Reads the part after the underscore, the piece's own index that checkWin compares with the
     * slot.
     */
    private int getPieceRow(String tag) {
        return Integer.parseInt(tag.split("_")[1]);
    }

    /**
     * Places copies of both bitmaps in the overlay at the two tiles' positions and slides each
     * toward the other while the real tiles are hidden. When the first animation ends, the real
     * tiles trade bitmaps and tags, reappear, and checkWin runs.
     */
    private void animateSwap() {
        this.firstSelected.setColorFilter(null);
        ensureContainer();

        ImageView tileA = new ImageView(getContext());
        tileA.setImageBitmap(pieces.get(getPieceIndex((String) this.firstSelected.getTag())).bitmap);
        LayoutParams parA = new LayoutParams(tileSize, tileSize);
        // Overlay margins count from the overlay's origin, which sits inside the padding, so the
        // padding is subtracted from the tile's left and top.
        parA.leftMargin = this.firstSelected.getLeft() - padding;
        parA.topMargin = this.firstSelected.getTop() - padding;
        tileA.setLayoutParams(parA);
        tileContainer.addView(tileA);

        ImageView tileB = new ImageView(getContext());
        tileB.setImageBitmap(pieces.get(getPieceIndex((String) this.secondSelected.getTag())).bitmap);
        LayoutParams parB = new LayoutParams(tileSize, tileSize);
        parB.leftMargin = this.secondSelected.getLeft() - padding;
        parB.topMargin = this.secondSelected.getTop() - padding;
        tileB.setLayoutParams(parB);
        tileContainer.addView(tileB);

        // Moves copy A by the offset from the first tile to the second; for example, with the
        // first tile at left 0 and the second at left 300, it moves 300 px right. fillAfter keeps
        // it there until the overlay is cleared.
        TranslateAnimation anim = new TranslateAnimation(0, this.secondSelected.getLeft() - this.firstSelected.getLeft(), 0, this.secondSelected.getTop() - this.firstSelected.getTop());
        anim.setDuration(300);
        anim.setFillAfter(true);
        tileA.startAnimation(anim);

        TranslateAnimation anim2 = new TranslateAnimation(0, this.firstSelected.getLeft() - this.secondSelected.getLeft(), 0, this.firstSelected.getTop() - this.secondSelected.getTop());
        anim2.setDuration(300);
        anim2.setFillAfter(true);
        tileB.startAnimation(anim2);

        // Only the first animation has a listener; both last 300 ms, so its end stands for the
        // whole swap.
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // Hiding the real tiles leaves only the moving copies visible.
                animating = true;
                firstSelected.setVisibility(View.INVISIBLE);
                secondSelected.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                String codeA = (String) firstSelected.getTag();
                String codeB = (String) secondSelected.getTag();

                String[] splitsA = codeA.split("_");
                String[] splitsB = codeB.split("_");

                // Bitmaps are looked up from the other tile's tag, so each tile's image stays
                // paired with the tag it receives below.
                firstSelected.setImageBitmap(pieces.get(Integer.parseInt(splitsB[0])).bitmap);
                secondSelected.setImageBitmap(pieces.get(Integer.parseInt(splitsA[0])).bitmap);

                firstSelected.setTag(codeB);
                secondSelected.setTag(codeA);

                firstSelected.setVisibility(View.VISIBLE);
                secondSelected.setVisibility(View.VISIBLE);

                // Selection and overlay are cleared before checkWin, so a following nextLevel
                // starts from a clean state.
                firstSelected = secondSelected = null;
                tileContainer.removeAllViews();
                animating = false;
                checkWin();
            }
        });
    }

    private void ensureContainer() {
        if (this.tileContainer == null) {
            this.tileContainer = new RelativeLayout(getContext());
            addView(tileContainer);
        }
    }

    /**
     * Uses bitmap, or the bundled default drawable when bitmap is null, at the current gridSize.
     * boardSize must already be set by onMeasure for tileSize to be positive.
     */
    public void startGame(Bitmap bitmap) {
        removeAllViews();
        tileContainer = null;
        if (bitmap == null) { //第一次，播放默认 图片
            sourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.launch_background);
        } else {
            sourceBitmap = bitmap;
        }
        // The shuffle makes list positions differ from each piece's own index; layoutTiles reads
        // gridSize² entries from this list.
        pieces = PieceSplitter.split(sourceBitmap, gridSize);
        Collections.shuffle(pieces); //打乱顺序
        layoutTiles();
    }

    private void layoutTiles() {
        // Fits gridSize tiles and gridSize−1 gaps inside the padded square; for example, boardSize
        // 900, padding 0, gap 9 and gridSize 3 give (900 − 18) / 3 = 294.
        this.tileSize = (this.boardSize - padding * 2 - gap * (this.gridSize - 1)) / this.gridSize;

        this.tiles = new ImageView[this.gridSize * this.gridSize];
        //把分割后的每块图片显示
        for (int i = 0; i < this.tiles.length; i++) {
            ImageView tile = new ImageView(getContext());
            tile.setOnClickListener(this);
            tile.setImageBitmap(pieces.get(i).bitmap);
            this.tiles[i] = tile;
            // Ids start at 1 so the RIGHT_OF and BELOW rules below can refer to earlier tiles by
            // id.
            tile.setId(i + 1);
            tile.setTag(i + "_" + pieces.get(i).index); //描述，后面click时使用

            LayoutParams par = new LayoutParams(tileSize, tileSize);
            // Tiles are placed row by row. Every tile except the last in a row gets a right gap,
            // every tile except the first in a row sits right of its left neighbour, and every
            // tile after the first row sits below the tile gridSize slots back. For example, i = 4
            // in a 3×3 goes right of tiles[3] and below tiles[1].
            if ((i + 1) % this.gridSize != 0) {
                par.rightMargin = gap;
            }
            if (i % this.gridSize != 0) {
                par.addRule(RelativeLayout.RIGHT_OF, tiles[i - 1].getId());
            }
            if ((i + 1) > this.gridSize) {
                par.topMargin = gap;
                par.addRule(RelativeLayout.BELOW, tiles[i - this.gridSize].getId());
            }
            addView(tile, par);
        }
    }

    /**
     * Clicking the highlighted tile again deselects it, and the first click on a tile highlights
     * it with a translucent red filter. A second, different tile starts the swap and counts one
     * step at once, before the animation ends.
     */
    @Override
    public void onClick(View v) {
        Log.d("TAG", "onClick: " + v.getTag());
        if (this.animating) return;
        if (this.firstSelected == v) {
            this.firstSelected.setColorFilter(null);
            this.firstSelected = null;
        } else if (this.firstSelected == null) {
            this.firstSelected = (ImageView) v;
            this.firstSelected.setColorFilter(Color.parseColor("#55FF0000"));
        } else {
            this.secondSelected = (ImageView) v;
            animateSwap();
            if (passCallback != null) {
                passCallback.onStep();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The board is a square whose side is the smaller measured side.
        this.boardSize = Math.min(getMeasuredHeight(), getMeasuredWidth());
        // Only the first measure starts a game, using the default image.
        if (!this.sized) {
            this.startGame(null);
        }
        this.sized = true;
        setMeasuredDimension(this.boardSize, this.boardSize);
    }

    /**
     * Receives onStep for each swap and onPass for each solved board; a null listener disables
     * both calls.
     */
    public void setPassCallBack(PassCallback callback) {
        passCallback = callback;
    }

    interface PassCallback {
        void onStep();

        void onPass();
    }
}
