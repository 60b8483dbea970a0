/*
 * Shows one saved gallery work full screen, entered through a shared-element transition from the
 * cover the user tapped. Callers build the intent with newIntent or startActivity, which wrap the
 * work in LocalWorkItemWrap and store a transition name. onCreate unwraps the work and gives the
 * PhotoView the same transition name. It then postpones the enter transition and starts it only
 * once Glide has finished loading the image, whether the load succeeded or failed. The buttons
 * close the screen, delete the work, reopen it in its editor, or share the picture.
 */
package com.zentalor.gallery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.ixtafen.magicdoodle.activity.NewWorkActivityStar;
import com.github.chrisbanes.photoview.PhotoView;
import com.zentalor.R;
import com.midavex.GlowActivityStar;
import com.zentalor.symmetry.SymmetryActivity;

import java.io.File;
import java.io.Serializable;

import share.ImageShareUtil;
import workstore.GalleryWork;
import workstore.WorkNames;
import workstore.WorkRepository;

import fennelor.kidspaint.common.BaseActivity;
import fennelor.kidspaint.common.SafeClickListener;

public class GalleryPreviewActivity extends BaseActivity {
    public PhotoView photoView;
    /**
     * Rebuilt from the intent in onCreate; when it comes back null the activity finishes before
     * any button other than close gets a listener.
     */
    public GalleryWork item;
    public static final String EXTRA_ITEM = "extra_item";
    public static final String EXTRA_TN = "extra_tn";

    // 未传入转场名时的默认值
    private static final String TN_GALLERY_PREVIEW = "gallery_preview";

    /**
     * Falls back to the name WorkNames derives from the work when the cover has none, the same
     * rule the other two launch helpers use, so the stored name matches the one given to the scene
     * animation for the same view.
     */
    public static Intent newIntent(@NonNull Activity host, @NonNull GalleryWork item, @NonNull View coverView) {
        Intent intent = new Intent(host, GalleryPreviewActivity.class);
        intent.putExtra(EXTRA_ITEM, new LocalWorkItemWrap(item));

        String tn = ViewCompat.getTransitionName(coverView);
        // 未设置转场名时按作品生成
        if (tn == null || tn.length() == 0) tn = WorkNames.transitionName(item);

        intent.putExtra(EXTRA_TN, tn);
        return intent;
    }

    public static ActivityOptionsCompat getTransitionActivityOptions(@NonNull Activity activity,
        @NonNull View transitionView,
        @NonNull GalleryWork data) {
        String tn = ViewCompat.getTransitionName(transitionView);
        if (tn == null || tn.length() == 0) tn = WorkNames.transitionName(data);
        return ActivityOptionsCompat.makeSceneTransitionAnimation(activity, transitionView, tn);
    }

    /**
     * Builds the intent extra and the scene animation from one computed name, so this screen's
     * PhotoView and the caller's cover view pair up in the transition.
     */
    public static void startActivity(@NonNull Activity activity, @NonNull View transitionView,
        @NonNull GalleryWork data) {
        Intent intent = new Intent(activity, GalleryPreviewActivity.class);
        intent.putExtra(EXTRA_ITEM, new LocalWorkItemWrap(data));

        String tn = ViewCompat.getTransitionName(transitionView);
        if (tn == null || tn.length() == 0) tn = WorkNames.transitionName(data);
        intent.putExtra(EXTRA_TN, tn);

        activity.startActivity(intent,
            ActivityOptionsCompat
                .makeSceneTransitionAnimation(activity, transitionView, tn)
                .toBundle());
    }

