/*
 * Shows the chain home screen: entry tiles with the user's counts, a horizontal row of running
 * chains waiting for a baton, and a grid of topics, each leading to another chain screen. onCreate
 * wires the three lists and the buttons and loads topics once, while onResume reloads the counts
 * and the previews every time the screen returns. All server calls are asynchronous Retrofit
 * callbacks that map the response, or a fresh response object when there is none, into
 * ChainHomeData items for the adapters.
 */
package com.landador.app.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.landador.app.model.ChainAppModels;
import com.landador.app.service.ChainAppChainService;
import com.landador.app.ui.ChainCreateActivity;
import com.landador.app.ui.ChainDetailActivity;
import com.landador.app.ui.ChainHallActivity;
import com.landador.app.ui.my.ChainMyListActivity;
import com.landador.app.ui.notice.ChainNoticeActivity;
import com.landador.app.ui.privatemsg.ChainPrivateSessionActivity;
import com.galratia.common.bean.BaseResponse;
import com.landador.common.model.ChainCommonModels;
import com.zentalor.databinding.ChainActivityHomeBinding;

import java.util.ArrayList;
import java.util.List;

import account.LoginGate;
import fennelor.kidspaint.common.BaseActivity;
import network.ChainServiceFactory;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import session.UserSessionManager;

/** Chain drawing home: my counts, chains waiting for a baton, topics to start with, and the ways on. */
public class ChainHomeActivity extends BaseActivity {

    /**
     * Keys of the four entry tiles; onEntryClick routes on them, so a tile's key decides which
     * screen it opens.
     */
    public static final String KEY_RUNNING = "running";
    public static final String KEY_COMPLETED = "completed";
    public static final String KEY_NOTICE = "notice";
    public static final String KEY_MESSAGE = "message";

    private ChainActivityHomeBinding binding;
    private ChainAppChainService chainService;
    private ChainHomeMyEntryAdapter entryAdapter;
    private ChainHomePreviewAdapter previewAdapter;
    private ChainHomeTopicAdapter topicAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ChainActivityHomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        chainService = ChainServiceFactory.create(this);

        // The four entry tiles fit one row of the four-column grid.
        entryAdapter = new ChainHomeMyEntryAdapter(this::onEntryClick);
        binding.rvMyEntries.setLayoutManager(new GridLayoutManager(this, 4));
        binding.rvMyEntries.setAdapter(entryAdapter);
        // Tapping the card and its join button both open the same running chain detail.
        previewAdapter = new ChainHomePreviewAdapter(new ChainHomePreviewAdapter.PreviewListener() {
            @Override
            public void onPreviewClick(ChainHomeData.HomePreviewItem item) {
                openChain(item);
            }

            @Override
            public void onJoinClick(ChainHomeData.HomePreviewItem item) {
                openChain(item);
            }
        });
        binding.rvPreview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.rvPreview.setAdapter(previewAdapter);
        topicAdapter = new ChainHomeTopicAdapter(new ChainHomeTopicAdapter.TopicListener() {
            @Override
            public void onTopicSelected(ChainHomeData.HomeTopicItem item) {
            }

            // Picking a topic starts creation with its title passed as the theme text.
            @Override
            public void onTopicPicked(ChainHomeData.HomeTopicItem item, int position) {
                Intent intent = new Intent(ChainHomeActivity.this, ChainCreateActivity.class);
                intent.putExtra(ChainCreateActivity.EXTRA_THEME_TEXT_KEY, item.title);
                startActivity(intent);
            }
        });
        binding.rvTopics.setLayoutManager(new GridLayoutManager(this, 2));
        binding.rvTopics.setAdapter(topicAdapter);

