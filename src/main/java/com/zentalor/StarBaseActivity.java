/*
 * Base activity that, on creation, hides the system bars and attaches a listener that keeps hiding
 * them, loads four menu and detail animations, and creates a reusable drag image view. It reports
 * resume and pause to MobclickAgent and passes each permission result to the PermissionHelper
 * singleton. It can show explanation dialogs that, on confirm, request storage or phone-state
 * permission through one shared callback, which defaults to doing nothing. It also keeps a check
 * counter in private preferences and caches views looked up by id.
 */
package com.zentalor;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentalor.business.common.PermissionHelper;
import com.zentalor.click.AbstractThrottledClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings({"EmptyMethod", "WeakerAccess", "unused", "ClickableViewAccessibility"})
public class StarBaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        // The flags are set here, before any subclass sets its content, and the attached listener
        // sets them again whenever the system changes bar visibility.
        hideBottomUIMenubase(window);
        // 加载动画
        menuOpenAnimation = AnimationUtils.loadAnimation(this, R.anim.menu_open);
        // Each animation is loaded once per activity and shared through public fields and
        // accessors, so subclasses can swap one through its setter.
        menuCloseAnimation = AnimationUtils.loadAnimation(this, R.anim.menu_close);
        alphaOpenAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_open);
        alphaCloseAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_close);

        // 创建对象
        dragImageView = new ImageView(this);
        // CENTER_CROP fills the view's bounds and crops the overflow, so the image keeps its
        // aspect ratio.
        dragImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    // Does nothing here and is final, so subclasses cannot override it.
    public final void createFinish() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reported after super, and paired with the onPause report below, so each foreground
        // period is bracketed by one resume and one pause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    // Shows the message as a short Toast on this activity's context, so no layout or anchor view
    // is needed.
    protected final void showSnackbar(@NonNull String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }


    // 菜单按钮-打开动画
    public Animation menuOpenAnimation;
    // 菜单按钮-关闭动画
    public Animation menuCloseAnimation;
    // 展开详细-打开动画
    public Animation alphaOpenAnimation;
    // 展开详细-关闭动画
    public Animation alphaCloseAnimation;
    // 供拖拽使用
    public ImageView dragImageView;

    // Passed to both permission requests in this class; it starts as a no-op and must be replaced
    // through setPermissionsResult before a request if the caller needs the outcome.
    private PermissionHelper.PermissionCallback permissionsResult = new NoOpPermissionCallback();

    // Chooses flags by API level: up to 11 sets nothing, 12 to 18 sets one value, and 19 or later
    // sets sticky immersive with fullscreen and hidden navigation. On every level the listener is
    // then attached.
    public final void hideBottomUIMenubase(@NonNull Window pwindow) {
        int SDK_INT = android.os.Build.VERSION.SDK_INT;
        if (SDK_INT > 11 && SDK_INT < 19) {
            pwindow.getDecorView().setSystemUiVisibility(View.GONE);
        } else if (SDK_INT >= 19) {
            // With sticky immersive, a swipe reveals the bars only for a while and does not clear
            // these flags.
            pwindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        pwindow.getDecorView().setOnSystemUiVisibilityChangeListener(new HideBottomUiListener(pwindow));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The activity, request code, permissions and grant results go to the shared helper
        // unchanged, after the framework's own handling.
        PermissionHelper.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    // 检查存储权限
    public final void checkStorePermission(@NonNull final Activity context) {
        // Returns at once when storage write is already granted, so the dialog appears only while
        // that permission is missing.
        if(isStoragePermissionOK()) return;
        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        dialog.setContentView(R.layout.custom_permission_storage);
        // Back presses and outside taps do not close this dialog; the confirm button's handler
        // dismisses it.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        final TextView confirm = dialog.findViewById(R.id.permission_confirm);
        confirm.setOnClickListener(new AbstractThrottledClickListener(this) {
            @Override
            public void onClickX(@NonNull View v) {
                // Dismissing before the request starts keeps the explanation dialog from staying
                // behind the system permission prompt.
                dialog.dismiss();
                startStoragePermission();
            }
        });
        dialog.show();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean isOtherPermissionOK() {
        // Collects missing permissions and succeeds only when the list is empty; with one
        // permission this equals a single grant check.
        final List<String> permissionsList = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
            permissionsList.add(Manifest.permission.READ_PHONE_STATE);
        return permissionsList.size() == 0;
    }

    private void startAdPermission() {
        final String[] permissions = {Manifest.permission.READ_PHONE_STATE};
        // Passes the common explanation text and true as the fourth argument, while the storage
        // request below passes false with its own text.
        PermissionHelper.getInstance().requestPermissions(this, permissions, R.string.permission_common_explain, true, permissionsResult);
    }

    //检查其它权限
    private void checkAdPermission(@NonNull final Activity activity) {
        // Same flow as the storage check, but for phone state: it returns when already granted,
        // otherwise it shows a dialog that cannot be cancelled, whose confirm button dismisses it
        // and then starts the request.
        if(isOtherPermissionOK()) return;
        final Dialog dialog = new Dialog(this,R.style.CustomDialog);
        dialog.setContentView(R.layout.custom_permission_ad);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        TextView confirm = dialog.findViewById(R.id.permission_confirm);
        confirm.setOnClickListener(new AbstractThrottledClickListener(this) {
            @Override
            public void onClickX(@NonNull View v) {
                dialog.dismiss();
                startAdPermission();
            }
        });
        dialog.show();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean isStoragePermissionOK() {
        final List<String> permissionsList = new ArrayList<>();
        // Only WRITE_EXTERNAL_STORAGE decides the result.
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return permissionsList.size() == 0;
    }
    // 存储权限
    private void startStoragePermission() {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionHelper.getInstance().requestPermissions(this, permissions, R.string.permission_storage, false, permissionsResult);
    }

    public final int getOtherCheckCount(@NonNull Context ctx) {
        // Both counter accessors use the private "common" preferences file and the "other_check"
        // key; a value never written reads as 0.
        SharedPreferences sharedPreferences = ctx.getSharedPreferences("common", Activity.MODE_PRIVATE);
        return sharedPreferences.getInt("other_check", 0);
    }
    public final void setOtherCheckCount(@NonNull Context ctx, int num) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences("common", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("other_check", num);
        // apply saves asynchronously: a read right after sees the new value in memory, though the
        // disk write may still be pending.
        editor.apply();
    }

    public final ImageView getDragImageView() {
        return dragImageView;
    }
    public final void setDragImageView(ImageView dragImageView) {
        this.dragImageView = dragImageView;
    }
    public final Animation getMenuOpenAnimation() {
        return menuOpenAnimation;
    }
    public final void setMenuOpenAnimation(Animation menuOpenAnimation) {
        this.menuOpenAnimation = menuOpenAnimation;
    }
    public final Animation getMenuCloseAnimation() {
        return menuCloseAnimation;
    }
    public final void setMenuCloseAnimation(Animation menuCloseAnimation) {
        this.menuCloseAnimation = menuCloseAnimation;
    }
    public final Animation getAlphaOpenAnimation() {
        return alphaOpenAnimation;
    }
    public final void setAlphaOpenAnimation(Animation alphaOpenAnimation) {
        this.alphaOpenAnimation = alphaOpenAnimation;
    }
    public final Animation getAlphaCloseAnimation() {
        return alphaCloseAnimation;
    }
    public final void setAlphaCloseAnimation(Animation alphaCloseAnimation) {
        this.alphaCloseAnimation = alphaCloseAnimation;
    }
    public final PermissionHelper.PermissionCallback getPermissionsResult() {
        return permissionsResult;
    }
    // Replacing the callback affects only requests started afterwards, since each request is
    // handed the current field value.
    public final void setPermissionsResult(PermissionHelper.PermissionCallback permissionsResult) {
        this.permissionsResult = permissionsResult;
    }

    // Maps Integer view ids to the views found for them; it is created on the first lookup.
    private HashMap _$_findViewCache;

    public void _$_clearFindViewByIdCache() {
        // Needed after the content view changes, or views from the old layout would still be
        // returned.
        if (this._$_findViewCache != null)
            this._$_findViewCache.clear();
    }

    public View _$_findCachedViewById(int viewId) {
        View view;
        if (this._$_findViewCache == null)
            this._$_findViewCache = new HashMap();

        // A stored null counts as a miss, so an id whose lookup found nothing is searched again on
        // every call, while a found view is returned later without a search.
        Object cached = this._$_findViewCache.get(Integer.valueOf(viewId));
        if (cached == null) {
            view = this.findViewById(viewId);
            this._$_findViewCache.put(Integer.valueOf(viewId), view);
        } else
            view = (View) cached;

        return view;
    }
}
