/*
 * A DialogFragment that shows a four-column grid of preset colours. Builder writes options into a
 * Bundle that create attaches as the arguments. Of those options, onCreateDialog reads the title
 * and dialogId reads "id". A tap calls pick, which gives the listener the colour under the dialog
 * id and dismisses. onDismiss then reports the close, so a pick produces onColorSelected followed
 * by onDialogDismissed. The listener is not kept in the arguments, so a fragment the system
 * recreates starts with no listener until setColorPickerListener is called again.
 */
package com.zentalor.colorpicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import i5.ColorPickerListener;

/**
 * Colour picker dialog: a grid of preset colours; a tap reports the colour to the listener under
 * the dialog id and closes the dialog. Built with {@link #newBuilder()}.
 */
public class ColorPickerDialog extends DialogFragment {
    /** Dialog type: preset colours. */
    public static final int TYPE_PRESETS = 1;

    /**
     * Grid order follows this array, and both the adapter and the click handler index it by
     * position.
     */
    public static final int[] PRESETS = {
            0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF673AB7, 0xFF3F51B5, 0xFF2196F3, 0xFF03A9F4,
            0xFF00BCD4, 0xFF009688, 0xFF4CAF50, 0xFF8BC34A, 0xFFCDDC39, 0xFFFFEB3B, 0xFFFFC107,
            0xFFFF9800, 0xFFFF5722, 0xFF795548, 0xFF9E9E9E, 0xFF607D8B, Color.WHITE, Color.BLACK
    };

    /**
     * May be null, in which case pick and onDismiss report nothing.
     */
    private ColorPickerListener listener;

    public static Builder newBuilder() {
        return new Builder();
    }

    /** Sets the listener told about the picked colour. */
    public void setColorPickerListener(ColorPickerListener listener) {
        this.listener = listener;
    }

    /**
     * Returns 0 when there are no arguments or no "id" was set.
     */
    private int dialogId() {
        return getArguments() != null ? getArguments().getInt("id") : 0;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Falls back to an empty Bundle, so a dialog created without the Builder simply has no
        // title.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        // NestedGridView measures itself to all its rows, so every preset shows inside the dialog.
        NestedGridView grid = new NestedGridView(requireContext());
        grid.setNumColumns(4);
        // Cell height is 48 dp converted to pixels. At density 2 that is 96 px.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return PRESETS.length;
            }

            @Override
            public Object getItem(int position) {
                return PRESETS[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell still shows the colour of its old position, so its layout params
                // and colour are set every time.
                ColorPanelView v = convertView instanceof ColorPanelView ? (ColorPanelView) convertView
                        : new ColorPanelView(parent.getContext());
                v.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                v.setColor(PRESETS[position]);
                return v;
            }
        });
        // The click position indexes the same array as the adapter, so the reported colour is the
        // one drawn in that cell.
        grid.setOnItemClickListener((parent, view, position, id) -> pick(PRESETS[position]));
        AlertDialog.Builder b = new AlertDialog.Builder(requireContext()).setView(grid);
        String title = args.getString("title");
        if (title != null) b.setTitle(title);
        return b.create();
    }

    /**
     * dismissAllowingStateLoss lets the dismiss happen even after the host's state has been saved.
     */
    public void pick(int color) {
        if (listener != null) listener.onColorSelected(dialogId(), color);
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs for every dismissal, whether by pick, back press or a tap outside.
        if (listener != null) listener.onDialogDismissed(dialogId());
    }

    /** Builder: colour, type, alpha slider, id, presets, shades, custom, title. */
    public static class Builder {
        /**
         * Keys written here: "color", "type", "alpha", "id", "presets", "shades", "custom",
         * "title".
         */
        private final Bundle args = new Bundle();

        public Builder setColor(int color) {
            args.putInt("color", color);
            return this;
        }

        public Builder setDialogType(int dialogType) {
            args.putInt("type", dialogType);
            return this;
        }

        public Builder setShowAlphaSlider(boolean showAlphaSlider) {
            args.putBoolean("alpha", showAlphaSlider);
            return this;
        }

        public Builder setDialogId(int dialogId) {
            args.putInt("id", dialogId);
            return this;
        }

        public Builder setAllowPresets(boolean allowPresets) {
            args.putBoolean("presets", allowPresets);
            return this;
        }

        public Builder setShowColorShades(boolean showColorShades) {
            args.putBoolean("shades", showColorShades);
            return this;
        }

        public Builder setAllowCustom(boolean allowCustom) {
            args.putBoolean("custom", allowCustom);
            return this;
        }

        public Builder setDialogTitle(String title) {
            args.putString("title", title);
            return this;
        }

        /**
         * The Bundle becomes the fragment's arguments, so the id and title survive recreation by
         * the system.
         */
        public ColorPickerDialog create() {
            ColorPickerDialog dialog = new ColorPickerDialog();
            dialog.setArguments(args);
            return dialog;
        }
    }
}
