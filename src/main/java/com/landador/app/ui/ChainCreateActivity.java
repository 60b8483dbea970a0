/*
 * Runs the screen where a user starts a drawing chain: they pick a preset topic or type a theme,
 * choose a 3, 4 or 5 step length, then tap start. onCreate binds the views, shows default step
 * cards, and fires three independent requests for rules, step configs and topics; each response or
 * failure replaces the defaults in place. Starting passes through the login gate, then chains
 * createChain, getCreateInfo and preLockCheck callbacks before opening ChainPlusDrawActivity with
 * the chain's extras. The shared fields isCreating, totalStepCount and the start button's enabled
 * state and label track where that chain of callbacks currently is.
 */
package com.landador.app.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landador.app.model.ChainAppModels;
import com.landador.app.service.ChainAppChainService;
import com.landador.app.ui.create.ChainCreateDataMapper;
import com.landador.app.ui.create.ChainCreateModels;
import com.landador.app.ui.create.ChainCreateTopicAdapter;
import com.galratia.common.bean.BaseResponse;
import com.landador.common.model.ChainCommonModels;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zentalor.R;

import network.ChainServiceFactory;

import analytics.AdManager;

import java.util.ArrayList;
import java.util.List;

import account.LoginGate;
import session.UserSessionManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import fennelor.kidspaint.common.BaseActivity;
import fennelor.kidspaint.common.SafeClickListener;

/**
 * 发起接龙活动类。
 *
 * <p>负责发起入口：执行校验、创建接龙，并跳转到画接力页。
 */
public class ChainCreateActivity extends BaseActivity {
    /**
     * Limit used both for the counter label and the submit check; the counter shows the raw input
     * length while startCreate checks the trimmed text, so "  cat  " shows 7/20 but submits 3
     * characters.
     */
    public static final int MAX_THEME_LENGTH = 20;

    /** 主题文本Key。 */
    public static final String EXTRA_THEME_TEXT_KEY = "extra_theme_text";

    // 主题输入与提示控件组
    private TextView themeHintText;
    private EditText customThemeInput;
    private TextView themeCountText;
    private RecyclerView topicsRecycler;

    // 流程卡片与操作控件组
    private ImageButton backButton;
    private TextView ruleButton;
    private View step3Card;
    private View step4Card;
    private View step5Card;
    private TextView step3Title;
    private TextView step4Title;
    private TextView step5Title;
    private TextView step3Helper;
    private TextView step4Helper;
    private TextView step5Helper;
    private TextView step3Tasks;
    private TextView step4Tasks;
    private TextView step5Tasks;
    private TextView bottomHintText;
    private TextView startCreateButton;

    // 适配器与弹窗
    private ChainCreateTopicAdapter topicAdapter;
    /**
     * Points at the most recently built rule sheet; both close buttons dismiss whichever dialog
     * this field holds when they are tapped.
     */
    private BottomSheetDialog ruleDialog;

    // 数据缓存
    private final List<ChainCreateModels.RuleLine> ruleItems = new ArrayList<>();
    /**
     * Replaced as a whole list, either by the mapper's defaults or by the server's steps;
     * findTaskConfig scans it by stepCount.
     */
    private List<ChainCreateModels.TaskStep> taskConfigs = new ArrayList<>();
    private ChainAppChainService chainService;