    /**
     * 图片铺满父布局, 父布局不再适配系统窗口
     */
    public final void setupFitsSystemWindows(@NonNull PhotoView photoView) {
        // Existing FrameLayout params are edited in place; any other kind is replaced outright
        // with fresh match-parent params, which drops whatever margins or settings they carried.
        ViewGroup.LayoutParams layoutParams1 = photoView.getLayoutParams();
        if (layoutParams1 instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) photoView.getLayoutParams();
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            photoView.setLayoutParams(layoutParams);
        } else {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            photoView.setLayoutParams(layoutParams);
        }
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Together with setDecorFitsSystemWindows(false) in onCreate, clearing this on the parent
        // lets the image extend under the system bars instead of being inset.
        View parent = (View) photoView.getParent();
        if (null != parent) {
            parent.setFitsSystemWindows(false);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // A window feature has to be requested before any content is added, so these calls run
        // ahead of super.onCreate and setContentView.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_preview);
        photoView = findViewById(R.id.photoView);
        setupFitsSystemWindows(photoView);
        View btnClose = findViewById(R.id.btnClose);
        View btnDelete = findViewById(R.id.btnDelete);
        View btnContinue = findViewById(R.id.btnContinue);
        View btnShare = findViewById(R.id.btnShare);

        btnClose.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                finishAfterTransition();
            }
        });
        // A missing extra leaves item null, and the screen closes at once.
        LocalWorkItemWrap tmp = (LocalWorkItemWrap) getIntent().getSerializableExtra(EXTRA_ITEM);
        item = tmp != null ? tmp.toItem() : null;
        if (item == null) {
            finish();
            return;
        }
        // Must match the name the launching screen gave its cover, or the shared-element animation
        // has nothing to pair with; the constant is used only when the caller sent no name.
        String tn = getIntent().getStringExtra(EXTRA_TN);
        if (tn == null || tn.length() == 0) {
            tn = TN_GALLERY_PREVIEW;
        }
        ViewCompat.setTransitionName(photoView, tn);

        photoView.setOnViewTapListener((v, x, y) -> dismissWithAnim(v, x, y));
        // The enter transition waits for the image, and the view stays at alpha 0 until a listener
        // callback reveals it, so the animation never runs over an empty or stale drawable.
        supportPostponeEnterTransition();
        photoView.setAlpha(0.0f);
        // Clearing the earlier request and drawable first keeps an old bitmap from showing while
        // the new one loads.
        Glide.with(this).clear(photoView);
        photoView.setImageDrawable(null);
        File file = item.imagePath == null ? null : new File(item.imagePath);
        // Memory and disk caching are both off, and the cache key is the file's modification time,
        // so an edited work is read again from disk; a null path uses the key 0.
        Glide.with(this).load(file)
            .dontAnimate()
            .placeholder(R.color.black)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .signature(new ObjectKey(file == null ? 0L : file.lastModified()))
            .listener(new RequestListener<Drawable>() {
                // Both outcomes reveal the view and release the postponed transition; without the
                // failure branch, a missing file would leave the screen waiting.
                public final void revealAfterFailure() {
                    photoView.setAlpha(1f);
                    resetPhotoView(photoView);
                    supportStartPostponedEnterTransition();
                }

                public final void revealAfterSuccess() {
                    photoView.setAlpha(1f);
                    resetPhotoView(photoView);
                    supportStartPostponedEnterTransition();
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                    DataSource dataSource, boolean isFirstResource) {
                    // Posting defers the reveal until after Glide has set the drawable, and
                    // returning false lets Glide deliver the resource to the view as usual.
                    photoView.post(() -> revealAfterSuccess());
                    return false;
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                    boolean isFirstResource) {
                    photoView.post(() -> revealAfterFailure());
                    return false;
                }
            })
            .into(photoView);
        btnDelete.setOnClickListener(new SafeClickListener(this) {
            private void deleteConfirmed() {
                // If the repository reports failure, nothing happens and the screen stays open; on
                // success the work's type goes back to the caller under changed_type.
                boolean ok = WorkRepository.deleteWork(GalleryPreviewActivity.this, item);
                if (ok) {
                    Intent result = new Intent();
                    result.putExtra("changed_type", item.type);
                    setResult(RESULT_OK, result);
                    finishAfterTransition();
                }
            }

            @Override
            public void onSafeClick(View v) {
                // The delete is passed to the confirmation helper as a callback instead of running
                // here.
                AdSessionHolder.showConfirmDialog(
                        GalleryPreviewActivity.this,
                        "确认删除这幅作品吗？",
                    this::deleteConfirmed
                );
            }
        });
        btnContinue.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                // The editor is started before this screen closes, and plain finish skips the
                // return transition.
                dispatchContinue(item);
                GalleryTracker.trackContinue(item.type);
                finish();
            }
        });
        // The share button may be absent from the layout, so it is wired only when found.
        if (btnShare != null) {
            btnShare.setOnClickListener(new SafeClickListener(this) {
                @Override
                public void onSafeClick(View v) {
                    try {
                        Bitmap bitmap = null;
                        // Prefers the bitmap already on screen and decodes the file only when the
                        // drawable is not a BitmapDrawable; with neither, sharing does nothing,
                        // and anything thrown while sharing is dropped.
                        if (photoView.getDrawable() instanceof BitmapDrawable) {
                            bitmap = ((BitmapDrawable) photoView.getDrawable()).getBitmap();
                        }
                        if (bitmap == null && item != null && item.imagePath != null) {
                            bitmap = BitmapFactory.decodeFile(item.imagePath);
                        }
                        if (bitmap == null) return;
                        ImageShareUtil.ShareCallback cb = new ImageShareUtil.ShareCallback() {
                        };
                        ImageShareUtil.shareBitmap(GalleryPreviewActivity.this, bitmap, cb, null);
                    } catch (Throwable t) {
                        // 忽略分享异常
                    }
                }
            });
        }
    }

    /**
     * Returns the zoomable view to unscaled, untranslated state after the image arrives; errors
     * are swallowed so the reveal step that follows, starting the postponed transition, still
     * runs.
     */
    public final void resetPhotoView(@NonNull PhotoView photoView) {
        try {
            photoView.setTranslationX(0f);
            photoView.setTranslationY(0f);
            photoView.setScale(1f, false);
            photoView.requestLayout();
            photoView.invalidate();
        } catch (Throwable ignore) {
        }
    }

    /**
     * The tap coordinates are unused: any tap on the image closes the screen with the return
     * transition.
     */
    public final void dismissWithAnim(View v, float x, float y) {
        finishAfterTransition();
    }

    /**
     * Type 0 reopens the work by id in NewWorkActivityStar, and type 1 passes the image path to
     * GlowActivityStar. Every other value, negative ones included, goes to SymmetryActivity with
     * the path.
     */
    public final void dispatchContinue(@NonNull GalleryWork item) {
        switch (item.type) {
            case 0: {
                Intent intent = new Intent(this, NewWorkActivityStar.class);
                intent.putExtra("paint_name", item.id);
                intent.putExtra("isPlayMode", false);
                startActivity(intent);
                break;
            }
            case 1: {
                // 启动GLOW继续创作
                Intent intent = new Intent(this, GlowActivityStar.class);
                intent.putExtra("paint_name", item.imagePath);
                intent.putExtra("from_gallery", true);
                startActivity(intent);
                break;
            }
            default: {
                Intent intent = new Intent(this, SymmetryActivity.class);
                intent.putExtra("path", item.imagePath);
                intent.putExtra("onlyMovie", false);
                startActivity(intent);
                break;
            }
        }
    }

    /**
     * 可序列化的作品包装, 用于通过Intent传递
     */
    public static class LocalWorkItemWrap implements Serializable {
        public int type;
        public String id;
        public String imagePath;
        public String trackPath;
        public long createTime;
        public String deleteKey;

        /**
         * Copies all six fields of the work so that toItem can rebuild a GalleryWork with the same
         * values after the intent round trip; item must not be null.
         */
        public LocalWorkItemWrap(GalleryWork item) {
            this.type = item.type;
            this.id = item.id;
            this.imagePath = item.imagePath;
            this.trackPath = item.trackPath;
            this.createTime = item.createTime;
            this.deleteKey = item.deleteKey;
        }

        public GalleryWork toItem() {
            return new GalleryWork(type, id, imagePath, trackPath, createTime, deleteKey);
        }
    }
}
