/*
 * Screen for creating a new exhibition record or editing an existing one, chosen by the "id"
 * extra: zero means create, anything above zero means load and edit. onCreate binds the views and
 * turns the seven time fields into picker-only inputs, then either fetches the detail and copies
 * it into the form, or fills in defaults. Save first checks required fields and limits, then the
 * time order, then sends a create or update request built from the form. The publish button flips
 * publishStatus on the server through a separate call. The form text, the exhibitionId,
 * bannerMediaId and publishStatus fields, and the one non-lenient dateFormat are the state shared
 * by these steps.
 */
package com.galratia.admin.ui;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.flexbox.FlexboxLayout;
import com.galratia.admin.model.KaAdminModels;
import com.galratia.admin.service.KaAdminGalraTiaService;
import com.galratia.common.bean.BaseResponse;
import com.galratia.common.model.KaCommonModels;
import com.zentalor.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import fennelor.kidspaint.common.BaseActivity;

import api.KidsArtServices;

import y3.DensityUtils;
import y3.LoadingDialog;

public class KaAdminExhibitionEditActivity extends BaseActivity {

    /**
     * Every time field is both shown and parsed in this pattern. Server values placed into the
     * fields by bindDetail must match it, or validateTimeOrder treats them as missing.
     */
    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /**
     * These defaults are written into the form by applyDefaults. They are also the fallbacks in
     * buildCreateRequest, where validation has already ruled out values of zero or less.
     */
    public static final int DEFAULT_MAX_SUBMIT_COUNT = 3;
    public static final int DEFAULT_MAX_VOTE_PER_DAY = 3;
    public static final int DEFAULT_MAX_VOTE_PER_WORK = 1;
    public static final int DEFAULT_SORT_NO = 0;

    /**
     * Each entry becomes one label in ageGroupLayout. The same texts are repeated by hand inside
     * defaultRuleText, so a change here needs the same change there.
     */
    public static final String[] AGE_GROUPS = new String[]{
            "9-10岁 兴趣启蒙期",
            "11-12岁 基础成型期",
            "13-15岁 风格探索期",
            "16岁及以上 兴趣进阶期"
    };

    public static final String[] CATEGORIES = new String[]{
            "线条小魔法",
            "卡通角色班",
            "色彩训练营",
            "场景故事屋",
            "想象创作社",
            "进阶作品课"
    };

    public static final String[] AWARDS = new String[]{
            "参与奖",
            "人气奖",
            "创意奖",
            "色彩奖",
            "进阶奖"
    };

    public KaAdminGalraTiaService galraTiaService;
    public LoadingDialog loadingDialog3;

    public EditText codeInput;
    public EditText nameInput;
    public EditText themeInput;
    public EditText subThemeInput;
    public EditText submitStartInput;
    public EditText submitEndInput;
    public EditText voteStartInput;
    public EditText voteEndInput;
    public EditText reviewStartInput;
    public EditText reviewEndInput;
    public EditText resultTimeInput;
    public EditText ruleInput;
    public EditText sortInput;
    public EditText maxSubmitInput;
    public EditText maxVotePerDayInput;
    public EditText maxVotePerWorkInput;
    public FlexboxLayout ageGroupLayout;
    public FlexboxLayout categoryLayout;
    public FlexboxLayout awardLayout;
    public TextView publishButton;

    /**
     * A value of zero or less means nothing has been saved yet. togglePublish and
     * refreshPublishLabel both branch on that.
     */
    public long exhibitionId;
    public long bannerMediaId;
    /**
     * The code treats 1 as published and any other value as not published. It is sent back
     * unchanged in save requests.
     */
    public int publishStatus;

