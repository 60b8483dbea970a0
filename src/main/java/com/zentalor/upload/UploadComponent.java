/*
 * Drives submitting a finished drawing from an Activity. uploadWork stores the user, token, file
 * path and size string, then doUpload applies a 1.2-second debounce, a minimum of 20 seconds since
 * init and the daily quota before showing a confirmation dialog. On confirm, a positive user id
 * starts an UploadWorkClient upload shown in a progress dialog, and other ids get a login prompt.
 * Success records the quota, deletes the local work files through cancelCanSai and finishes the
 * Activity. The rejection and dialog-cancel paths also call cancelCanSai.
 */
package com.zentalor.upload;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentalor.base.BaseDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import me.LogUtil;

import oe.ContestSubmitDialog;
import oe.ToastUtil;
import oe.UploadProgressDialog;

import qe.Analytics;

public class UploadComponent {

    /**
     * Set by init. While it stays 0, the 20-second check in doUpload always passes.
     */
    private long initTime;
    private UploadProgressDialog uploadDialog;
    /**
     * Kept so the progress dialog's cancel action and cancelCanSai can stop the running upload.
     */
    private UploadWorkClient currentClient;
    private ProgressDialog mProgressDialog;

    private LinearLayout uploadWorkLinearLayout;
    private String imagesWh;

    private long lastClickAt = 0L;
    private static final long DEBOUNCE_MS = 1200L;

    private String filePath;
    /**
     * Unboxed in the quota checks, so it must be non-null when doUpload runs.
     */
    private Long userId;
    private String token;
    private ImageView preImage;
    private RelativeLayout previewLayout;
    private ImageView backImageView;
    private final Activity baseActivity;

    public UploadComponent(Activity baseActivity) {
        this.baseActivity = baseActivity;
    }

    private void dismissProgress() {
        if (uploadDialog != null) {
            uploadDialog.dismiss();
            uploadDialog = null;
        }
    }

    /**
     * Checks run in order: debounce, then the minimum time, then the quota, then the confirmation
     * dialog. Each rejection except the debounce deletes the work files through cancelCanSai.
     */
    private void doUpload() {
        long now = System.currentTimeMillis();
        // Taps within 1200 ms of the last accepted one are dropped silently, and lastClickAt only
        // moves when a tap passes.
        if (now - lastClickAt < DEBOUNCE_MS) return;
        lastClickAt = now;

        // Refuses when 20000 ms or less have passed since init, e.g. init at t and a tap at
        // t+15000.
        if (now - initTime <= 20000) {
            ToastUtil.makeText(baseActivity, "创作时间有点短～再润色一下会更容易上热门哦", Toast.LENGTH_SHORT).show();
            cancelCanSai();
            return;
        }

        if (!SubmissionLimiter.canSubmit(baseActivity, userId)) {
            ToastUtil.makeText(baseActivity, "今日投稿已达上限（3次）。明天再来继续发光吧～", Toast.LENGTH_SHORT).show();
            cancelCanSai();
            return;
        }

        // 组装弹窗文案
        int remaining = SubmissionLimiter.getRemaining(baseActivity, userId);
        String title = pickRandomTitle();
        String msg = pickRandomBody();
        // One success today gives remaining 2, shown as 2/3.
        msg += "\n今日剩余投稿次数：" + remaining + "/3";

        ContestSubmitDialog.show(baseActivity, filePath, new ContestSubmitDialog.Callback() {
            @Override public void onSubmit() {
                // The quota is checked again at confirm time, since the stored count can change
                // while the dialog is open.
                if (!SubmissionLimiter.canSubmit(baseActivity, userId)) {
                    ToastUtil.makeText(baseActivity, "今日投稿已达上限（3次）。明天再来继续发光吧～", Toast.LENGTH_SHORT).show();
                    cancelCanSai();
                    return;
                }
                // Zero or negative ids never upload and get the login prompt instead.
                if (userId > 0) {
                    startUploadTask();
                } else {
                    loginNow();
                }
            }
            @Override public void onCancel() {
                cancelCanSai();
            }
        }, title, msg);
    }

