/*
 * Collects a feedback category and a free-text description and submits them to the social network
 * service. Tapping one of five tag views stores its label in type and restyles all tags through
 * highlightTag; an intent extra can preselect a tag, and another carries an optional target user
 * id. submitFeedback checks both fields, shows a blocking progress dialog and sends the request.
 * It closes the screen only when the server returns success with a true payload. The dialog is
 * created lazily, reused, and dismissed in every callback and in onDestroy.
 */
package com.zentalor.social.setting;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.zentalor.R;
import com.zentalor.network.SocialNetworkService;
import com.zentalor.network.model.ApiResult;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import fennelor.kidspaint.common.BaseActivity;
import fennelor.kidspaint.common.SafeClickListener;
import fennelor.kidspaint.foundation.NetworkGlobalObjects;

/**
 * description: 反馈
 */
public class FeedbackActivity extends BaseActivity {
    /**
     * Intent extra holding a category label; it must equal one of the five labels checked in
     * onCreate to preselect a tag.
     */
    public static final String EXTRA_DEFAULT_TYPE = "extra_default_type";
    /**
     * Intent extra with a long user id; an absent extra reads as 0, meaning no target user.
     */
    public static final String EXTRA_TARGET_USER_ID = "extra_target_user_id";

    public ImageButton backButton;
    public TextView vipTypeView;
    public TextView contentTypeView;
    public TextView suggestTypeView;
    public TextView consultTypeView;
    public TextView otherTypeView;

    public EditText contentInput;
    public TextView submitButton;

    public ProgressDialog progressDialog;
    public SocialNetworkService service;

    /**
     * Values above 0 are sent with the feedback; 0 or less is sent as a null id.
     */
    public long targetUserId = 0;
    /**
     * Empty means no category has been chosen, which blocks submission.
     */
    public String type = "";

    /**
     * Holds the five tags so highlightTag can restyle all of them on each selection.
     */
    public final List<TextView> typeViews = new ArrayList<>();

    private void initViews() {
        backButton = findViewById(R.id.btnBack);
        contentInput = findViewById(R.id.etContent);
        submitButton = findViewById(R.id.btnSubmit);

        vipTypeView = findViewById(R.id.tvTypeVip);
        contentTypeView = findViewById(R.id.tvTypeContent);
        suggestTypeView = findViewById(R.id.tvTypeSuggest);
        consultTypeView = findViewById(R.id.tvTypeConsult);
        otherTypeView = findViewById(R.id.tvTypeOther);

        // Cleared first so a repeated initViews call does not add the tags twice.
        typeViews.clear();
        typeViews.add(vipTypeView);
        typeViews.add(contentTypeView);
        typeViews.add(suggestTypeView);
        typeViews.add(consultTypeView);
        typeViews.add(otherTypeView);
    }

    private void bindListeners() {
        backButton.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                finish();
            }
        });

        vipTypeView.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                selectType("会员相关", vipTypeView);
            }
        });

        contentTypeView.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                selectType("内容反馈", contentTypeView);
            }
        });

        suggestTypeView.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                selectType("提建议", suggestTypeView);
            }
        });

        consultTypeView.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                selectType("咨询", consultTypeView);
            }
        });

        otherTypeView.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                selectType("其他", otherTypeView);
            }
        });

        submitButton.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                submitFeedback();
            }
        });
    }

    /**
     * Keeps the stored label and the highlighted tag in step; both the tag clicks and the intent
     * preselection go through here.
     */
    public final void selectType(String value, TextView view) {
        type = value;
        highlightTag(view);
    }

    public final void submitFeedback() {
        // The text is trimmed, so input made only of whitespace counts as empty.
        String text = contentInput.getText().toString().trim();
        // The category check runs first, so when both fields are missing only the category message
        // shows.
        if (TextUtils.isEmpty(type)) {
            Toast.makeText(this, "类型不能空哦", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(this, "描述不能空哦", Toast.LENGTH_SHORT).show();
            return;
        }

        showProgress("提交中...");

        // Boxed so that a missing target can be passed as null rather than 0.
        Long toUserId = targetUserId > 0 ? targetUserId : null;
        service.addFeedback(text, type, "", toUserId)
                .enqueue(new Callback<ApiResult<Boolean>>() {
                    @Override
                    public void onResponse(Call<ApiResult<Boolean>> call, Response<ApiResult<Boolean>> response) {
                        hideProgress();
                        if (response.isSuccessful() && response.body() != null) {
                            ApiResult<Boolean> result = response.body();
                            // A successful result with null or false data is treated as a failure
                            // and falls through to the message branch.
                            if (result.isSuccess() && result.getData() != null && result.getData()) {
                                Toast.makeText(FeedbackActivity.this, "感谢您的反馈！", Toast.LENGTH_LONG).show();
                                // The screen closes only on confirmed success; on every other
                                // outcome the typed text stays for another try.
                                finish();
                            } else {
                                // Falls back to a generic message when the server sends none.
                                String msg = result.getMsg() != null ? result.getMsg() : "提交失败";
                                Toast.makeText(FeedbackActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(FeedbackActivity.this, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<Boolean>> call, Throwable t) {
                        hideProgress();
                        Toast.makeText(FeedbackActivity.this, "网络错误：" + t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void showProgress(String message) {
        // Created once and reused; setCancelable(false) stops back presses and outside taps from
        // dismissing it while a request runs.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    private void hideProgress() {
        // Does nothing when no dialog was created or it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Dismisses the dialog before super.onDestroy so a showing dialog does not outlive its
        // window.
        hideProgress();
        super.onDestroy();
    }

    public final void highlightTag(TextView selected) {
        for (TextView tag : typeViews) {
            // Compared by reference. The matching tag gets the selected drawable and text color,
            // and every other tag gets the unselected pair.
            if (tag == selected) {
                tag.setBackgroundResource(R.drawable.bg_feedback_tag_selected);
                tag.setTextColor(0xff111827);
            } else {
                tag.setBackgroundResource(R.drawable.bg_feedback_tag_unselected);
                tag.setTextColor(0xffe6edf5);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        service = NetworkGlobalObjects.INSTANCE.getSocialNetworkService();

        initViews();
        // getStringExtra returns null and getLongExtra returns the default 0 when the extra is
        // absent.
        String defaultType = getIntent() != null ? getIntent().getStringExtra(EXTRA_DEFAULT_TYPE) : null;
        targetUserId = getIntent() != null ? getIntent().getLongExtra(EXTRA_TARGET_USER_ID, 0) : 0;
        // A label that matches none of the five leaves type empty, so the user must still pick a
        // tag.
        if (!TextUtils.isEmpty(defaultType)) {
            if ("内容反馈".equals(defaultType)) {
                selectType("内容反馈", contentTypeView);
            } else if ("会员相关".equals(defaultType)) {
                selectType("会员相关", vipTypeView);
            } else if ("提建议".equals(defaultType)) {
                selectType("提建议", suggestTypeView);
            } else if ("咨询".equals(defaultType)) {
                selectType("咨询", consultTypeView);
            } else if ("其他".equals(defaultType)) {
                selectType("其他", otherTypeView);
            }
        }
        bindListeners();
    }

    /**
     * Always preselects the label used by the content tag and passes the given user id; pass 0 for
     * no target.
     */
    public static void start(Context ctx, long targetUserId) {
        Intent intent = new Intent(ctx, FeedbackActivity.class);
        intent.putExtra(EXTRA_DEFAULT_TYPE, "内容反馈");
        intent.putExtra(EXTRA_TARGET_USER_ID, targetUserId);
        ctx.startActivity(intent);
    }
}
