/*
 * Confirmation dialog built entirely in init from the constructor arguments, so all content is
 * fixed when it is created. Its window is made transparent and full screen so the layout's own
 * panel and dismiss area decide what counts as outside. Only the confirm button runs the callback;
 * every other control just dismisses it.
 */
package com.galratia.ui.submit.album;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

import com.bumptech.glide.Glide;
import com.zentalor.R;
import com.zentalor.databinding.KaDialogSubmitSelectArtworkBinding;

import java.io.File;

/**
 * Asks whether the tapped album artwork should be the submission: shows the artwork with a title
 * and a description. Confirm closes the dialog and runs onConfirm; cancel, close or a tap beside
 * the panel only close it.
 */
public class KaSubmitSelectArtworkDialog extends Dialog {
    private final Activity activity;
    private final String artPath;
    private final String title;
    private final String desc;
    private final Runnable onConfirm;

    public KaSubmitSelectArtworkDialog(Activity activity, String artPath, String title, String desc, Runnable onConfirm) {
        super(activity);
        this.activity = activity;
        this.artPath = artPath;
        this.title = title;
        this.desc = desc;
        this.onConfirm = onConfirm;
        init();
    }

    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        KaDialogSubmitSelectArtworkBinding binding = KaDialogSubmitSelectArtworkBinding.inflate(activity.getLayoutInflater());
        setContentView(binding.getRoot());
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Full-screen size is needed so vDismissArea covers the space around the panel and can
            // catch those taps.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        binding.tvTitle.setText(title);
        binding.tvDesc.setText(desc);
        binding.btnConfirm.setText("就选它");
        binding.btnCancel.setText("再看看");
        // With a null or empty path no load starts and the preview keeps its layout default.
        if (artPath != null && !artPath.isEmpty()) {
            // A path that fails to load shows the purple card background instead of an empty view.
            Glide.with(activity).load(new File(artPath)).fitCenter().error(R.drawable.ka_bg_card_purple).into(binding.ivPreview);
        }
        binding.vDismissArea.setOnClickListener(v -> dismiss());
        binding.btnClose.setOnClickListener(v -> dismiss());
        binding.btnCancel.setOnClickListener(v -> dismiss());
        binding.btnConfirm.setOnClickListener(v -> {
            // The dialog closes before onConfirm runs, so a callback that opens another screen
            // does not leave it showing; a null callback only closes it.
            dismiss();
            if (onConfirm != null) onConfirm.run();
        });
    }
}