    /**
     * Neither button logs in. Cancel deletes the work files, while back only closes the dialog
     * because it is cancelable. The login button logs an analytics event and closes the Activity.
     */
    private void loginNow() {
        View view = baseActivity.getLayoutInflater().inflate(com.zentalor.R.layout.login_dialog, null);
        Dialog dialog = new BaseDialog(baseActivity, R.style.BaseCustomDialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        TextView tv_message = dialog.findViewById(com.zentalor.R.id.message_text);
        String title = "参赛需要先登录账号";
        String hint = "前往 首页 → 我的画廊 完成登录后就提交此作品";
        SpannableString message = new SpannableString(title + "\n" + hint);

        int high_color = baseActivity.getResources().getColor(R.color.brand_primary);
        int start1 = 0, end1 = title.length();
        message.setSpan(new StyleSpan(Typeface.BOLD), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 高亮 "首页 → 我的画廊"
        int start2 = (title + "\n").length() + 3, end2 = start2 + 9;
        // The title is 9 characters, plus the newline gives 10, plus the 3 characters before the
        // path gives a start of 13, and the 9-character path ends at 22. Editing either string
        // means recomputing these offsets.
        message.setSpan(new ForegroundColorSpan(high_color), start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_message.setText(message);

        View cancelButton = view.findViewById(com.zentalor.R.id.cancel_button);
        cancelButton.setOnClickListener(v -> {
            cancelCanSai();
            dialog.dismiss();
        });

        final Button loginButton = view.findViewById(com.zentalor.R.id.login_button);
        loginButton.setText("去登录");
        loginButton.setOnClickListener(v -> {
            // 避免重复点击
            loginButton.setEnabled(false);
            try {
                Map<String, Object> p = new HashMap<>();
                p.put("action", "contest_submit");
                p.put("draftId", "d_" + System.currentTimeMillis());
                if (filePath != null) p.put("filePath", filePath);
                if (imagesWh != null) p.put("size", imagesWh);
                p.put("ts", System.currentTimeMillis());
                Analytics.logEvent("needLoginForContest", p);
            } catch (Throwable e) {
                ToastUtil.makeText(baseActivity, "拉起登录失败，请稍后重试", Toast.LENGTH_SHORT).show();
            } finally {
                // Runs whether or not logging throws, so a failed log only adds a toast, and the
                // work files are kept either way.
                dialog.dismiss();
                baseActivity.finish();
            }
        });
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface di) {
                Window window = dialog.getWindow();
                if (window != null) {
                    DisplayMetrics dm = baseActivity.getResources().getDisplayMetrics();
                    ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
                    window.setBackgroundDrawable(colorDrawable);
                    window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                    // 85% of the screen width, e.g. a 1080 px screen gives 918 px, with the height
                    // wrapping the content.
                    window.setLayout((int) (dm.widthPixels * 0.85f), WindowManager.LayoutParams.WRAP_CONTENT);
                    window.setDimAmount(0.6f);
                }
            }
        });
        dialog.show();
    }
    private String pickRandomBody() {
        String[] bodies = {
                "原创更容易被推荐🔥\n提交后将参与评选，收获更多曝光与投票～",
                "好作品值得被更多人看见✨\n现在投稿，享受活动额外曝光！",
                "灵感在线，不要错过热门窗口～\n提交后即可参与评选与榜单排名。",
                "你的风格很抓眼👀\n投稿参赛，解锁更多关注与粉丝互动！",
                "社区正在热议，抓住流量高峰🚀\n提交即可获得额外曝光机会。"
        };
        // A fresh Random picks uniformly among the five texts; pickRandomTitle works the same way.
        int idx = new Random().nextInt(bodies.length);
        return bodies[idx];
    }

    private String pickRandomTitle() {
        String[] titles = {
                "这一笔很出彩，提交参赛吗？",
                "离上热门就差一步，提交参赛？",
                "投稿参赛，收获更多赞与关注！",
                "作品氛围感拉满，马上提交？",
                "提交参赛，下一位人气画师就是你！"
        };
        int idx = new Random().nextInt(titles.length);
        return titles[idx];
    }

