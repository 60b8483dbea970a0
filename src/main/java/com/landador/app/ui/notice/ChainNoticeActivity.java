/*
 * Hosts the chain notices screen: a two-page pager of ChainNoticeListFragment lists, unread first
 * and all second, plus the unread count. It serves the fragments as their NoticeHost, giving them
 * the shared chain service and handling their taps and reads, and listens to NoticeBadgeManager,
 * whose count it shows. The listener is added in onCreate and removed in onDestroy; the count is
 * refreshed on every resume and after any read, and a read also refreshes both lists that are
 * attached.
 */
package com.landador.app.ui.notice;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.landador.app.service.ChainAppChainService;
import com.landador.app.ui.ChainCompletedActivity;
import com.landador.app.ui.ChainDetailActivity;
import com.galratia.common.bean.BaseResponse;
import com.landador.common.model.ChainCommonModels;
import com.zentalor.databinding.ChainActivityNoticeBinding;

import badge.NoticeBadgeManager;
import fennelor.kidspaint.common.BaseActivity;
import network.ChainServiceFactory;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Chain notices: unread and all tabs; opening a notice opens its chain. */
public class ChainNoticeActivity extends BaseActivity
        implements ChainNoticeListFragment.NoticeHost, NoticeBadgeManager.Listener {

    private ChainActivityNoticeBinding binding;
    private ChainAppChainService chainService;
    private ChainNoticePagerAdapter pagerAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ChainActivityNoticeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        chainService = ChainServiceFactory.create(this);
        binding.tvTitle.setText("接龙通知");
        binding.btnBack.setOnClickListener(v -> finish());
        pagerAdapter = new ChainNoticePagerAdapter(this);
        binding.viewPager.setAdapter(pagerAdapter);
        // Unread is page 0 and all is page 1, matching the selected states set on page change.
        binding.btnUnread.setOnClickListener(v -> binding.viewPager.setCurrentItem(0, true));
        binding.btnAll.setOnClickListener(v -> binding.viewPager.setCurrentItem(1, true));
        binding.btnReadAll.setOnClickListener(v -> readAll());
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                binding.btnUnread.setSelected(position == 0);
                binding.btnAll.setSelected(position == 1);
                // The page's fragment gets its view during this layout pass, so load it after.
                binding.viewPager.post(() -> loadShownPage(position));
            }
        });
        NoticeBadgeManager.getInstance().init(this);
        NoticeBadgeManager.getInstance().addListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks the badge manager for a new count; the text itself is set in onNoticeUnreadChanged,
        // this activity being a registered listener.
        NoticeBadgeManager.getInstance().refreshUnreadCount();
    }

    @Override
    protected void onDestroy() {
        // Pairs the addListener in onCreate so the manager keeps no reference to this destroyed
        // activity.
        NoticeBadgeManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onNoticeUnreadChanged(int unreadCount) {
        // Zero or below shows the no-unread text.
        binding.tvUnreadCount.setText(unreadCount > 0 ? unreadCount + "条未读" : "没有未读通知");
    }

    /** The page that shows loads its first notices once. */
    private void loadShownPage(int position) {
        ChainNoticeListFragment fragment = pagerAdapter.getFragment(position);
        // A page whose fragment or view does not exist yet is skipped here.
        if (fragment != null && fragment.getView() != null) {
            fragment.ensureLoaded();
        }
    }

    private void readAll() {
        chainService.readAllNotices().enqueue(new Callback<BaseResponse<ChainCommonModels.SimpleRes>>() {
            @Override
            public void onResponse(Call<BaseResponse<ChainCommonModels.SimpleRes>> call,
                                   Response<BaseResponse<ChainCommonModels.SimpleRes>> response) {
                // Runs on any response, successful or not, so the count and lists reload and the
                // toast shows in both cases.
                onNoticeRead();
                Toast.makeText(ChainNoticeActivity.this, "已全部标为已读", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<BaseResponse<ChainCommonModels.SimpleRes>> call, Throwable t) {
                Toast.makeText(ChainNoticeActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public ChainAppChainService getChainService() {
        return chainService;
    }

    @Override
    public void openChainDetail(ChainCommonModels.NoticeItem item) {
        // Notices without a positive chain id open nothing.
        if (item == null || item.chainId == null || item.chainId <= 0) {
            return;
        }
        // Status 2 opens the completed page; every other status, null included, opens the running
        // detail.
        boolean completed = item.chainStatus != null && item.chainStatus == 2;
        Intent intent = new Intent(this, completed ? ChainCompletedActivity.class : ChainDetailActivity.class);
        // The extras use literal keys, which must equal the ones the two target activities read; a
        // missing step count is sent as 0.
        intent.putExtra("extra_chain_id", item.chainId);
        intent.putExtra("extra_theme_text", item.themeText);
        intent.putExtra("extra_total_step_count", item.totalStepCount == null ? 0 : item.totalStepCount);
        startActivity(intent);
    }

    /** A notice was read: refresh the count and both lists. */
    @Override
    public void onNoticeRead() {
        NoticeBadgeManager.getInstance().refreshUnreadCount();
        for (int i = 0; i < pagerAdapter.getItemCount(); i++) {
            ChainNoticeListFragment fragment = pagerAdapter.getFragment(i);
            // Only fragments already added are refreshed; the others load when their page first
            // shows.
            if (fragment != null && fragment.isAdded()) {
                fragment.refresh();
            }
        }
    }
}