    /**
     * The same instance formats and parses every time field. onCreate makes it strict, so an
     * out-of-range day or hour fails to parse instead of rolling over into the next unit.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_TIME_PATTERN, Locale.getDefault());

    /**
     * Reads the "id" extra with 0 as its default, which puts the screen in create mode. initViews
     * has to run before loadOrInitForm, because the form methods use the view fields it assigns
     * and those stay null until then.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ka_admin_activity_exhibition_edit);
        exhibitionId = getIntent().getLongExtra("id", 0L);
        galraTiaService = KidsArtServices.adminService(this);
        loadingDialog3 = new LoadingDialog(this);
        // Set before any picker or validation runs, so every parse made through dateFormat is
        // strict.
        dateFormat.setLenient(false);
        initViews();
        loadOrInitForm();
    }

    private void initViews() {
        AdminUiHelper.bindClick(this, findViewById(R.id.btnBack), this::finish);
        codeInput = findViewById(R.id.etCode);
        nameInput = findViewById(R.id.etName);
        themeInput = findViewById(R.id.etTheme);
        subThemeInput = findViewById(R.id.etSubTheme);
        submitStartInput = findViewById(R.id.etSubmitStart);
        submitEndInput = findViewById(R.id.etSubmitEnd);
        voteStartInput = findViewById(R.id.etVoteStart);
        voteEndInput = findViewById(R.id.etVoteEnd);
        reviewStartInput = findViewById(R.id.etReviewStart);
        reviewEndInput = findViewById(R.id.etReviewEnd);
        resultTimeInput = findViewById(R.id.etResultTime);
        ruleInput = findViewById(R.id.etRule);
        sortInput = findViewById(R.id.etSort);
        maxSubmitInput = findViewById(R.id.etMaxSubmit);
        maxVotePerDayInput = findViewById(R.id.etMaxVoteDay);
        maxVotePerWorkInput = findViewById(R.id.etMaxVoteWork);
        ageGroupLayout = findViewById(R.id.ageGroupContainer);
        categoryLayout = findViewById(R.id.categoryContainer);
        awardLayout = findViewById(R.id.awardContainer);
        publishButton = findViewById(R.id.btnPublish);

        // The start-type fields default to 10:00 and the end-type fields to 23:59 when their
        // picker opens on empty or unparseable text. The result time uses the 10:00 default.
        bindDateField(submitStartInput, "选择投稿开始时间", false);
        bindDateField(submitEndInput, "选择投稿截止时间", true);
        bindDateField(voteStartInput, "选择助力开始时间", false);
        bindDateField(voteEndInput, "选择助力截止时间", true);
        bindDateField(reviewStartInput, "选择评审开始时间", false);
        bindDateField(reviewEndInput, "选择评审结束时间", true);
        bindDateField(resultTimeInput, "选择结果公布时间", false);

        AdminUiHelper.bindClick(this, findViewById(R.id.btnSave), () -> saveExhibition());
        AdminUiHelper.bindClick(this, publishButton, () -> togglePublish());
    }

    /**
     * With a positive id, the form is filled only by the asynchronous detail load. The defaults
     * are not applied in that case, even if the load fails.
     */
    public final void loadOrInitForm() {
        if (exhibitionId > 0) {
            loadDetail();
            return;
        }
        applyDefaults();
    }

    /**
     * Resets the banner and publish state to zero. It also fills the limits, the sort number, the
     * rule text and the default submit start, then builds the chips. Because exhibitionId is still
     * 0 here, the publish label ends up on the create-first text.
     */
    public final void applyDefaults() {
        publishStatus = 0;
        bannerMediaId = 0L;
        maxSubmitInput.setText(String.valueOf(DEFAULT_MAX_SUBMIT_COUNT));
        maxVotePerDayInput.setText(String.valueOf(DEFAULT_MAX_VOTE_PER_DAY));
        maxVotePerWorkInput.setText(String.valueOf(DEFAULT_MAX_VOTE_PER_WORK));
        sortInput.setText(String.valueOf(DEFAULT_SORT_NO));
        ruleInput.setText(defaultRuleText());
        fillDefaultSubmitStart();
        fillChipGroups();
        refreshPublishLabel();
    }