    // 默认四步
    private int totalStepCount = 4;
    /**
     * Set true only in startCreate and cleared only in onCreateFailedOrReset, so a second tap
     * while a create request is in flight does nothing.
     */
    private boolean isCreating = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chain_activity_create);

        // Must exist before the load calls below, which all enqueue on it.
        chainService = ChainServiceFactory.create(this);

        // initViews runs first because every later step touches the views; it also prefills the
        // input before the watcher is attached, so the watcher does not fire for the preset text.
        initViews();
        // The adapter must exist before the theme watcher and the topic callbacks run, since both
        // call it directly.
        setupTopicList();
        setupClickListeners();
        setupThemeWatcher();
        // Default step cards are bound before the config request, so they show content at once and
        // stay in place if that request fails.
        applyDefaultTaskConfigs();
        // These three requests run in parallel with no order between them; each callback handles
        // its own failure with a fallback.
        loadRules();
        loadTaskConfigs();
        loadTopics();
    }

    // ChainCreateActivity.java 初始化页内组件并填充首屏数据。
    private void initViews() {
        themeHintText = findViewById(R.id.tvCustomThemeHint);
        backButton = findViewById(R.id.btnBack);
        ruleButton = findViewById(R.id.btnRule);
        topicsRecycler = findViewById(R.id.rvTopics);

        customThemeInput = findViewById(R.id.etCustomTheme);
        themeCountText = findViewById(R.id.tvThemeCount);

        step3Card = findViewById(R.id.cardStep3);
        step4Card = findViewById(R.id.cardStep4);
        step5Card = findViewById(R.id.cardStep5);
        step3Title = findViewById(R.id.tvStep3Title);
        step4Title = findViewById(R.id.tvStep4Title);
        step5Title = findViewById(R.id.tvStep5Title);
        step3Helper = findViewById(R.id.tvStep3Helper);
        step4Helper = findViewById(R.id.tvStep4Helper);
        step5Helper = findViewById(R.id.tvStep5Helper);
        step3Tasks = findViewById(R.id.tvStep3Tasks);
        step4Tasks = findViewById(R.id.tvStep4Tasks);
        step5Tasks = findViewById(R.id.tvStep5Tasks);

        bottomHintText = findViewById(R.id.tvBottomHint);
        startCreateButton = findViewById(R.id.btnStartCreate);

        // getStringExtra can return null when the key is absent; TextUtils.isEmpty treats null and
        // "" alike, so neither prefills the input.
        String presetTheme = getIntent() == null ? "" : getIntent().getStringExtra(EXTRA_THEME_TEXT_KEY);
        if (!TextUtils.isEmpty(presetTheme)) {
            customThemeInput.setText(presetTheme);
            // Puts the cursor after the preset text so the user can keep typing at the end.
            customThemeInput.setSelection(customThemeInput.getText().length());
        }

        // Refreshed by hand because the watcher is not attached yet; topicAdapter is still null
        // here, which updateHintForTheme checks for.
        updateThemeCount();
        updateHintForTheme();
    }

    // ChainCreateActivity.java 绑定页面点击事件并处理主题主流程。
    private void setupClickListeners() {
        backButton.setOnClickListener(new SafeClickListener(this) {
            @Override 
            public void onSafeClick(View v) { finish(); }
        });
        ruleButton.setOnClickListener(new SafeClickListener(this) {
            @Override 
            public void onSafeClick(View v) { showRuleSheet(); }
        });
        step3Card.setOnClickListener(new SafeClickListener(this) {
            @Override 
            public void onSafeClick(View v) { selectStep(3); }
        });
        step4Card.setOnClickListener(new SafeClickListener(this) {
            @Override 
            public void onSafeClick(View v) { selectStep(4); }
        });
        step5Card.setOnClickListener(new SafeClickListener(this) {
            @Override 
            public void onSafeClick(View v) { selectStep(5); }
        });
        startCreateButton.setOnClickListener(new SafeClickListener(this) {
            // startCreate may run now or later, from the login success callback.
            @Override 
            public void onSafeClick(View v) { requireLogin(() -> startCreate()); }
        });
    }

    // ChainCreateActivity.java 安全执行登录后的待处理动作。
    private static void runIfNotNull(Runnable action) {
        // Lets the login success callback run a null action without a check at the call site.
        if (action != null) {
            action.run();
        }
    }

    // ChainCreateActivity.java 对文本做 trim，避免空格/null 影响展示。
    private String trimOrEmpty(String text) {
        // Null becomes "" so callers can call isEmpty on the result without a null check.
        return text == null ? "" : text.trim();
    }

    // ChainCreateActivity.java 弹出规则弹窗，展示接龙规则。
    private void showRuleSheet() {
        // When the rules request has not answered yet, the mapper's null fallback fills the list;
        // a later response clears and replaces it.
        if (ruleItems.isEmpty()) {
            ruleItems.addAll(ChainCreateDataMapper.toRuleLines(null));
        }

        View view = LayoutInflater.from(this)
                .inflate(R.layout.chain_dialog_rule_sheet, null, false);
        TextView closeText = view.findViewById(R.id.btnClose);
        TextView knowText = view.findViewById(R.id.btnKnow);
        LinearLayout container = view.findViewById(R.id.ruleContainer);

        container.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (ChainCreateModels.RuleLine line : ruleItems) {
            View item = inflater.inflate(R.layout.chain_item_rule_line, container, false);
            TextView textView = item.findViewById(R.id.tvRuleText);
            // Each rule shows as one bulleted line; a null rule text shows only the bullet.
            textView.setText("• " + trimOrEmpty(line.text));
            container.addView(item);
        }

        // A fresh sheet is built on every tap from the current ruleItems, so rules loaded after an
        // earlier opening appear the next time.
        ruleDialog = new BottomSheetDialog(this,
                R.style.ChainWhiteBottomSheetDialog);
        ruleDialog.setContentView(view);
        ruleDialog.setCancelable(true);
        ruleDialog.setCanceledOnTouchOutside(true);
        // Clears the window background so that only the inflated layout's own background is drawn.
        if (ruleDialog.getWindow() != null) {
            ruleDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        closeText.setOnClickListener(new SafeClickListener(this) {
            @Override 
            public void onSafeClick(View v) {
                // The isShowing check keeps a second tap during dismissal from calling dismiss on
                // a closed dialog.
                if (ruleDialog != null && ruleDialog.isShowing()) {
                    ruleDialog.dismiss();
                }
            }
        });
        knowText.setOnClickListener(new SafeClickListener(this) {
            @Override 
            public void onSafeClick(View v) {
                if (ruleDialog != null && ruleDialog.isShowing()) {
                    ruleDialog.dismiss();
                }
            }
        });
        ruleDialog.show();
    }

    // ChainCreateActivity.java 切换步骤选择状态并更新底部说明。
    private void selectStep(int stepNo) {
        // This field is what startCreate sends as the total step count; a stepNo other than 3, 4
        // or 5 would leave no card highlighted.
        totalStepCount = stepNo;
        setStepCardSelected(step3Card, stepNo == 3);
        setStepCardSelected(step4Card, stepNo == 4);
        setStepCardSelected(step5Card, stepNo == 5);

        // With a config, its helper text is put in front of the fixed hint sentence; without one,
        // only the fixed sentence shows.
        ChainCreateModels.TaskStep config = findTaskConfig(stepNo);
        bottomHintText.setText(config == null
                ? "第1棒最重要，它会决定别人愿不愿意接下去"
                : config.helper + "。第1棒最重要，它会决定别人愿不愿意接下去");
    }

    // ChainCreateActivity.java 按分步任务配置刷新卡片标题与说明。
    private void bindStepCards() {
        // A step with no config keeps its earlier text; re-selecting the current step afterwards
        // refreshes the bottom hint with the new helper text.
        bindStepCard(findTaskConfig(3), step3Title, step3Helper, step3Tasks);
        bindStepCard(findTaskConfig(4), step4Title, step4Helper, step4Tasks);
        bindStepCard(findTaskConfig(5), step5Title, step5Helper, step5Tasks);
        selectStep(totalStepCount);
    }

    // ChainCreateActivity.java 绑定单个步骤卡片的标题、副标题与任务列表。
    private void bindStepCard(ChainCreateModels.TaskStep config,
                              TextView titleText,
                              TextView helperText,
                              TextView taskText) {
        // Leaves the card's current text untouched rather than blanking it.
        if (config == null) {
            return;
        }
        titleText.setText(config.title);
        helperText.setText(config.helper);
        taskText.setText(buildBulletText(config.tasks));
    }

    // ChainCreateActivity.java 拼装任务说明列表文案。
    private String buildBulletText(List<String> tasks) {
        // Null or empty task lists give an empty string, which clears the task text.
        if (tasks == null || tasks.isEmpty()) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        // Lines are joined with newlines and no trailing break, e.g. ["sun", "tree"] becomes "•
        // sun\n• tree".
        for (int i = 0; i < tasks.size(); i++) {
            if (i > 0) {
                sb.append("\n");
            }
            sb.append("• ").append(tasks.get(i));
        }
        return sb.toString();
    }

    // ChainCreateActivity.java 未登录时拦截并引导登录，登录后继续执行动作。
    private void requireLogin(Runnable action) {
        UserSessionManager userSessionManager = UserSessionManager.getInstance();
        // A session counts as logged in only when both the flag is set and the user id is
        // positive; a zero or negative id goes to the login prompt.
        if (userSessionManager != null && userSessionManager.isLoggedIn() && userSessionManager.getUserId() > 0) {
            if (action != null) {
                action.run();
            }
            return;
        }

        // Records that a start was attempted while logged out, before the prompt appears.
        AdManager.logEvent("0005", "画画接龙", "发起接龙未登录");
        // The first callback runs the pending action after login; the second is onLoginRequired,
        // which shows a toast and resets the button.
        LoginGate.promptLogin(
                this,
                () -> runIfNotNull(action),
                this::onLoginRequired
        );
    }

    // ChainCreateActivity.java 登录提示。
    private void onLoginRequired() {
        Toast.makeText(this, "需要先登录后才能发起接龙", Toast.LENGTH_SHORT).show();
        // Passes an empty message so the reset shows no second toast on top of the one above.
        onCreateFailedOrReset(false, 0, "", null);
    }

    // ChainCreateActivity.java 用户选择主题时清空输入框并刷新提示。
    private void onTopicSelected(ChainCreateModels.TopicItem topic, int position) {
        // Clearing the input fires the watcher, which refreshes the hint; the explicit call below
        // then sets the hint for the chosen topic, so a typed theme and a selected topic never
        // both apply.
        if (!TextUtils.isEmpty(customThemeInput.getText())) {
            customThemeInput.setText("");
        }
        updateHintForTopic(topic);
    }

    // ChainCreateActivity.java 拉取创建信息接口，准备进入创作页。
    private void fetchCreateInfo(long chainId, String themeText) {
        // createChain's callback already rejects non-positive ids, so this only matters for other
        // callers.
        if (chainId <= 0) {
            onCreateFailedOrReset(false, 0, themeText, "创建成功，但缺少接龙信息");
            return;
        }
        chainService.getCreateInfo(chainId).enqueue(new Callback<BaseResponse<ChainAppModels.CreateInfoRes>>() {
            @Override
            public void onResponse(Call<BaseResponse<ChainAppModels.CreateInfoRes>> call,
                                    Response<BaseResponse<ChainAppModels.CreateInfoRes>> response) {
                BaseResponse<ChainAppModels.CreateInfoRes> body = response.body();
                // Creation already succeeded, so a failed or empty info response still proceeds
                // with default first-step text instead of stopping.
                if (body == null || !body.isSuccess() || body.getData() == null) {
                    // totalStepCount here is the field as it stands when the response arrives, not
                    // a value captured when the request was sent.
                    onChainCreated(chainId, themeText, totalStepCount, "先画主角吧", "先画出这张画的主角吧");
                    return;
                }

                ChainAppModels.CreateInfoRes data = body.getData();
                String taskTitle = "先画主角吧";
                String taskDesc = "先画出这张画的主角吧";

                if (data.tasks != null && !data.tasks.isEmpty()) {
                    // Only the first non-null task with stepNo 1 is used; a blank title or
                    // description keeps its default, so a task with title "Sun" and blank desc
                    // gives "Sun" plus the default description.
                    for (ChainCommonModels.TaskItem task : data.tasks) {
                        if (task != null && task.stepNo == 1) {
                            String title = trimOrEmpty(task.taskTitle);
                            String desc = trimOrEmpty(task.taskDesc);
                            if (!title.isEmpty()) {
                                taskTitle = title;
                            }
                            if (!desc.isEmpty()) {
                                taskDesc = desc;
                            }
                            break;
                        }
                    }
                }

                onChainCreated(chainId, themeText, totalStepCount, taskTitle, taskDesc);
            }

            @Override
            public void onFailure(Call<BaseResponse<ChainAppModels.CreateInfoRes>> call, Throwable t) {
                onChainCreated(chainId, themeText, totalStepCount, "先画主角吧", "先画出这张画的主角吧");
            }
        });
    }

    // ChainCreateActivity.java 加载规则文案。
    private void loadRules() {
        chainService.getRules().enqueue(new Callback<BaseResponse<ChainAppModels.RuleRes>>() {
            @Override
            public void onResponse(Call<BaseResponse<ChainAppModels.RuleRes>> call,
                                Response<BaseResponse<ChainAppModels.RuleRes>> response) {
                BaseResponse<ChainAppModels.RuleRes> body = response.body();
                // Cleared before refilling so repeated loads or the showRuleSheet fallback never
                // leave duplicate lines.
                ruleItems.clear();
                if (body != null && body.isSuccess() && body.getData() != null) {
                    ruleItems.addAll(ChainCreateDataMapper.toRuleLines(body.getData()));
                } else {
                    ruleItems.addAll(ChainCreateDataMapper.toRuleLines(null));
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<ChainAppModels.RuleRes>> call, Throwable t) {
                ruleItems.clear();
                ruleItems.addAll(ChainCreateDataMapper.toRuleLines(null));
            }
        });
    }

    // ChainCreateActivity.java 加载步骤任务配置。
    private void loadTaskConfigs() {
        chainService.getTaskConfig().enqueue(new Callback<BaseResponse<ChainAppModels.TaskConfigRes>>() {
            @Override
            public void onResponse(Call<BaseResponse<ChainAppModels.TaskConfigRes>> call,
                                Response<BaseResponse<ChainAppModels.TaskConfigRes>> response) {
                BaseResponse<ChainAppModels.TaskConfigRes> body = response.body();
                if (body != null && body.isSuccess() && body.getData() != null) {
                    // The server list replaces the defaults, then the cards and the bottom hint
                    // are rebound to it.
                    taskConfigs = ChainCreateDataMapper.toTaskSteps(body.getData());
                    bindStepCards();
                    return;
                }
                // An unsuccessful body rebinds the default steps, matching the network failure
                // path.
                applyDefaultTaskConfigs();
            }

            @Override
            public void onFailure(Call<BaseResponse<ChainAppModels.TaskConfigRes>> call, Throwable t) {
                applyDefaultTaskConfigs();
            }
        });
    }

    // ChainCreateActivity.java 加载可选主题。
    private void loadTopics() {
        chainService.getTopics(1L, 20L).enqueue(new Callback<BaseResponse<ChainAppModels.TopicListRes>>() {
            @Override
            public void onResponse(Call<BaseResponse<ChainAppModels.TopicListRes>> call,
                                    Response<BaseResponse<ChainAppModels.TopicListRes>> response) {
                BaseResponse<ChainAppModels.TopicListRes> body = response.body();
                // The input is read when the response arrives and passed to the mapper along with
                // the topic data.
                String inputText = getTrimmedThemeText(customThemeInput);
                if (body != null && body.isSuccess() && body.getData() != null) {
                    topicAdapter.setTopics(ChainCreateDataMapper.toTopicItems(body.getData(), inputText));
                    return;
                }
                // A null body or failed response still fills the grid, using the mapper's fallback
                // for null data.
                topicAdapter.setTopics(ChainCreateDataMapper.toTopicItems(null, inputText));
            }

            @Override
            public void onFailure(Call<BaseResponse<ChainAppModels.TopicListRes>> call, Throwable t) {
                String inputText = getTrimmedThemeText(customThemeInput);
                topicAdapter.setTopics(ChainCreateDataMapper.toTopicItems(null, inputText));
            }
        });
    }

    // ChainCreateActivity.java 初始化主题网格列表。
    private void setupTopicList() {
        // Taps in the grid go to onTopicSelected with the topic and its position.
        topicAdapter = new ChainCreateTopicAdapter(this::onTopicSelected, this);
        // Topics are laid out in two columns.
        topicsRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        topicsRecycler.setAdapter(topicAdapter);
        topicsRecycler.setNestedScrollingEnabled(false);
        // Removing the animator makes setTopics refreshes and selection changes redraw without
        // item animations.
        topicsRecycler.setItemAnimator(null);
    }

    // ChainCreateActivity.java 监听主题输入变化并实时刷新统计。
    private void setupThemeWatcher() {
        customThemeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // no-op
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // no-op
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty input clears the topic selection; emptying the input keeps
                // whatever topic is selected, and the hint then falls back to it.
                updateThemeCount();
                if (s != null && s.length() > 0) {
                    topicAdapter.clearSelection();
                }
                updateHintForTheme();
            }
        });
    }

    // ChainCreateActivity.java 根据接龙返回信息准备进入画图页。
    private void onChainCreated(long chainId, String themeText, int totalStepCount,
                                String nextTaskTitle, String nextTaskDesc) {
        // Clears isCreating and restores the button before the pre-lock check, which disables the
        // button again on its own until it answers.
        onCreateFailedOrReset(true, chainId, themeText, null);
        preLockCheckAndEnter(chainId, themeText, totalStepCount, nextTaskTitle, nextTaskDesc, true);
    }

    // ChainCreateActivity.java 预锁检查，判断是否可进入接力页。
    private void preLockCheckAndEnter(long chainId, String themeText, int totalStepCount,
                                      String fallbackTaskTitle, String fallbackTaskDesc,
                                      boolean fromCreateFlow) {
        // Stops before any request when the id is not positive, keeping the button as it is.
        if (chainId <= 0) {
            Toast.makeText(this, "接龙信息有误，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }

        // Both callbacks below re-enable the button and restore its label before looking at the
        // result.
        startCreateButton.setEnabled(false);
        startCreateButton.setText("正在进入...");

        chainService.preLockCheck(chainId).enqueue(new Callback<BaseResponse<ChainAppModels.PreLockCheckRes>>() {
            @Override
            public void onResponse(Call<BaseResponse<ChainAppModels.PreLockCheckRes>> call,
                                   Response<BaseResponse<ChainAppModels.PreLockCheckRes>> response) {
                startCreateButton.setEnabled(true);
                startCreateButton.setText("开始第1棒");

                BaseResponse<ChainAppModels.PreLockCheckRes> body = response.body();
                if (body == null || !body.isSuccess() || body.getData() == null) {
                    // A body that exists but failed shows the server's error message; a null body
                    // shows a fixed fallback text.
                    Toast.makeText(ChainCreateActivity.this, body == null ? "暂时不能进入这一棒" : body.getErrorMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }

                ChainAppModels.PreLockCheckRes data = body.getData();
                // Entry needs canEnterDraw to be exactly 1; null or any other value shows the
                // server message, or a default when that message is blank.
                if (data.canEnterDraw == null || data.canEnterDraw != 1) {
                    Toast.makeText(ChainCreateActivity.this,
                            trimOrEmpty(data.message).isEmpty() ? "当前不能进入创作页" : trimOrEmpty(data.message),
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                // Non-blank server task text wins; otherwise the text from getCreateInfo, or its
                // defaults, is used.
                String taskTitle = trimOrEmpty(data.taskTitle).isEmpty() ? fallbackTaskTitle : trimOrEmpty(data.taskTitle);
                String taskDesc = trimOrEmpty(data.taskDesc).isEmpty() ? fallbackTaskDesc : trimOrEmpty(data.taskDesc);
                // Missing or non-positive values fall back, e.g. nextStepNo null gives step 1 and
                // totalStepCount 0 gives the count passed in.
                int stepNo = data.nextStepNo != null && data.nextStepNo > 0 ? data.nextStepNo : 1;
                int total = data.totalStepCount != null && data.totalStepCount > 0 ? data.totalStepCount : totalStepCount;

                Intent intent = new Intent(ChainCreateActivity.this, ChainPlusDrawActivity.class);
                intent.putExtra("extra_chain_id", chainId);
                // The literal key equals EXTRA_THEME_TEXT_KEY, so both screens read the theme
                // under the same name.
                intent.putExtra("extra_theme_text", themeText);
                intent.putExtra("extra_total_step_count", total);
                intent.putExtra("extra_step_no", stepNo);
                intent.putExtra("extra_task_title", taskTitle);
                intent.putExtra("extra_task_desc", taskDesc);
                // Always true when reached from onChainCreated, the only caller in this class.
                intent.putExtra("extra_is_first_baton", fromCreateFlow);
                // The path is derived from the chain id, e.g. chain 42 gives
                // "magic_chain/chain_42".
                intent.putExtra("path", "magic_chain/chain_" + chainId);
                startActivity(intent);
            }

            @Override
            public void onFailure(Call<BaseResponse<ChainAppModels.PreLockCheckRes>> call, Throwable t) {
                startCreateButton.setEnabled(true);
                startCreateButton.setText("开始第1棒");
                Toast.makeText(ChainCreateActivity.this, "进入失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // ChainCreateActivity.java 处理创建成功/失败，并切换按钮状态。
    private void onCreateFailedOrReset(boolean success, long chainId, String themeText,
                                       @Nullable String message) {
        // Every end of the create flow comes here, so the flag and the button are reset whether or
        // not creation succeeded.
        isCreating = false;
        startCreateButton.setEnabled(true);
        startCreateButton.setText("开始第1棒");
        // The toast shows only for failures that carry a non-empty message; a null or blank server
        // error message shows nothing.
        if (!success && !TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    // ChainCreateActivity.java 执行创建接龙请求。
    private void startCreate() {
        // Ignores repeated start taps while a create request is pending.
        if (isCreating) {
            return;
        }

        // The typed theme wins over a selected topic; empty means neither is present.
        final String themeText = resolveThemeText();
        if (TextUtils.isEmpty(themeText)) {
            Toast.makeText(this, "请先选择主题或输入自定义主题", Toast.LENGTH_SHORT).show();
            return;
        }

        // Checks the trimmed text's char count, so surrounding spaces do not count toward the
        // limit.
        if (themeText.length() > MAX_THEME_LENGTH) {
            Toast.makeText(this, "主题最多输入20个字", Toast.LENGTH_SHORT).show();
            return;
        }

        // Set before the async call so that taps arriving before the response are ignored.
        isCreating = true;
        startCreateButton.setEnabled(false);
        startCreateButton.setText("正在发起...");

        AdManager.logEvent("0005", "画画接龙", "开始发起接龙");

        ChainAppModels.CreateChainReq request = new ChainAppModels.CreateChainReq();
        request.themeText = themeText;
        // Sends the currently selected card's step count, 4 until the user picks another card.
        request.totalStepCount = totalStepCount;

        chainService.createChain(request).enqueue(new Callback<BaseResponse<ChainAppModels.CreateChainRes>>() {
            @Override
            public void onResponse(Call<BaseResponse<ChainAppModels.CreateChainRes>> call,
                                   Response<BaseResponse<ChainAppModels.CreateChainRes>> response) {
                BaseResponse<ChainAppModels.CreateChainRes> body = response.body();
                // Any missing piece, or a non-positive chainId, is treated as a failure, using the
                // server message when a body exists.
                if (body == null || !body.isSuccess() || body.getData() == null || body.getData().chainId == null || body.getData().chainId <= 0) {
                    onCreateFailedOrReset(false, 0, themeText,
                            body == null ? "发起失败，请稍后再试" : body.getErrorMessage());
                    return;
                }

                long chainId = body.getData().chainId;
                // The chain id is unboxed only after the null check above.
                fetchCreateInfo(chainId, themeText);
            }

            @Override
            public void onFailure(Call<BaseResponse<ChainAppModels.CreateChainRes>> call, Throwable t) {
                onCreateFailedOrReset(false, 0, themeText, "发起失败，请检查网络后重试");
            }
        });
    }

    // ChainCreateActivity.java 监听主题变化后动态刷新提示文案。
    private void updateHintForTheme() {
        // Guards calls made before initViews has bound the hint view.
        if (themeHintText == null) {
            return;
        }
        String inputText = getTrimmedThemeText(customThemeInput);
        if (!TextUtils.isEmpty(inputText)) {
            themeHintText.setText("当前准备发起：" + inputText + "。这个主题会直接展示给接棒的人");
            return;
        }
        // topicAdapter is null during initViews, because setupTopicList runs after it.
        ChainCreateModels.TopicItem selected = topicAdapter == null ? null : topicAdapter.getSelectedTopic();
        // A selected topic whose title is blank after trimming falls through to the generic hint.
        if (selected != null && !TextUtils.isEmpty(trimOrEmpty(selected.title))) {
            updateHintForTopic(selected);
            return;
        }
        themeHintText.setText("也可以自己想一个更有画面感的主题");
    }

    // ChainCreateActivity.java 根据所选主题刷新提示文案。
    private void updateHintForTopic(ChainCreateModels.TopicItem topic) {
        if (themeHintText == null) {
            return;
        }
        if (topic == null || TextUtils.isEmpty(trimOrEmpty(topic.title))) {
            themeHintText.setText("也可以自己想一个更有画面感的主题");
            return;
        }
        String name = trimOrEmpty(topic.title);
        themeHintText.setText("已选主题「" + name + "」，你也可以换成自己更想画的版本");
    }

    // ChainCreateActivity.java 输入变化时刷新字数统计。
    private void updateThemeCount() {
        // Counts raw characters, spaces included, which can differ from the trimmed text that is
        // submitted.
        int count = customThemeInput.getText() == null ? 0 : customThemeInput.getText().length();
        themeCountText.setText(count + "/" + MAX_THEME_LENGTH);
    }

    // ChainCreateActivity.java 读取控件文本并去除首尾空白。
    private String getTrimmedThemeText(TextView textView) {
        // Null views or null text give "", so callers only need an isEmpty check.
        if (textView == null || textView.getText() == null) {
            return "";
        }
        return textView.getText().toString().trim();
    }

    // ChainCreateActivity.java 解析最终提交的主题文本（优先输入框）。
    private String resolveThemeText() {
        String customTheme = getTrimmedThemeText(customThemeInput);
        if (!TextUtils.isEmpty(customTheme)) {
            return customTheme;
        }
        // Reached only when the input is blank; no selection gives "", which startCreate rejects.
        ChainCreateModels.TopicItem topic = topicAdapter.getSelectedTopic();
        return topic == null ? "" : trimOrEmpty(topic.title);
    }

    // ChainCreateActivity.java 应用默认 3/4/5 步任务卡片配置。
    private void applyDefaultTaskConfigs() {
        // Replaces any server list with the defaults and rebinds the cards, which also reapplies
        // the current step selection.
        taskConfigs = ChainCreateDataMapper.defaultTaskSteps();
        bindStepCards();
    }

    // ChainCreateActivity.java 根据步骤编号找到对应任务配置。
    private ChainCreateModels.TaskStep findTaskConfig(int stepNo) {
        // Returns the first config whose stepCount matches, or null when none does, which callers
        // treat as "leave as is" or "fixed hint only".
        for (ChainCreateModels.TaskStep config : taskConfigs) {
            if (config.stepCount == stepNo) {
                return config;
            }
        }
        return null;
    }

    // ChainCreateActivity.java 切换步骤卡片选中态样式。
    private void setStepCardSelected(View card, boolean selected) {
        // Only the background drawable changes between the selected and normal states; the card
        // keeps its other properties.
        card.setBackgroundResource(selected
                ? R.drawable.chain_bg_step_option_selected
                : R.drawable.chain_bg_step_option_normal);
    }
}
