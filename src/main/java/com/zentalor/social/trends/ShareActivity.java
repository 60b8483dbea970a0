/*
 * Shows a preview card for one artwork and lets the user share it as an image. start packs an id,
 * an image path or URL and a nickname into the intent. onCreate reads them, fills the caption and
 * header text (a positive id shows "作品编号 <id>", otherwise a generic title and hint), loads the
 * image with Glide and tints the card from the image's top-left pixel. Each share button first
 * snapshots the on-screen layout with captureLayout. The WeChat path then sends that bitmap
 * through wxApi with a thumbnail, while the system path writes it as a PNG to the cache and shares
 * it through a FileProvider URI.
 */
package com.zentalor.social.trends;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zentalor.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import fennelor.kidspaint.common.BaseActivity;
import fennelor.kidspaint.common.SafeClickListener;

public class ShareActivity extends BaseActivity {
    /**
     * Intent extra keys. start writes them and onCreate reads them back, so both sides must use
     * these constants.
     */
    public static final String EXTRA_SHARE_ID = "share_id";
    public static final String EXTRA_SHARE_IMAGE = "share_image";
    public static final String EXTRA_NICKNAME = "nickname";

    /**
     * Filled from the intent in onCreate. wxApi is assigned only there and is what shareToWeChat
     * sends through.
     */
    public int shareId;
    public String imagePath;
    public String nickname;
    public IWXAPI wxApi;

    /**
     * 启动分享页
     */
    public static void start(Activity activity, int shareId, String imagePath, String nickname) {
        // imagePath may be an http(s) URL or a local file path; onCreate decides which before
        // loading it.
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra(EXTRA_SHARE_ID, shareId);
        intent.putExtra(EXTRA_SHARE_IMAGE, imagePath);
        intent.putExtra(EXTRA_NICKNAME, nickname);
        activity.startActivity(intent);
    }

    /**
     * 供点击回调调用微信分享
     */
    public static void forwardWeChatShare(ShareActivity activity, int scene) {
        // Thin static hooks that the click listeners in onCreate call; each one just invokes the
        // instance method on the given activity.
        activity.shareToWeChat(scene);
    }

    /**
     * 供点击回调调用系统分享
     */
    public static void forwardSystemShare(ShareActivity activity) {
        activity.shareViaSystem();
    }