    /**
     * Cancelling the progress dialog cancels currentClient, which then reports onCancelled.
     */
    private void startUploadTask() {
        uploadDialog = new UploadProgressDialog(baseActivity, () -> {
            if (currentClient != null) {
                currentClient.cancel();
            }
        });
        uploadDialog.show();
        // Starts at 95 before any stage reports; later onStageProgress values replace it.
        uploadDialog.setProgress(95);
        uploadDialog.setStage("准备上传...");

        UploadWorkClient.Request req = new UploadWorkClient.Request();
        req.userId = userId;
        req.token = token;
        req.filePath = filePath;
        req.imagesWh = imagesWh;
        req.tags = 40;

        File file = new File(filePath);
        // Takes the name up to its first dot, e.g. pic.v2.png gives pic. A name without a dot
        // makes substring throw.
        String name = file.getName().substring(0, file.getName().indexOf("."));
        String path = file.getParent() + "/.stk/" + name + ".stk";
        // The .stk file is sent only if it exists; otherwise stkPath is left unset.
        if(new File(path).exists()){
            req.stkPath = path;
        }

        currentClient = new UploadWorkClient();
        currentClient.startUpload(req, new UploadWorkClient.UploadListener() {
            @Override
            public void onStage(UploadWorkClient.Stage stage) {
                // dismissProgress nulls the dialog, so stage events that arrive after completion
                // are ignored.
                if (uploadDialog == null) return;

                switch (stage) {
                    case PREPARE:
                        uploadDialog.setStage("准备上传...");
                        break;
                    case UPLOAD_STK:
                        uploadDialog.setStage("上传轨迹文件...");
                        break;
                    case UPLOAD_IMAGE:
                        uploadDialog.setStage("上传作品图片...");
                        break;
                    case MAKE_THUMB:
                        uploadDialog.setStage("生成缩略图...");
                        break;
                    case UPLOAD_THUMB:
                        uploadDialog.setStage("上传缩略图...");
                        break;
                    case RELEASE:
                        uploadDialog.setStage("发布中...");
                        break;
                }
            }

            @Override
            public void onStageProgress(UploadWorkClient.Stage stage, int percent) {
                if (uploadDialog != null) {
                    uploadDialog.setProgress(percent);
                }
                LogUtil.d("UploadComponent", stage + " " + percent + "%");
            }

            @Override
            public void onSuccess(String workId) {
                dismissProgress();
                // Deletes the local image and its .ly1, .stk and .tmb companions now that the
                // server has the work, and cancels the finished client.
                cancelCanSai();
                if (userId != null && userId > 0) {
                    // Only a server success uses up quota; errors and cancellations leave the
                    // count unchanged.
                    SubmissionLimiter.recordSuccess(baseActivity, userId);
                }
                Toast.makeText(baseActivity, "提交成功，等待审核～作品越原创越容易被推荐！", Toast.LENGTH_SHORT).show();
                Analytics.logEvent("work_submitted", new HashMap<String, Object>());
                baseActivity.finish();
            }

            @Override
            public void onError(String message, Throwable t) {
                // On error the local files are kept and the Activity stays open.
                dismissProgress();
                Toast.makeText(baseActivity, "提交失败： " + message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled() {
                dismissProgress();
                Toast.makeText(baseActivity, "已取消上传", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * For /dir/pic.png this deletes /dir/pic.png, /dir/pic.ly1, /dir/.stk/pic.stk and
     * /dir/.thumb/pic.tmb, ignoring delete results. A null or empty path skips deletion but still
     * cancels any client.
     */
    public void cancelCanSai() {
        if (filePath != null && !filePath.isEmpty()) {
            File file = new File(filePath);
            String name = file.getName().substring(0, file.getName().indexOf("."));
            String soleFilePath = file.getParent() + "/" + name + ".ly1";
            String stkFilePath = file.getParent() + "/.stk/" + name + ".stk";
            String thumbFilePath = file.getParent() + "/.thumb/" + name + ".tmb";
            file.delete();
            File soleFile = new File(soleFilePath);
            soleFile.delete();
            File stkFile = new File(stkFilePath);
            stkFile.delete();
            File thumbFile = new File(thumbFilePath);
            thumbFile.delete();
        }
        if(currentClient!=null){
            currentClient.cancel();
        }
    }

    /**
     * The fields are stored before doUpload because the dialog callbacks read them later.
     */
    public void uploadWork(Long userId, String token, String filePath, String imagesWh) {
        this.userId = userId;
        this.token = token;
        this.imagesWh = imagesWh;
        this.filePath = filePath;
        doUpload();
    }

    /**
     * Call when editing starts; the stored time feeds the 20-second minimum in doUpload.
     */
    public void init() {
        this.initTime = System.currentTimeMillis();
    }

    
}