    /**
     * Writes nothing if the field already holds text. Otherwise it fills in the 1st of the current
     * month at 10:00:00. Milliseconds are left as they are, but the pattern drops them.
     */
    public final void fillDefaultSubmitStart() {
        if (!TextUtils.isEmpty(textOf(submitStartInput))) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 10);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        submitStartInput.setText(dateFormat.format(calendar.getTime()));
    }

    /**
     * Rebuilds all three label groups from the constant arrays. bindDetail calls it too, and the
     * labels do not depend on the loaded detail.
     */
    public final void fillChipGroups() {
        fillChipGroup(ageGroupLayout, AGE_GROUPS);
        fillChipGroup(categoryLayout, CATEGORIES);
        fillChipGroup(awardLayout, AWARDS);
    }

    /**
     * The container is cleared first, so calling this again from bindDetail after applyDefaults
     * does not duplicate the labels.
     */
    public final void fillChipGroup(FlexboxLayout container, String[] values) {
        container.removeAllViews();
        for (String value : values) {
            addChip(container, value);
        }
    }

    /**
     * Builds a plain TextView styled as an outlined chip. Padding and margins go through
     * DensityUtils.dp2px: 14 and 8 for horizontal and vertical padding, and 8 for the right and
     * bottom gap between wrapped items.
     */
    public final void addChip(FlexboxLayout container, String value) {
        TextView chipView = new TextView(this);
        chipView.setText(value);
        // An opaque ARGB colour, since the alpha byte is FF.
        chipView.setTextColor(0xFF43354A);
        chipView.setTextSize(14f);
        chipView.setPadding(DensityUtils.dp2px(this, 14), DensityUtils.dp2px(this, 8), DensityUtils.dp2px(this, 14), DensityUtils.dp2px(this, 8));
        chipView.setBackgroundResource(R.drawable.ka_admin_bg_outline_chip);
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                FlexboxLayout.LayoutParams.WRAP_CONTENT,
                FlexboxLayout.LayoutParams.WRAP_CONTENT
        );
        params.setMargins(0, 0, DensityUtils.dp2px(this, 8), DensityUtils.dp2px(this, 8));
        chipView.setLayoutParams(params);
        container.addView(chipView);
    }

    /**
     * The loading dialog is dismissed in both callbacks before anything else, so it closes on
     * success, on an error body and on a network failure. Only a successful body with non-null
     * data reaches bindDetail.
     */
    public final void loadDetail() {
        loadingDialog3.showLoading("正在展开活动画卷...");
        galraTiaService.getExhibitionDetail(exhibitionId).enqueue(new Callback<BaseResponse<KaCommonModels.ExhibitionDetail>>() {
            @Override
            public void onResponse(Call<BaseResponse<KaCommonModels.ExhibitionDetail>> call, Response<BaseResponse<KaCommonModels.ExhibitionDetail>> response) {
                loadingDialog3.dismissLoading();
                BaseResponse<KaCommonModels.ExhibitionDetail> body = response.body();
                // A missing body, a non-success flag or null data all lead to the same generic
                // message. The form is then left empty.
                if (body == null || !body.isSuccess() || body.getData() == null) {
                    DensityUtils.toast(KaAdminExhibitionEditActivity.this, "加载详情失败");
                    return;
                }
                bindDetail(body.getData());
            }

            @Override
            public void onFailure(Call<BaseResponse<KaCommonModels.ExhibitionDetail>> call, Throwable t) {
                loadingDialog3.dismissLoading();
                DensityUtils.toast(KaAdminExhibitionEditActivity.this, "加载详情失败：" + errorText(t));
            }
        });
    }

    /**
     * Copies the detail into the fields as given. The time strings are not reformatted, so they
     * must already be in DATE_TIME_PATTERN for validation and the pickers to read them.
     */
    public final void bindDetail(KaCommonModels.ExhibitionDetail detail) {
        // Nothing on this screen changes bannerMediaId. It only travels from the detail into the
        // next save request.
        bannerMediaId = detail.bannerMediaId;
        publishStatus = detail.publishStatus;
        codeInput.setText(detail.exhibitionCode);
        nameInput.setText(detail.exhibitionName);
        themeInput.setText(detail.themeTitle);
        subThemeInput.setText(detail.themeSubtitle);
        submitStartInput.setText(detail.submitStartTime);
        submitEndInput.setText(detail.submitEndTime);
        voteStartInput.setText(detail.voteStartTime);
        voteEndInput.setText(detail.voteEndTime);
        reviewStartInput.setText(detail.reviewStartTime);
        reviewEndInput.setText(detail.reviewEndTime);
        resultTimeInput.setText(detail.resultPublishTime);
        // An empty rule from the server is replaced with the built-in text, so
        // validateRequiredFields does not then block saving on an empty rule.
        ruleInput.setText(TextUtils.isEmpty(detail.ruleText) ? defaultRuleText() : detail.ruleText);
        sortInput.setText(String.valueOf(detail.sortNo));
        maxSubmitInput.setText(String.valueOf(detail.maxSubmitCountPerChild));
        maxVotePerDayInput.setText(String.valueOf(detail.maxVotePerDevicePerDay));
        maxVotePerWorkInput.setText(String.valueOf(detail.maxVotePerWorkPerDay));
        fillChipGroups();
        refreshPublishLabel();
    }

    /**
     * Both checks run before the loading dialog appears, so a rejected form shows only a message.
     * Once the dialog is shown, the request callbacks are what dismiss it.
     */
    public final void saveExhibition() {
        if (!validateRequiredFields()) {
            return;
        }
        if (!validateTimeOrder()) {
            return;
        }
        loadingDialog3.showLoading("正在保存活动...");
        if (exhibitionId > 0) {
            updateExhibition();
        } else {
            createExhibition();
        }
    }

    /**
     * Checks run in order and stop at the first failure, so only one message is shown. Sub-theme
     * is not checked.
     */
    public final boolean validateRequiredFields() {
        if (TextUtils.isEmpty(textOf(codeInput))) {
            DensityUtils.toast(this, "请先填写活动期数");
            return false;
        }
        if (TextUtils.isEmpty(textOf(nameInput))) {
            DensityUtils.toast(this, "请先填写活动名称");
            return false;
        }
        if (TextUtils.isEmpty(textOf(themeInput))) {
            DensityUtils.toast(this, "请先填写活动主题");
            return false;
        }
        if (TextUtils.isEmpty(textOf(ruleInput))) {
            DensityUtils.toast(this, "请先填写活动规则");
            return false;
        }
        // A fallback of -1 makes unparseable, zero and negative text all fail the check. For
        // example, "0" parses to 0, that is not above zero, so the result becomes -1 and saving is
        // blocked.
        int maxSubmit = parsePositiveIntOr(textOf(maxSubmitInput), -1);
        int maxVotePerDay = parsePositiveIntOr(textOf(maxVotePerDayInput), -1);
        int maxVotePerWork = parsePositiveIntOr(textOf(maxVotePerWorkInput), -1);
        if (maxSubmit <= 0) {
            DensityUtils.toast(this, "每人投稿数必须大于0");
            return false;
        }
        if (maxVotePerDay <= 0) {
            DensityUtils.toast(this, "每日投票上限必须大于0");
            return false;
        }
        if (maxVotePerWork <= 0) {
            DensityUtils.toast(this, "单作品每日投票上限必须大于0");
            return false;
        }
        return true;
    }

    /**
     * Requires submitStart ≤ submitEnd ≤ voteStart ≤ voteEnd ≤ reviewStart ≤ reviewEnd ≤
     * resultTime, with equal times allowed. For example, a submit end of 18:00 and a vote start of
     * 17:00 on the same day fails at the submitEnd > voteStart step.
     */
    public final boolean validateTimeOrder() {
        long submitStart = parseTimeMillis(textOf(submitStartInput));
        long submitEnd = parseTimeMillis(textOf(submitEndInput));
        long voteStart = parseTimeMillis(textOf(voteStartInput));
        long voteEnd = parseTimeMillis(textOf(voteEndInput));
        long reviewStart = parseTimeMillis(textOf(reviewStartInput));
        long reviewEnd = parseTimeMillis(textOf(reviewEndInput));
        long resultTime = parseTimeMillis(textOf(resultTimeInput));
        // parseTimeMillis returns -1 for empty or unparseable text. Because the test is ≤ 0, a
        // time at or before the epoch is also treated as not chosen.
        if (submitStart <= 0 || submitEnd <= 0 || voteStart <= 0 || voteEnd <= 0 || reviewStart <= 0 || reviewEnd <= 0 || resultTime <= 0) {
            DensityUtils.toast(this, "请把所有活动时间完整选择好");
            return false;
        }
        if (submitStart > submitEnd) {
            DensityUtils.toast(this, "投稿开始时间不能晚于投稿截止时间");
            return false;
        }
        if (voteStart > voteEnd) {
            DensityUtils.toast(this, "助力开始时间不能晚于助力截止时间");
            return false;
        }
        if (reviewStart > reviewEnd) {
            DensityUtils.toast(this, "评审开始时间不能晚于评审结束时间");
            return false;
        }
        if (submitEnd > voteStart) {
            DensityUtils.toast(this, "投稿截止时间不能晚于助力开始时间");
            return false;
        }
        if (voteEnd > reviewStart) {
            DensityUtils.toast(this, "助力截止时间不能晚于评审开始时间");
            return false;
        }
        if (reviewEnd > resultTime) {
            DensityUtils.toast(this, "评审结束时间不能晚于结果公布时间");
            return false;
        }
        return true;
    }

    /**
     * On success the returned id and status are stored, and the activity then finishes straight
     * away. The label is not refreshed for the new id. Any failure leaves the screen open with the
     * form as it was.
     */
    public final void createExhibition() {
        galraTiaService.createExhibition(buildCreateRequest()).enqueue(new Callback<BaseResponse<KaAdminModels.CreateExhibitionRes>>() {
            @Override
            public void onResponse(Call<BaseResponse<KaAdminModels.CreateExhibitionRes>> call, Response<BaseResponse<KaAdminModels.CreateExhibitionRes>> response) {
                loadingDialog3.dismissLoading();
                BaseResponse<KaAdminModels.CreateExhibitionRes> body = response.body();
                if (body == null || !body.isSuccess() || body.getData() == null) {
                    DensityUtils.toast(KaAdminExhibitionEditActivity.this, body == null ? "创建活动失败" : body.getMessage());
                    return;
                }
                exhibitionId = body.getData().id;
                publishStatus = 0;
                DensityUtils.toast(KaAdminExhibitionEditActivity.this, "活动创建成功");
                finish();
            }

            @Override
            public void onFailure(Call<BaseResponse<KaAdminModels.CreateExhibitionRes>> call, Throwable t) {
                loadingDialog3.dismissLoading();
                DensityUtils.toast(KaAdminExhibitionEditActivity.this, "创建活动失败：" + errorText(t));
            }
        });
    }

    /**
     * Sends the full form for the current exhibitionId. Only a successful body whose data is true
     * counts as saved, and on success the activity finishes.
     */
    public final void updateExhibition() {
        galraTiaService.updateExhibition(exhibitionId, buildUpdateRequest()).enqueue(new Callback<BaseResponse<Boolean>>() {
            @Override
            public void onResponse(Call<BaseResponse<Boolean>> call, Response<BaseResponse<Boolean>> response) {
                loadingDialog3.dismissLoading();
                BaseResponse<Boolean> body = response.body();
                // A null Boolean and a false Boolean are both failures. When a body exists, its
                // message is shown instead of the fixed text.
                if (body == null || !body.isSuccess() || body.getData() == null || !body.getData()) {
                    DensityUtils.toast(KaAdminExhibitionEditActivity.this, body == null ? "保存失败" : body.getMessage());
                    return;
                }
                DensityUtils.toast(KaAdminExhibitionEditActivity.this, "活动已保存");
                finish();
            }

            @Override
            public void onFailure(Call<BaseResponse<Boolean>> call, Throwable t) {
                loadingDialog3.dismissLoading();
                DensityUtils.toast(KaAdminExhibitionEditActivity.this, "保存失败：" + errorText(t));
            }
        });
    }

    /**
     * Needs a saved record. It calls unpublish when publishStatus is 1 and publish otherwise.
     */
    public final void togglePublish() {
        if (exhibitionId <= 0) {
            DensityUtils.toast(this, "请先保存活动，再上架或下架");
            return;
        }
        loadingDialog3.showLoading(publishStatus == 1 ? "正在下架活动..." : "正在上架活动...");
        Call<BaseResponse<Boolean>> call = publishStatus == 1
                ? galraTiaService.unpublishExhibition(exhibitionId)
                : galraTiaService.publishExhibition(exhibitionId);
        call.enqueue(new Callback<BaseResponse<Boolean>>() {
            @Override
            public void onResponse(Call<BaseResponse<Boolean>> call, Response<BaseResponse<Boolean>> response) {
                loadingDialog3.dismissLoading();
                BaseResponse<Boolean> body = response.body();
                if (body == null || !body.isSuccess() || body.getData() == null || !body.getData()) {
                    DensityUtils.toast(KaAdminExhibitionEditActivity.this, body == null ? "状态切换失败" : body.getMessage());
                    return;
                }
                // The local status flips only after the server confirms with true. A failed call
                // leaves both the status and the label unchanged.
                publishStatus = publishStatus == 1 ? 0 : 1;
                refreshPublishLabel();
                DensityUtils.toast(KaAdminExhibitionEditActivity.this, "活动状态已更新");
            }

            @Override
            public void onFailure(Call<BaseResponse<Boolean>> call, Throwable t) {
                loadingDialog3.dismissLoading();
                DensityUtils.toast(KaAdminExhibitionEditActivity.this, "状态切换失败：" + errorText(t));
            }
        });
    }

    /**
     * Reads every field through textOf, so the values are trimmed. The time strings go out exactly
     * as shown in the form, and shareH5Enabled is always 1.
     */
    public final KaAdminModels.CreateExhibitionReq buildCreateRequest() {
        KaAdminModels.CreateExhibitionReq request = new KaAdminModels.CreateExhibitionReq();
        request.exhibitionCode = textOf(codeInput);
        request.exhibitionName = textOf(nameInput);
        request.themeTitle = textOf(themeInput);
        request.themeSubtitle = textOf(subThemeInput);
        request.bannerMediaId = bannerMediaId;
        request.submitStartTime = textOf(submitStartInput);
        request.submitEndTime = textOf(submitEndInput);
        request.voteStartTime = textOf(voteStartInput);
        request.voteEndTime = textOf(voteEndInput);
        request.reviewStartTime = textOf(reviewStartInput);
        request.reviewEndTime = textOf(reviewEndInput);
        request.resultPublishTime = textOf(resultTimeInput);
        // After validateRequiredFields these values are already positive. The defaults only apply
        // if this is called without that check.
        request.maxSubmitCountPerChild = parsePositiveIntOr(textOf(maxSubmitInput), DEFAULT_MAX_SUBMIT_COUNT);
        request.maxVotePerDevicePerDay = parsePositiveIntOr(textOf(maxVotePerDayInput), DEFAULT_MAX_VOTE_PER_DAY);
        request.maxVotePerWorkPerDay = parsePositiveIntOr(textOf(maxVotePerWorkInput), DEFAULT_MAX_VOTE_PER_WORK);
        request.shareH5Enabled = 1;
        request.ruleText = textOf(ruleInput);
        // Unlike the limits, the sort number accepts zero and negative values. Only text that
        // fails to parse falls back to DEFAULT_SORT_NO.
        request.sortNo = parseIntOr(textOf(sortInput), DEFAULT_SORT_NO);
        request.publishStatus = publishStatus;
        return request;
    }

    /**
     * Builds the create request first and copies each field across, so both request types always
     * carry the same values from one read of the form.
     */
    public final KaAdminModels.UpdateExhibitionReq buildUpdateRequest() {
        KaAdminModels.CreateExhibitionReq createRequest = buildCreateRequest();
        KaAdminModels.UpdateExhibitionReq request = new KaAdminModels.UpdateExhibitionReq();
        request.exhibitionCode = createRequest.exhibitionCode;
        request.exhibitionName = createRequest.exhibitionName;
        request.themeTitle = createRequest.themeTitle;
        request.themeSubtitle = createRequest.themeSubtitle;
        request.bannerMediaId = createRequest.bannerMediaId;
        request.publishStatus = createRequest.publishStatus;
        request.submitStartTime = createRequest.submitStartTime;
        request.submitEndTime = createRequest.submitEndTime;
        request.voteStartTime = createRequest.voteStartTime;
        request.voteEndTime = createRequest.voteEndTime;
        request.reviewStartTime = createRequest.reviewStartTime;
        request.reviewEndTime = createRequest.reviewEndTime;
        request.resultPublishTime = createRequest.resultPublishTime;
        request.maxSubmitCountPerChild = createRequest.maxSubmitCountPerChild;
        request.maxVotePerDevicePerDay = createRequest.maxVotePerDevicePerDay;
        request.maxVotePerWorkPerDay = createRequest.maxVotePerWorkPerDay;
        request.shareH5Enabled = createRequest.shareH5Enabled;
        request.ruleText = createRequest.ruleText;
        request.sortNo = createRequest.sortNo;
        return request;
    }

    /**
     * Used for new exhibitions and whenever a loaded rule is empty. The age groups and series
     * listed at its end repeat AGE_GROUPS and CATEGORIES.
     */
    public final String defaultRuleText() {
        return "每位创作者本期最多投稿3幅作品，审核通过后即可进入展厅展示。投稿期和助力期可送小红花，每个设备每天最多投3票，同一作品每天最多投1票，也可分享海报获取更多支持。进入评审期和结果公布后，不能投稿和投票，历史作品仍可查看和分享。\n\n奖项包含会员(无广告体验)、勋章和证书：\n参与奖：所有审核通过并成功展示的作品获得勋章和证书；\n人气奖：各年龄组第1-3名，获得勋章和证书并奖励3天会员；\n创意奖：各年龄组入选作品，获得勋章和证书并奖励3天会员；\n色彩奖：各年龄组入选作品，获得勋章和证书并奖励3天会员；\n进阶奖：各年龄组高完成度作品，获得勋章和证书并奖励3天会员；\n\n每幅作品仅可获得1个奖项，会员天数可累加，会员奖励手动领取，勋章和证书自动发放。\n\n年龄分组：\n9-10岁 兴趣启蒙期\n11-12岁 基础成型期\n13-15岁 风格探索期\n16岁及以上 兴趣进阶期\n\n作品系列：\n线条小魔法\n卡通角色班\n色彩训练营\n场景故事屋\n想象创作社\n进阶作品课";
    }

    /**
     * Turning off focus, cursor and key input means the field can only change through the picker.
     * That keeps its text in DATE_TIME_PATTERN.
     */
    public final void bindDateField(EditText input, String title, boolean endOfDay) {
        input.setFocusable(false);
        input.setFocusableInTouchMode(false);
        input.setCursorVisible(false);
        input.setKeyListener(null);
        AdminUiHelper.bindClick(this, input, () -> showDatePicker(input, title, endOfDay));
    }

    /**
     * The date dialog opens on the field's current value, or on today's date with the default
     * time. Picking a date then opens a time dialog with a 24-hour clock. The field is written
     * only after the time is picked, so cancelling either dialog leaves the text unchanged.
     */
    public final void showDatePicker(EditText input, String title, boolean endOfDay) {
        Calendar calendar = parseDateOrDefault(textOf(input), endOfDay);
        // The month from DatePickerDialog and Calendar.MONTH are both zero-based, so it is stored
        // without adjustment.
        DatePickerDialog dialog = new DatePickerDialog(this, (view, year, month, dayOfMonth) -> {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            TimePickerDialog timeDialog = new TimePickerDialog(this, (timeView, hourOfDay, minute) -> {
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                // Seconds are zeroed so the saved text always ends in ":00".
                calendar.set(Calendar.SECOND, 0);
                input.setText(dateFormat.format(calendar.getTime()));
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
            timeDialog.setTitle(title);
            timeDialog.show();
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.setTitle(title);
        dialog.show();
    }

    /**
     * Returns the parsed value whenever it parses. Empty or invalid text falls through to today's
     * date, with 23:59:00 when endOfDay is true and 10:00:00 otherwise.
     */
    public final Calendar parseDateOrDefault(String value, boolean endOfDay) {
        Calendar calendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(value)) {
            try {
                // The lenient flag is off, so a malformed value throws ParseException here and
                // drops to the default branch.
                calendar.setTime(dateFormat.parse(value));
                return calendar;
            } catch (ParseException ignored) {
            }
        }
        if (endOfDay) {
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 0);
        } else {
            calendar.set(Calendar.HOUR_OF_DAY, 10);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
        }
        return calendar;
    }

    /**
     * Returns an empty string instead of null and trims whitespace. For example, " 5 " becomes "5"
     * before parsing.
     */
    public final String textOf(EditText input) {
        return input.getText() == null ? "" : input.getText().toString().trim();
    }

    /**
     * Catching Exception covers empty text and values beyond int range. For example, "3000000000"
     * returns the fallback.
     */
    public final int parseIntOr(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return fallback;
        }
    }

    /**
     * A value of zero or less is swapped for the fallback, the same as text that cannot be parsed.
     */
    public final int parsePositiveIntOr(String value, int fallback) {
        int result = parseIntOr(value, fallback);
        return result > 0 ? result : fallback;
    }

    /**
     * Returns -1 for empty or unparseable text. validateTimeOrder treats any result of zero or
     * less as a missing time.
     */
    public final long parseTimeMillis(String value) {
        if (TextUtils.isEmpty(value)) {
            return -1L;
        }
        try {
            return dateFormat.parse(value).getTime();
        } catch (Exception e) {
            return -1L;
        }
    }

    /**
     * There are three labels: a create-first hint when no id is set, an unpublish action when the
     * status is 1, and a publish action otherwise.
     */
    public final void refreshPublishLabel() {
        if (exhibitionId <= 0) {
            publishButton.setText("创建后再上架");
            return;
        }
        publishButton.setText(publishStatus == 1 ? "现在下架" : "现在上架");
    }

    /**
     * Falls back to a fixed retry message when the throwable is null or has an empty message, so
     * the failure messages never end in an empty suffix or the text "null".
     */
    public final String errorText(Throwable e) {
        if (e == null || TextUtils.isEmpty(e.getMessage())) {
            return "请稍后再试";
        }
        return e.getMessage();
    }
}