        binding.btnBack.setOnClickListener(v -> finish());
        // Both the hero create button and the more-topics button open the create page without a
        // theme.
        binding.btnHeroCreate.setOnClickListener(v -> startActivity(new Intent(this, ChainCreateActivity.class)));
        binding.btnMoreTopics.setOnClickListener(v -> startActivity(new Intent(this, ChainCreateActivity.class)));
        binding.btnHeroJoin.setOnClickListener(v -> openHall(ChainHallActivity.RUNNING));
        binding.btnGoHall.setOnClickListener(v -> openHall(ChainHallActivity.RUNNING));
        binding.btnMessage.setOnClickListener(v -> LoginGate.requireLogin(this,
                () -> startActivity(new Intent(this, ChainNoticeActivity.class))));
        binding.tvMySectionTitle.setText("我的接龙");
        // Topics load only here, once per creation, unlike the counts and previews loaded in
        // onResume.
        loadTopics();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so counts and previews are fetched again after the
        // user comes back from another screen.
        loadHome();
        loadPreviews();
    }

    private void onEntryClick(ChainHomeData.HomeMyEntryItem item) {
        LoginGate.requireLogin(this, () -> {
            // Notice and message keys open their own screens; every other key, running and
            // completed included, opens the my-chains list. The navigation is handed to
            // LoginGate.requireLogin as a callback rather than started directly.
            Class<?> target = KEY_NOTICE.equals(item.key) ? ChainNoticeActivity.class
                    : KEY_MESSAGE.equals(item.key) ? ChainPrivateSessionActivity.class : ChainMyListActivity.class;
            startActivity(new Intent(this, target));
        });
    }

    private void openHall(String tab) {
        Intent intent = new Intent(this, ChainHallActivity.class);
        intent.putExtra(ChainHallActivity.EXTRA_TAB, tab);
        startActivity(intent);
    }

    private void openChain(ChainHomeData.HomePreviewItem item) {
        // Items without a positive chain id open nothing.
        if (item == null || item.chainId <= 0) {
            return;
        }
        Intent intent = new Intent(this, ChainDetailActivity.class);
        intent.putExtra(ChainDetailActivity.EXTRA_CHAIN_ID, item.chainId);
        intent.putExtra(ChainDetailActivity.EXTRA_THEME_TEXT, item.title);
        intent.putExtra(ChainDetailActivity.EXTRA_TOTAL_STEP_COUNT, item.totalSteps);
        startActivity(intent);
    }

    private void loadHome() {
        UserSessionManager session = UserSessionManager.getInstance();
        session.init(this);
        boolean loggedIn = session.isLoggedIn();
        binding.tvMySectionSubTitle.setText(loggedIn ? "看看你的接龙进度" : "登录后查看你的接龙");
        // Logged out, the tiles are built from a fresh HomeRes and the message dot is hidden,
        // without a network call.
        if (!loggedIn) {
            entryAdapter.setEntries(entries(new ChainAppModels.HomeRes()));
            binding.viewMessageDot.setVisibility(View.GONE);
            return;
        }
        chainService.getHome().enqueue(new Callback<BaseResponse<ChainAppModels.HomeRes>>() {
            @Override
            public void onResponse(Call<BaseResponse<ChainAppModels.HomeRes>> call, Response<BaseResponse<ChainAppModels.HomeRes>> response) {
                BaseResponse<ChainAppModels.HomeRes> body = response.body();
                // An unsuccessful or empty response is treated like a fresh HomeRes, so the tiles
                // still show.
                ChainAppModels.HomeRes home = body != null && body.isSuccess() && body.getData() != null
                        ? body.getData() : new ChainAppModels.HomeRes();
                entryAdapter.setEntries(entries(home));
                // The dot follows only the unread notice count, not the private message count.
                binding.viewMessageDot.setVisibility(home.unreadNoticeCount > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<BaseResponse<ChainAppModels.HomeRes>> call, Throwable t) {
                // On failure the tiles are reset but the message dot keeps its previous state.
                entryAdapter.setEntries(entries(new ChainAppModels.HomeRes()));
            }
        });
    }

    /**
     * Fixed order of the four tiles; each tile's count comes from its own HomeRes field.
     */
    private static List<ChainHomeData.HomeMyEntryItem> entries(ChainAppModels.HomeRes home) {
        List<ChainHomeData.HomeMyEntryItem> list = new ArrayList<>();
        list.add(entry(KEY_RUNNING, "进行中", "还在接力的龙", home.myRunningCount));
        list.add(entry(KEY_COMPLETED, "已完成", "画完的作品", home.myCompletedCount));
        list.add(entry(KEY_NOTICE, "通知", "接棒和完成提醒", home.unreadNoticeCount));
        list.add(entry(KEY_MESSAGE, "私信", "画友的悄悄话", home.unreadPrivateMessageCount));
        return list;
    }

    private static ChainHomeData.HomeMyEntryItem entry(String key, String title, String desc, int count) {
        ChainHomeData.HomeMyEntryItem item = new ChainHomeData.HomeMyEntryItem();
        item.key = key;
        item.title = title;
        item.desc = desc;
        item.count = count;
        return item;
    }

    private void loadPreviews() {
        // Asks for the "latest" running chains once per resume; the result replaces the whole
        // preview list.
        chainService.getRunningHall(1L, 6L, "latest", null).enqueue(new Callback<BaseResponse<ChainAppModels.HallPageRes>>() {
            @Override
            public void onResponse(Call<BaseResponse<ChainAppModels.HallPageRes>> call, Response<BaseResponse<ChainAppModels.HallPageRes>> response) {
                BaseResponse<ChainAppModels.HallPageRes> body = response.body();
                List<ChainHomeData.HomePreviewItem> previews = new ArrayList<>();
                if (body != null && body.isSuccess() && body.getData() != null) {
                    for (ChainCommonModels.ChainListItem src : body.getData().records) {
                        previews.add(preview(src));
                    }
                }
                previewAdapter.setPreviews(previews);
                // The empty area shows when the server returns no records or an unsuccessful
                // response; its text is set each time because the failure path changes it.
                binding.layoutEmptyPreview.setVisibility(previews.isEmpty() ? View.VISIBLE : View.GONE);
                binding.tvEmptyPreview.setText("现在还没有等人接棒的龙，来发起第一条吧");
            }

            @Override
            public void onFailure(Call<BaseResponse<ChainAppModels.HallPageRes>> call, Throwable t) {
                // Failure shows the empty area with an error text but keeps the previous previews
                // in the adapter.
                binding.layoutEmptyPreview.setVisibility(View.VISIBLE);
                binding.tvEmptyPreview.setText("加载失败，稍后再试");
            }
        });
    }

    private static ChainHomeData.HomePreviewItem preview(ChainCommonModels.ChainListItem src) {
        ChainHomeData.HomePreviewItem item = new ChainHomeData.HomePreviewItem();
        item.chainId = src.chainId == null ? 0L : src.chainId;
        // Status 2 marks a chain completed, the same value ChainNoticeActivity uses to open the
        // completed page.
        item.completed = src.chainStatus != null && src.chainStatus == 2;
        item.title = src.themeText == null ? "" : src.themeText;
        int done = src.completedStepCount == null ? 0 : src.completedStepCount;
        item.totalSteps = src.totalStepCount == null ? 0 : src.totalStepCount;
        // Without nextStepNo the current baton is the one after the completed ones; with 5 total
        // and 2 done it is 3, and remainingSteps is max(0, 5 - 2) = 3, never negative.
        item.currentStep = src.nextStepNo == null ? done + 1 : src.nextStepNo;
        item.remainingSteps = Math.max(0, item.totalSteps - done);
        item.memberCount = src.memberCount == null ? 0 : src.memberCount;
        item.actionText = "我来接棒";
        // latestThumbUrl is the main image and thumbUrl the fallback; either may be null.
        item.imageUrl = src.latestThumbUrl;
        item.fallbackImageUrl = src.thumbUrl;
        return item;
    }

    private void loadTopics() {
        chainService.getTopics(1L, 6L).enqueue(new Callback<BaseResponse<ChainAppModels.TopicListRes>>() {
            @Override
            public void onResponse(Call<BaseResponse<ChainAppModels.TopicListRes>> call, Response<BaseResponse<ChainAppModels.TopicListRes>> response) {
                BaseResponse<ChainAppModels.TopicListRes> body = response.body();
                List<ChainHomeData.HomeTopicItem> topics = new ArrayList<>();
                if (body != null && body.isSuccess() && body.getData() != null) {
                    for (ChainCommonModels.TopicItem src : body.getData().records) {
                        ChainHomeData.HomeTopicItem item = new ChainHomeData.HomeTopicItem();
                        // Topic names and descriptions are copied untrimmed and possibly null,
                        // unlike in the create page's mapper.
                        item.title = src.topicName;
                        item.desc = src.topicDesc;
                        topics.add(item);
                    }
                }
                topicAdapter.setTopics(topics);
            }

            @Override
            public void onFailure(Call<BaseResponse<ChainAppModels.TopicListRes>> call, Throwable t) {
            }
        });
    }
}