    public final void shareViaSystem() {
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // captureLayout draws what is on screen, so this has to run after layout. The bitmap is
        // recycled once saveToCache has finished, whether or not saving succeeded.
        Bitmap bitmap = captureLayout();
        File file = saveToCache(bitmap);
        if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();

        // saveToCache returns null for a null bitmap or on an IOException; the user only gets a
        // short toast.
        if (file == null) {
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // getUriForFile only accepts files under a path configured for that authority, so the
        // share/ cache subfolder used by saveToCache has to be covered.
        Uri uri = FileProvider.getUriForFile(this, f5.FileProviderAuthority.AUTHORITY, file);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // Grants the receiving app read access to the content URI; without it the chosen app
        // cannot open the image.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, "分享作品"));
    }

    public final void shareToWeChat(int scene) {
        Bitmap bitmap = captureLayout();
        if (bitmap == null) {
            Toast.makeText(this, "生成分享图失败", Toast.LENGTH_SHORT).show();
            return;
        }

        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage(imageObject);

        // 缩略图处理
        Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 200, 200, true);
        // The thumbnail is forced to exactly 200×200 whatever the layout's aspect ratio, then
        // JPEG-encoded at quality 85 by toJpegBytes.
        msg.thumbData = toJpegBytes(thumbBitmap);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current epoch milliseconds give each request its own transaction string.
        req.transaction = "img_" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        wxApi.sendReq(req);

        bitmap.recycle();
        thumbBitmap.recycle();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        // 1. 获取传递的参数
        shareId = getIntent().getIntExtra(EXTRA_SHARE_ID, 0);
        // imagePath and nickname are null when their extras are missing. A null imagePath is
        // passed to Glide unchanged further down.
        imagePath = getIntent().getStringExtra(EXTRA_SHARE_IMAGE);
        nickname = getIntent().getStringExtra(EXTRA_NICKNAME);

        // 2. 设置底部信息（时间或作者）
        TextView tvCreateTime = findViewById(R.id.tvCreateTime);
        if (tvCreateTime != null) {
            // A missing or blank nickname gives "创作于 " plus today's date in yyyy-MM-dd; otherwise
            // nickname X gives "X 的作品".
            if (nickname == null || nickname.trim().isEmpty()) {
                String time = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
                tvCreateTime.setText("创作于 " + time);
            } else {
                tvCreateTime.setText(nickname + " 的作品");
            }
        }

        // 3. 初始化微信 API
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        // --- 关闭按钮 ---
        findViewById(R.id.closeImg).setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                finish();
            }
        });

        // --- 状态切换：编号模式 vs 预览模式 ---
        if (shareId > 0) {
            ((TextView) findViewById(R.id.tipTopTxt)).setText("作品编号 " + shareId);
        } else {
            ((TextView) findViewById(R.id.tipTopTxt)).setText("魔术画画作品");
            ((TextView) findViewById(R.id.stepDesc)).setText("长按识别二维码，进入魔术画画APP 星球画廊，看朋友们的画画作品视频吧～");
        }

        final ImageView imgImage = findViewById(R.id.mainImg);
        CardView cardView = findViewById(R.id.previewCard);

        // --- 图片加载与取色 ---
        Object loadSource = (imagePath == null || imagePath.startsWith("http")) ? imagePath : new File(imagePath);

        // loadSource, chosen just above, keeps any string starting with "http" (so https too) as a
        // URL and wraps any other non-null path in a File. Memory and disk caches are both
        // skipped, so every open decodes the image again.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        Glide.with(this).asBitmap().load(loadSource).apply(options).into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                imgImage.setImageDrawable(placeholder);
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                imgImage.setImageBitmap(resource);
                // The card's background is taken from the image's top-left pixel so it blends with
                // the image edge. onLoadCleared resets only the image, not the card color.
                int pixelColor = resource.getPixel(0, 0); // 获取左上角颜色作为背景底色
                cardView.setCardBackgroundColor(pixelColor);
            }
        });

        // --- 按钮监听逻辑 ---

        // 微信好友
        findViewById(R.id.tweixin).setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                ShareActivity.forwardWeChatShare(ShareActivity.this, SendMessageToWX.Req.WXSceneSession);
            }
        });

        // 朋友圈
        findViewById(R.id.tpengyouquan).setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                ShareActivity.forwardWeChatShare(ShareActivity.this, SendMessageToWX.Req.WXSceneTimeline);
            }
        });

        // 系统其他分享
        findViewById(R.id.tother).setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                ShareActivity.forwardSystemShare(ShareActivity.this);
            }
        });
    }

    public final byte[] toJpegBytes(Bitmap b) {
        // Returns null if compression throws; shareToWeChat stores whatever comes back as
        // thumbData.
        try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
            b.compress(Bitmap.CompressFormat.JPEG, 85, baos);
            return baos.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    public final Bitmap captureLayout() {
        View root = findViewById(R.id.mainLyaout);
        // The snapshot has the view's current size and content, including the caption and card
        // color. A zero width or height, as before the first layout pass, makes createBitmap
        // throw. At 1080×1920 the ARGB_8888 bitmap takes 1080·1920·4 ≈ 8.3 MB.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    public final File saveToCache(Bitmap b) {
        if (b == null) return null;
        File dir = new File(getCacheDir(), "share");
        // The mkdirs result isn't checked. If the folder can't be created, the FileOutputStream
        // below fails and the method returns null.
        if (!dir.exists()) dir.mkdirs();
        // Millisecond-stamped names keep successive shares from overwriting each other.
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            b.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
