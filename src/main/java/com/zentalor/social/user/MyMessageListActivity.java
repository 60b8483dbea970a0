/*
 * Lists the social notifications stored by SocialMessageCenter in a vertical list and shows an
 * empty-state view when there are none. Opening the screen clears the unread flag and loads the
 * list, and onResume reloads it so each return to the screen shows what is currently stored.
 * Tapping any message opens the user's own home page, and the empty-state button opens the drawing
 * screen and closes this one.
 */
package com.zentalor.social.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentalor.R;
import com.zentalor.symmetry.SymmetryActivity;

import java.util.List;

import fennelor.kidspaint.common.BaseActivity;
import fennelor.kidspaint.common.SafeClickListener;

public class MyMessageListActivity extends BaseActivity {

    public ImageButton backButton;
    public TextView titleView;
    public RecyclerView recyclerView;

    public View emptyLayout;
    public TextView emptyTitle;
    public TextView emptySubtitle;
    public TextView createButton;

    public MessageAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message_list);

        //（SharedPreferences）统计接口访问冷却key
        getSharedPreferences("home_rate_limit", MODE_PRIVATE)
                .edit()
                .putLong("last_stat_fetch_at", System.currentTimeMillis())
                .apply();

        initViews();
        initRecyclerView();

        // Only the unread flag is cleared here; the read field of each stored item is left as it
        // was.
        SocialMessageCenter.clearUnread(this);
        refreshList();
    }

    /**
     * 绑定布局控件，并设置返回按钮
     */
    private void initViews() {
        backButton = findViewById(R.id.btnBack);
        titleView = findViewById(R.id.tvTitle);
        if (titleView != null) {
            titleView.setText("我的消息");
        }

        recyclerView = findViewById(R.id.recyclerView);
        emptyLayout = findViewById(R.id.layoutEmptyWorks);
        emptyTitle = findViewById(R.id.tvEmptyTitle);
        emptySubtitle = findViewById(R.id.tvEmptySub);
        createButton = findViewById(R.id.btnCreateNow);

        if (backButton != null) {
            backButton.setOnClickListener(new SafeClickListener(this) {
                @Override
                public void onSafeClick(View v) {
                    finish();
                }
            });
        }
    }

    private void initRecyclerView() {
        adapter = new MessageAdapter();
        // Items come only from the stored list, so the adapter shows exactly what loadMessages
        // returned.
        adapter.setOnItemClickListener(item -> onMessageClicked(item));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        if (createButton != null) {
            createButton.setVisibility(View.VISIBLE);
            createButton.setOnClickListener(new SafeClickListener(this) {
                @Override
                public void onSafeClick(View v) {
                    // 跳转到创作界面
                    startActivity(new Intent(MyMessageListActivity.this, SymmetryActivity.class));
                    // Closing this screen after starting the drawing screen means going back from
                    // it does not return here.
                    finish();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This also runs on the first resume right after onCreate, and it picks up messages saved
        // by syncStatistics while the user was on another screen.
        refreshList();
    }

    public final void refreshList() {
        List<SocialMessageCenter.MessageItem> items = SocialMessageCenter.loadMessages(this);
        adapter.setItems(items);
        // Null and empty both count as empty; loadMessages itself returns an empty list rather
        // than null.
        updateEmptyState(items == null || items.isEmpty());
    }

    public final void onMessageClicked(SocialMessageCenter.MessageItem item) {
        // 消息点击后统一进入“我的作者主页”。
        UserHomeActivity.startSelf(this);
    }

    /**
     * 空状态文案：
     * - “暂时没有新消息”
     * - “你收到的新赞、新粉丝、等级提升都会在这里提醒～”
     */
    public final void updateEmptyState(boolean isEmpty) {
        // The texts are written only in the empty case; otherwise the layout is just hidden.
        if (emptyLayout == null) return;
        emptyLayout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        if (isEmpty) {
            if (emptyTitle != null) {
                emptyTitle.setText("暂时没有新消息");
            }
            if (emptySubtitle != null) {
                emptySubtitle.setText("你收到的新赞、新粉丝、等级提升都会在这里提醒～");
            }
        }
    }

}
