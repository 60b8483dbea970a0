/*
 * Builds a poster dialog for a work and shares it as a picture. showPoster fills the bound layout:
 * Glide loads the detail image or the thumbnail, qrCode encodes the work's share link, and
 * VoteCountFormat supplies the texts. Each share button renders the poster card into a new bitmap
 * when tapped, then passes it to toWeChat for a chat or the moments, or to
 * ImageShareUtil.shareBitmap for the system sheet. The WeChat buttons close the dialog only when
 * the request was sent, while the other button always closes it.
 */
package share;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.galratia.common.model.KaCommonModels;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zentalor.R;
import com.zentalor.business.common.WxShareHelper;
import com.zentalor.databinding.KaDialogSharePosterBinding;

import util.VoteCountFormat;

/**
 * Shares a kid-art work as a poster (ka_dialog_share_poster): the artwork, its name, age group,
 * category and flowers, and the work's share link. The poster picture goes to a WeChat chat or
 * the moments (when WeChat is there) or to the system share sheet.
 */
public final class ShareHelper {
    /** Public page of a work, by share code. */
    public static final String SHARE_PAGE = "https://kidart.example/share/works/";

    private ShareHelper() {
    }

    public static void share(Activity activity, KaCommonModels.WorkDetail work) {
        // A null detail yields an empty code, but showPoster then returns at once because the work
        // is null.
        showPoster(activity, work == null ? "" : work.exhibitionCode, work);
    }

    public static void share(Activity activity, String exhibitionCode, KaCommonModels.WorkItem work) {
        showPoster(activity, exhibitionCode, work);
    }

    public static void shareWork(Activity activity, String exhibitionCode, KaCommonModels.WorkItem work) {
        showPoster(activity, exhibitionCode, work);
    }

    private static void showPoster(Activity activity, String exhibitionCode, KaCommonModels.WorkItem work) {
        // A finishing activity cannot show a dialog, so the call ends without one.
        if (activity == null || activity.isFinishing() || work == null) return;
        KaDialogSharePosterBinding binding = KaDialogSharePosterBinding.inflate(activity.getLayoutInflater());
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(binding.getRoot());
        if (dialog.getWindow() != null) {
            // Makes the dialog full width, with its height following the content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // An empty detailUrl falls back to the thumbnail.
        String image = TextUtils.isEmpty(work.detailUrl) ? work.thumbUrl : work.detailUrl;
        Glide.with(activity).load(image).fitCenter().placeholder(R.drawable.ka_bg_card_purple).into(binding.ivArtwork);
        // Draws a 240 px square code. qrCode may return null, which leaves the view blank.
        binding.ivQr.setImageBitmap(qrCode(SHARE_PAGE + work.shareCode, 240));
        binding.tvWorkName.setText(VoteCountFormat.getName(work));
        binding.tvMeta.setText(VoteCountFormat.formatSub(work));
        binding.tvFlower.setText("已收到 " + VoteCountFormat.formatFlowerCount(work.validVoteCount) + " 朵小红花");
        // An empty code gives the monthly-exhibition wording, otherwise the code is named. The
        // link follows on a new line.
        binding.tvDesc.setText("快来" + (TextUtils.isEmpty(exhibitionCode) ? "月度画展" : "画展 " + exhibitionCode)
                + "给我的作品送一朵小红花吧！\n" + SHARE_PAGE + work.shareCode);
        binding.tvPrepareTip.setText("选择分享方式");
        binding.btnClose.setOnClickListener(v -> dialog.dismiss());
        binding.layoutShareWeixin.setOnClickListener(v -> {
            // The bitmap is rendered at tap time, so it shows the artwork Glide has loaded by
            // then.
            if (toWeChat(activity, posterBitmap(binding.posterCard), SendMessageToWX.Req.WXSceneSession)) dialog.dismiss();
        });
        binding.layoutSharePyq.setOnClickListener(v -> {
            if (toWeChat(activity, posterBitmap(binding.posterCard), SendMessageToWX.Req.WXSceneTimeline)) dialog.dismiss();
        });
        binding.layoutShareMore.setOnClickListener(v -> {
            ImageShareUtil.shareBitmap(activity, posterBitmap(binding.posterCard), null, null);
            dialog.dismiss();
        });
        dialog.show();
    }

    /** A black-on-white QR code of the text, size x size pixels. */
    static Bitmap qrCode(String text, int size) {
        try {
            // Asks for a size × size matrix so that each cell maps to one pixel.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                // Fills row-major, e.g. the cell at x=3, y=2 goes to index 2 × 240 + 3 = 483.
                for (int x = 0; x < size; x++) pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            // Returns null when the text cannot be encoded, instead of throwing.
            return null;
        }
    }

    private static Bitmap posterBitmap(View poster) {
        // A view not yet laid out reports 0, and createBitmap rejects a 0 size, so at least 1 × 1
        // is used.
        int width = Math.max(1, poster.getWidth());
        int height = Math.max(1, poster.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        poster.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static boolean toWeChat(Activity activity, Bitmap poster, int scene) {
        // Creates a new API object for each share, with the app id taken from WxShareHelper.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, WxShareHelper.APP_ID, true);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(activity, R.string.please_install_weixin, Toast.LENGTH_SHORT).show();
            return false;
        }
        WXMediaMessage message = new WXMediaMessage(new WXImageObject(poster));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The millisecond timestamp gives each request its own transaction tag.
        req.transaction = "ka_poster" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        // The result of sendReq decides whether the caller closes the dialog.
        return api.sendReq(req);
    }
}
