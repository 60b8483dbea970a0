/*
 * Shows a full-screen dialog with no title after a submission, fills its letter from the child,
 * work and theme names, and plays confetti while it is up. The dialog and its binding are built on
 * the first show and reused, so later shows only refresh the texts. A user close goes through the
 * dismiss listener, which stops the confetti and may run onClosed. dismiss() removes that listener
 * first, so a close from code stops the confetti itself and never runs the callback.
 */
package y3;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;

import com.zentalor.databinding.KaDialogSubmissionSuccessBinding;

/**
 * The "letter" shown after a work was sent to the exhibition, with confetti
 * (ka_dialog_submission_success). Closing it, by the button or back, runs onClosed once.
 */
public class PublishSuccessDialog {
    private final Activity activity;
    private final Runnable onClosed;
    /**
     * Null until the first show() and built there together with binding, so dismiss() does nothing
     * before any show.
     */
    private Dialog dialog;
    private KaDialogSubmissionSuccessBinding binding;

    public PublishSuccessDialog(Activity activity, Runnable onClosed) {
        this.activity = activity;
        this.onClosed = onClosed;
    }

    public void show(String childName, String workName, String themeTitle) {
        if (activity.isFinishing()) return;
        if (dialog == null) {
            binding = KaDialogSubmissionSuccessBinding.inflate(activity.getLayoutInflater());
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(binding.getRoot());
            // Outside touches are ignored, so only the button or back can close it, and both reach
            // the dismiss listener.
            dialog.setCanceledOnTouchOutside(false);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // The button only dismisses, and the cleanup lives in the dismiss listener so button
            // and back share one path.
            binding.btnOkay.setOnClickListener(v -> dialog.dismiss());
            dialog.setOnDismissListener(d -> {
                binding.confettiView.stop();
                // The callback is skipped when the activity is finishing, so it never acts on a
                // screen that is going away.
                if (onClosed != null && !activity.isFinishing()) onClosed.run();
            });
        }
        // A null or empty name falls back to a fixed default text, so the letter has no blank
        // gaps.
        String name = TextUtils.isEmpty(childName) ? "小画家" : childName;
        String work = TextUtils.isEmpty(workName) ? "未命名作品" : workName;
        String theme = TextUtils.isEmpty(themeTitle) ? "本月画展" : themeTitle;
        binding.tvTitle.setText("投稿成功啦！");
        binding.tvSubTitle.setText("你的作品已经送到画展门口");
        binding.tvLetterTitle.setText("亲爱的" + name + "：");
        binding.tvParagraph1.setText("谢谢你把作品《" + work + "》送来参加「" + theme + "」。");
        binding.tvParagraph2.setText("画展老师会认真看过你的作品，审核通过后，它就会出现在展厅里，大家都能为它送小红花。");
        binding.tvParagraph3.setText("在“我的画展”里可以随时看看审核进度和获得的奖励。");
        binding.tvWorkName.setText("作品：" + work);
        binding.tvThemeName.setText("画展：" + theme);
        binding.tvFooterSign.setText("魔术画画月度画展");
        binding.btnOkay.setText("好的");
        dialog.show();
        // The confetti starts after the dialog is shown, so it plays only while the dialog is
        // visible.
        binding.confettiView.play();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            // The listener is cleared before dismissing, so this path stops the confetti here and
            // skips onClosed.
            dialog.setOnDismissListener(null);
            binding.confettiView.stop();
            dialog.dismiss();
        }
    }
}
