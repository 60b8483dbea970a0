/*
 * Builds the certificate dialog for a work and its reward, and saves the rendered card on request.
 * showCertificate fills the content binding, sizes the Dialog to full width and wires Close and
 * Save. Below Android 10 without write permission, Save parks the activity, card view and file
 * name in static fields and asks for the permission. Otherwise it saves at once. The hosting
 * activity has to pass its permission answer to handlePermissionResult, which takes the parked
 * values and either saves or shows a message.
 */
package b4;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.galratia.common.model.KaCommonModels;
import com.zentalor.R;
import com.zentalor.databinding.KaDialogCertificateSheetBinding;
import com.zentalor.databinding.KaViewCertificateContentBinding;

import java.io.OutputStream;

import e4.AlbumRepository;
import util.VoteCountFormat;
import y3.DensityUtils;

/**
 * The award certificate of a work (ka_dialog_certificate_sheet): award, work and exhibition name,
 * issue date and the artwork. "Save" draws the certificate card into a PNG in the phone's
 * pictures; below Android 10 that first needs the storage permission, whose answer the activity
 * hands back through handlePermissionResult.
 */
public final class CertificateHelper {
    /**
     * Marks a permission answer as the certificate's; any other request code is passed back
     * unhandled.
     */
    public static final int REQUEST_SAVE_CERTIFICATE = 0x4b41;

    /**
     * Room for one parked save at a time; a second request before the answer overwrites the first.
     */
    private static Activity pendingActivity;
    private static View pendingCard;
    private static String pendingName;

    private CertificateHelper() {
    }

    public static void showCertificate(Activity activity, KaCommonModels.WorkItem work, KaCommonModels.RewardItem reward) {
        // A null or finishing activity returns without showing anything.
        if (activity == null || activity.isFinishing()) return;
        KaDialogCertificateSheetBinding binding = KaDialogCertificateSheetBinding.inflate(activity.getLayoutInflater());
        KaViewCertificateContentBinding content = binding.certificateContent;
        // An empty award name falls back to the participation label, which is then used in both
        // the award line and the main text.
        String awardName = TextUtils.isEmpty(reward.awardName) ? "参与奖" : reward.awardName;
        binding.tvTitle.setText("荣誉证书");
        binding.tvSubTitle.setText("保存到相册，和家人一起分享这份荣誉吧");
        content.tvAwardName.setText(awardName);
        content.tvWorkName.setText("作品《" + VoteCountFormat.getName(work) + "》");
        // Falls back to the exhibition code when the exhibition name is empty.
        content.tvExhibitionName.setText(TextUtils.isEmpty(work.exhibitionName) ? work.exhibitionCode : work.exhibitionName);
        content.tvMainText.setText("在本次月度画展中表现出色，荣获「" + awardName + "」，特发此证，以资鼓励。");
        // grantedAt is preferred over createdAt.
        String issued = TextUtils.isEmpty(reward.grantedAt) ? reward.createdAt : reward.grantedAt;
        // Strings of 10 characters or more are cut to their first 10, so a long timestamp keeps
        // only its date part; null or shorter values are shown as they are.
        content.tvIssueDate.setText(issued == null || issued.length() < 10 ? issued : issued.substring(0, 10));
        // The detail image is preferred, with the thumbnail as fallback; the yellow card drawable
        // shows while the image loads.
        String image = TextUtils.isEmpty(work.detailUrl) ? work.thumbUrl : work.detailUrl;
        Glide.with(activity).load(image).fitCenter().placeholder(R.drawable.ka_bg_card_yellow).into(content.ivArtwork);

        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(binding.getRoot());
        // getWindow can return null, hence the check; MATCH_PARENT lets the card span the screen
        // width.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        binding.btnClose.setOnClickListener(v -> dialog.dismiss());
        // Named after the reward id, so saving the same reward again asks for the same file name.
        String fileName = "certificate_" + reward.id + ".png";
        binding.btnSaveCertificate.setText("保存证书");
        binding.btnSaveCertificate.setOnClickListener(v -> {
            // From Android 10 (Q) on, no permission is asked; below it, a missing
            // WRITE_EXTERNAL_STORAGE grant defers the save.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                    && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                pendingActivity = activity;
                // The card view itself is kept rather than a bitmap, so it is drawn after the
                // grant at its laid-out size.
                pendingCard = content.getRoot();
                pendingName = fileName;
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_SAVE_CERTIFICATE);
                return;
            }
            // With the permission in hand, the card is drawn and written at once on the click.
            save(activity, content.getRoot(), fileName);
        });
        dialog.show();
    }

    /** True when the answer belongs to the certificate's storage request; then saves if granted. */
    public static boolean handlePermissionResult(int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_SAVE_CERTIFICATE) return false;
        // The parked values are taken and cleared first, so one answer is used only once; a second
        // answer with the same code finds nulls and is merely claimed.
        Activity activity = pendingActivity;
        View card = pendingCard;
        String name = pendingName;
        pendingActivity = null;
        pendingCard = null;
        pendingName = null;
        // Still returns true: the code belongs here even though nothing is left to save.
        if (activity == null || card == null) return true;
        // An empty grantResults, as Android gives when the request is interrupted, counts as
        // denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            save(activity, card, name);
        } else {
            DensityUtils.showToast(activity, "没有存储权限，证书暂时保存不了");
        }
        return true;
    }

    private static void save(Activity activity, View card, String fileName) {
        // Each side is clamped to at least 1 because createBitmap rejects 0, so a card not yet
        // laid out yields a blank 1x1 image instead of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, card.getWidth()), Math.max(1, card.getHeight()), Bitmap.Config.ARGB_8888);
        // Draws the view's current on-screen state onto the bitmap.
        card.draw(new Canvas(bitmap));
        boolean saved = false;
        // A null stream or a failed compress counts as not saved; any exception, including one
        // from closing the stream, is caught and ends in the failure message. PNG is lossless, so
        // the quality value of 100 has no effect.
        try (OutputStream out = AlbumRepository.openAlbumPicture(activity, fileName, true)) {
            saved = out != null && bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception ignored) {
            saved = false;
        }
        DensityUtils.showToast(activity, saved ? "证书已保存到相册" : "证书保存失败，请稍后再试");
    }
}
