/*
 * Shows the my-chains screen: three summary cards with counts and a three-page pager of lists.
 * Tabs and cards only move the pager, and the page-change callback is the one place that restyles
 * the tabs, so a swipe and a tap end in the same state. The counts load once when the screen is
 * created and are not fetched again on return.
 */
package com.landador.app.ui.my;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.landador.app.model.ChainAppModels;
import com.galratia.common.bean.BaseResponse;
import com.zentalor.R;
import com.zentalor.databinding.ChainActivityMyListBinding;

import fennelor.kidspaint.common.BaseActivity;
import network.ChainServiceFactory;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** "我的接龙": counts of started / joined / completed chains and one list per tab. */
public class ChainMyListActivity extends BaseActivity {

    private ChainActivityMyListBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ChainActivityMyListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvTitle.setText("我的接龙");
        binding.btnBack.setOnClickListener(v -> finish());
        binding.viewPager.setAdapter(new ChainMyPagerAdapter(this));
        // Array position is the page index each tab selects and is highlighted for.
        TextView[] tabs = {binding.tabStarted, binding.tabJoined, binding.tabCompleted};
        for (int i = 0; i < tabs.length; i++) {
            // A final copy of the loop index so each listener captures its own page.
            final int position = i;
            tabs[i].setOnClickListener(v -> binding.viewPager.setCurrentItem(position, true));
        }
        // The cards jump to the same pages as the tabs, in the same order: started, joined,
        // completed.
        binding.cardStarted.setOnClickListener(v -> binding.viewPager.setCurrentItem(0, true));
        binding.cardJoined.setOnClickListener(v -> binding.viewPager.setCurrentItem(1, true));
        binding.cardCompleted.setOnClickListener(v -> binding.viewPager.setCurrentItem(2, true));
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < tabs.length; i++) {
                    tabs[i].setSelected(i == position);
                    // Every tab is restyled on each change, so exactly one tab shows as selected.
                    tabs[i].setBackgroundResource(i == position ? R.drawable.chain_bg_my_tab_selected : R.drawable.chain_bg_my_tab_normal);
                }
            }
        });
        loadSummary();
    }

    private void loadSummary() {
        ChainServiceFactory.create(this).getMySummary().enqueue(new Callback<BaseResponse<ChainAppModels.MySummaryRes>>() {
            @Override
            public void onResponse(Call<BaseResponse<ChainAppModels.MySummaryRes>> call,
                                   Response<BaseResponse<ChainAppModels.MySummaryRes>> response) {
                BaseResponse<ChainAppModels.MySummaryRes> body = response.body();
                // An unsuccessful or empty response, like a failure below, leaves the count texts
                // as the layout set them.
                if (body == null || !body.isSuccess() || body.getData() == null) {
                    return;
                }
                binding.tvCountStarted.setText(String.valueOf(body.getData().startedCount));
                binding.tvCountJoined.setText(String.valueOf(body.getData().joinedCount));
                binding.tvCountCompleted.setText(String.valueOf(body.getData().completedCount));
            }

            @Override
            public void onFailure(Call<BaseResponse<ChainAppModels.MySummaryRes>> call, Throwable t) {
            }
        });
    }
}
