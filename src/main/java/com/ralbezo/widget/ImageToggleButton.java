/*
 * A toggle button that swaps its whole background between two bitmaps, one for checked and one for
 * unchecked, both named by XML attributes and loaded at a fixed square button size. Each
 * setChecked call reapplies the matching bitmap once both are loaded.
 */
package com.ralbezo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import common.base.media.BitmapLoader;

import com.zentalor.R;
import com.zentalor.StyleableIds;

public class ImageToggleButton extends ToggleButton {

    private BitmapDrawable checkedDrawable;
    private BitmapDrawable uncheckedDrawable;
    public final String logTag;

    public ImageToggleButton(Context context) {
        super(context);
        this.uncheckedDrawable = null;
        this.checkedDrawable = null;
        this.logTag = "ImageToggleButten";
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        updateBackground();
    }

    private void updateBackground() {
        // Both drawables must be present; until then, including when loading failed or the button
        // was built in code, the default background is kept.
        if (this.checkedDrawable != null && this.uncheckedDrawable != null) {
            if (isChecked()) {
                setBackgroundDrawable(this.checkedDrawable);
            } else {
                setBackgroundDrawable(this.uncheckedDrawable);
            }
        }
    }

    /**
     * Index 2 of the styled attributes names the unchecked image and index 1 the checked one; any
     * failure is swallowed, so a failed second load can leave only the unchecked drawable set,
     * which updateBackground then ignores.
     */
    private void loadDrawables(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = null;
            try {
                typedArray = getContext().obtainStyledAttributes(attrs, StyleableIds.IMAGE_TOGGLE_BUTTON);
                int width = getContext().getResources().getDimensionPixelSize(R.dimen.button_m_size);
                int height = getContext().getResources().getDimensionPixelSize(R.dimen.button_m_size);
                Bitmap uncheckedBitmap = BitmapLoader.loadBitmap(typedArray.getString(2), width, height);
                this.uncheckedDrawable = new BitmapDrawable(uncheckedBitmap);
                Bitmap checkedBitmap = BitmapLoader.loadBitmap(typedArray.getString(1), width, height);
                this.checkedDrawable = new BitmapDrawable(checkedBitmap);
            } catch (Exception unused) {
            } catch (Throwable ignored) {
            }
            // Recycled outside the try so the TypedArray is returned even after a load fails.
            if (typedArray != null) {
                typedArray.recycle();
            }
        }
    }

    public ImageToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.logTag = "ImageToggleButten";
        loadDrawables(attrs);
        updateBackground();
    }

    public ImageToggleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.logTag = "ImageToggleButten";
        loadDrawables(attrs);
    }
}
