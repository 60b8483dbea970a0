/*
 * Shows the user's blacklist as a paged RecyclerView and lets each entry be removed on the server.
 * onCreate sets up the network service, views and listeners, then loads page one; scrolling down
 * near the end calls loadPage(false) for the next page, which appends to the shared users list the
 * adapter renders. The page, loading and hasMore fields carry paging state between those calls.
 * The adapter calls back into removeUser, which deletes one row after the server confirms. Both
 * network calls use asynchronous Retrofit callbacks, and flags allow only one load and one removal
 * in flight at a time.
 */
package com.zentalor.social.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentalor.R;
import com.zentalor.network.SocialNetworkService;
import com.zentalor.network.model.ApiResult;
import com.zentalor.network.model.BlackUserVO;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import fennelor.kidspaint.common.BaseActivity;
import fennelor.kidspaint.common.SafeClickListener;
import fennelor.kidspaint.foundation.NetworkGlobalObjects;

/**
 * description: 黑名单页
 */
public class BlacklistActivity extends BaseActivity implements BlacklistAdapter.RemoveListener {
    public ImageButton backButton;
    public TextView titleView;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public View emptyView;

    public BlacklistAdapter adapter;
    /**
     * Handed to the adapter by reference, so every change to this list must be followed by an
     * adapter notify call for the screen to update.
     */
    public final List<BlackUserVO> users = new ArrayList<>();

    public SocialNetworkService service;
    /**
     * Set while a removal request is pending; further remove taps are dropped, not queued, until a
     * callback clears it.
     */
    public boolean removing = false;

    /**
     * Next page number to request, starting at 1; it advances only after a full page arrives.
     */
    public int page = 1;
    public final int pageSize = 20;
    public boolean loading = false;
    /**
     * Becomes false once a page comes back shorter than pageSize, which stops scroll-triggered
     * loads.
     */
    public boolean hasMore = true;

    private void initViews() {
        backButton = findViewById(R.id.btnBack);
        titleView = findViewById(R.id.tvTitle);
        titleView.setText("黑名单用户");

        recyclerView = findViewById(R.id.recyclerView);
        progressBar = findViewById(R.id.progressBar);
        emptyView = findViewById(R.id.emptyView);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BlacklistAdapter(this, users, this);
        recyclerView.setAdapter(adapter);
    }

    private void bindListeners() {
        backButton.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                finish();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // Upward or zero scrolls are ignored, so only scrolling toward the end can trigger
                // paging.
                if (dy <= 0) return;

                LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
                if (lm == null) return;

                int lastPos = lm.findLastVisibleItemPosition();
                int total = adapter.getItemCount();
                // Skips while a request is pending or after the last short page; loadPage also
                // checks loading, but this avoids calling it at all.
                if (loading || !hasMore) return;
                // load the next page when close to the end of the list
                if (lastPos >= (total - 3)) {
                    // Example: with 20 rows the last index is 19, so once index 17 or beyond is
                    // visible the next page is requested.
                    loadPage(false);
                }
            }
        });
    }

    /**
     * Requests one page. With reset it starts over at page 1, shows the spinner and replaces the
     * list on success; otherwise the result is appended. loading is set before the call and
     * cleared in both callbacks, so a second call made while one is pending returns at once.
     */
    public final void loadPage(boolean reset) {
        if (loading) return;
        loading = true;

        if (reset) {
            page = 1;
            progressBar.setVisibility(View.VISIBLE);
        }

        service.getBlacklist(page, pageSize)
                .enqueue(new Callback<ApiResult<List<BlackUserVO>>>() {
                    @Override
                    public void onResponse(Call<ApiResult<List<BlackUserVO>>> call, Response<ApiResult<List<BlackUserVO>>> response) {
                        loading = false;
                        // Hidden on every response, even though only reset loads show it.
                        progressBar.setVisibility(View.GONE);

                        if (response.isSuccessful() && response.body() != null) {
                            ApiResult<List<BlackUserVO>> result = response.body();
                            // A server-side failure leaves the list, page and hasMore unchanged,
                            // so the same page is requested again on the next qualifying scroll.
                            if (!result.isSuccess()) {
                                Toast.makeText(BlacklistActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                                return;
                            }

                            List<BlackUserVO> data = result.getData();
                            // A null payload is treated as an empty page, which also sets hasMore
                            // to false below.
                            if (data == null) data = new ArrayList<>();
                            // The list is cleared only after a successful reply, so old rows stay
                            // visible if a reset request fails.
                            if (reset) users.clear();
                            users.addAll(data);
                            adapter.notifyDataSetChanged();
                            emptyView.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);

                            // Example: with pageSize 20, a reply of 20 rows keeps hasMore true and
                            // moves page from 1 to 2; a reply of 7 rows sets hasMore false and
                            // leaves page as is.
                            hasMore = data.size() >= pageSize;
                            if (hasMore) page++;
                        } else {
                            Toast.makeText(BlacklistActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<List<BlackUserVO>>> call, Throwable t) {
                        // A network failure leaves paging state untouched, so a later scroll
                        // retries the same page.
                        loading = false;
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(BlacklistActivity.this, "网络错误：" + t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blacklist);
        // The service must be set before loadPage runs. initViews must run before bindListeners,
        // which uses the views and adapter it creates.
        service = NetworkGlobalObjects.INSTANCE.getSocialNetworkService();
        initViews();
        bindListeners();

        loadPage(true);
    }

    /**
     * Called by the adapter with the row position read at click time. The row is removed locally
     * only after the server reports success.
     */
    @Override
    public void removeUser(int position, BlackUserVO user) {
        if (removing) return;
        removing = true;

        service.removeFromBlacklist(user.getUserId())
                .enqueue(new Callback<ApiResult<Boolean>>() {
                    @Override
                    public void onResponse(Call<ApiResult<Boolean>> call, Response<ApiResult<Boolean>> response) {
                        removing = false;
                        if (response.isSuccessful() && response.body() != null) {
                            ApiResult<Boolean> result = response.body();
                            if (result.isSuccess()) {
                                Toast.makeText(BlacklistActivity.this, "已移出黑名单", Toast.LENGTH_SHORT).show();
                                // Removing by position and then calling notifyItemRemoved animates
                                // just that row instead of rebinding the whole list.
                                users.remove(position);
                                adapter.notifyItemRemoved(position);
                                // Only turns the empty view on here; loadPage sets its visibility
                                // either way when rows come back.
                                if (users.isEmpty()) {
                                    emptyView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                Toast.makeText(BlacklistActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(BlacklistActivity.this, "移除失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<Boolean>> call, Throwable t) {
                        removing = false;
                        Toast.makeText(BlacklistActivity.this, "网络错误：" + t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Launches the screen from any Context without extras.
     */
    public static void start(Context ctx) {
        Intent intent = new Intent(ctx, BlacklistActivity.class);
        ctx.startActivity(intent);
    }
}
