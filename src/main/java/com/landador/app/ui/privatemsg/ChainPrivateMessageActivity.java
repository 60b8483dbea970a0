/*
 * Shows one private conversation with another user: it takes the peer and session ids from the
 * launching intent, loads the history from the chain service a page at a time, and sends new
 * messages that land at the newest end of the list. onCreate builds the views, insets, list and
 * input listeners before the first load, because the network callbacks write into the adapter and
 * labels those steps create. The messages list and the loading, sending, hasMore and page fields
 * are shared by the scroll listener, the page callback and the send callback. Retrofit's enqueue
 * delivers those callbacks on the main thread on Android, so they never run at the same time.
 * Opening the screen also marks the session read.
 */
package com.landador.app.ui.privatemsg;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unread.UnreadCountManager;

import com.bumptech.glide.Glide;
import com.landador.app.model.ChainAppModels;
import com.landador.app.service.ChainAppChainService;
import com.galratia.common.bean.BaseResponse;
import com.landador.common.model.ChainCommonModels;
import com.zentalor.R;
import com.zentalor.social.user.UserHomeActivity;

import network.ChainServiceFactory;


import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import session.UserSessionManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import fennelor.kidspaint.common.BaseActivity;
import fennelor.kidspaint.common.SafeClickListener;

public class ChainPrivateMessageActivity extends BaseActivity {

    /**
     * The ids are read as longs defaulting to 0, and every check in this class treats an id of 0
     * or less as unknown.
     */
    public static final String EXTRA_OTHER_USER_ID = "extra_other_user_id";

    public static final String EXTRA_OTHER_USER_NAME = "extra_other_user_name";

    public static final String EXTRA_OTHER_USER_LOGO = "extra_other_user_logo";

    public static final String EXTRA_SESSION_ID = "extra_session_id";

    /**
     * Must be positive for loading, sending or opening the peer's home. The first page can replace
     * it with the server's value.
     */
    public long otherUserId;

    /**
     * Stays 0 until known. It is filled from the first page or a send response, but only while it
     * is still 0 or less.
     */
    public long sessionId;

    public String otherUserName = "";

    public String otherUserLogo = "";

    public ImageButton backButton;

    public ImageView avatarView;

    public TextView nameView;

    public TextView subtitleView;

    public RecyclerView recyclerView;

    public EditText inputView;

    public TextView countView;

    public TextView sendButton;

    public View loadingView;

    public View emptyView;

    public View rootContainer;

    public View contentContainer;

    public View inputBarContainer;

    public ChainAppChainService chainService;

    public ChainPrivateMessageAdapter adapter;

    /**
     * Index 0 is the newest message, to match the reversed layout. The adapter only ever receives
     * copies or single items, never this list.
     */
    public final List<PrivateChatBeans.PrivateMessage> messages = new ArrayList<>();

    /**
     * True while a page request is in flight. requestLoad returns early while it is set, so
     * repeated scroll events start at most one request.
     */
    public boolean loading = false;

    /**
     * Blocks a second send while one is in flight. updateSendButton also disables the button while
     * it is set.
     */
    public boolean sending = false;

    public boolean hasMore = true;

    /**
     * The next page to request, starting at 1. It advances only after a page that leaves more to
     * load.
     */
    public long page = 1L;

    /**
     * The root's padding from the layout, kept so each insets pass adds to this base instead of
     * stacking on the last result.
     */
    public int paddingLeft;

    public int paddingTop;

    public int paddingRight;

    public int paddingBottom;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chain_activity_private_message);
        chainService = ChainServiceFactory.create(this);
        // Must run before bindViews, which fills the title and avatar from the name and logo read
        // here.
        readIntentExtras();
        bindViews();
        setupWindowInsets();
        setupRecyclerView();
        bindClickListeners();
        setupInputListeners();
        refreshMessages();
        // Runs right after the load is started but before any page has arrived, so it sees only a
        // session id that came with the intent.
        markSessionRead();
    }

    private void readIntentExtras() {
        // With no intent the peer id stays 0, so requestLoad loads nothing and sending is refused.
        if (getIntent() == null) {
            return;
        }
        otherUserId = getIntent().getLongExtra(EXTRA_OTHER_USER_ID, 0L);
        sessionId = getIntent().getLongExtra(EXTRA_SESSION_ID, 0L);
        otherUserName = safeTrim(getIntent().getStringExtra(EXTRA_OTHER_USER_NAME));
        otherUserLogo = safeTrim(getIntent().getStringExtra(EXTRA_OTHER_USER_LOGO));
    }

    private void bindViews() {
        rootContainer = findViewById(R.id.rootContainer);
        contentContainer = findViewById(R.id.contentContainer);
        inputBarContainer = findViewById(R.id.inputBarContainer);
        backButton = findViewById(R.id.btnBack);
        avatarView = findViewById(R.id.ivAvatar);
        nameView = findViewById(R.id.tvName);
        subtitleView = findViewById(R.id.tvSubTitle);
        recyclerView = findViewById(R.id.recyclerView);
        inputView = findViewById(R.id.etInput);
        countView = findViewById(R.id.tvCount);
        sendButton = findViewById(R.id.btnSend);
        loadingView = findViewById(R.id.viewLoading);
        emptyView = findViewById(R.id.layoutEmpty);
        // A generic title is used until a name is known, either from the intent or from the first
        // page.
        nameView.setText(TextUtils.isEmpty(otherUserName) ? "私信详情" : otherUserName);
        subtitleView.setText("正式私信 · 认真表达更容易收到认真回复");
        // The default avatar is shown while the image loads and also if loading fails.
        Glide.with(this)
                .load(otherUserLogo)
                .placeholder(R.drawable.chain_ic_default_avatar)
                .error(R.drawable.chain_ic_default_avatar)
                .circleCrop()
                .into(avatarView);
        // Sets the counter and button state from whatever the input holds when the screen opens.
        updateSendButton();
    }

    private void setupRecyclerView() {
        // Avatar taps inside the list go to openUserHome, which ignores ids of 0 or less.
        adapter = new ChainPrivateMessageAdapter(userId -> openUserHome(userId));
        adapter.setSelfAvatar(UserSessionManager.getInstance().getAvatar());
        // Reversed layout: position 0 is the newest message at the bottom
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setReverseLayout(true);
        llm.setStackFromEnd(true);
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(null);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scrolling up towards older messages loads the next page
                if (dy >= 0 || loading || !hasMore) {
                    return;
                }
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (!(layoutManager instanceof LinearLayoutManager)) {
                    return;
                }
                LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                int lastVisible = manager.findLastVisibleItemPosition();
                // Positions grow toward older messages, so with 20 items loaded, reaching position
                // 18 or 19 fetches the next page.
                if (lastVisible >= adapter.getItemCount() - 2) {
                    requestLoad(true);
                }
            }
        });
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                finish();
            }
        });
        avatarView.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                // Does nothing while the peer id is unknown.
                if (otherUserId > 0L) {
                    UserHomeActivity.startWithUserId(ChainPrivateMessageActivity.this, otherUserId);
                }
            }
        });
        sendButton.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                sendMessage();
            }
        });
    }

    public final void setupInputListeners() {
        // Focusing or tapping the input jumps to the newest message, so the latest message stays
        // in view when the keyboard opens.
        inputView.setOnFocusChangeListener((v, hasFocus) -> onInputFocusChanged(v, hasFocus));
        inputView.setOnClickListener(v -> onInputClicked(v));
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit refreshes the character counter and the enabled state of the send
                // button.
                updateSendButton();
            }
        });
    }

    public final void refreshMessages() {
        // Resets paging so the request fetches page 1. With loadMore false, the response replaces
        // the list instead of appending to it.
        page = 1L;
        hasMore = true;
        requestLoad(false);
    }

    public final void requestLoad(boolean loadMore) {
        // Also skips when the peer is unknown. In that case no spinner is shown and the list stays
        // as it is.
        if (loading || otherUserId <= 0L) {
            return;
        }
        loading = true;
        if (!loadMore) {
            // Only a first-page load shows the loading view. Older pages load without it.
            setLoadingVisible(true);
        }
        // Asks for 20 messages per page. The same 20 is the fallback page size when hasMore is
        // worked out below.
        chainService.getPrivateMessages(otherUserId, page, 20L).enqueue(new Callback<BaseResponse<ChainAppModels.PrivateMessagePageRes>>() {
            @Override
            public void onResponse(Call<BaseResponse<ChainAppModels.PrivateMessagePageRes>> call,
                                   Response<BaseResponse<ChainAppModels.PrivateMessagePageRes>> response) {
                loading = false;
                // The flag and spinner are reset on every response, including one that arrives
                // after the screen is gone.
                setLoadingVisible(false);
                // A page that comes after the screen is gone shows nothing: Glide refuses a
                // destroyed activity.
                if (isDestroyed()) {
                    return;
                }
                BaseResponse<ChainAppModels.PrivateMessagePageRes> body = response.body();
                // A failed first page empties the list and shows the empty view. A failed older
                // page keeps what is shown and leaves page and hasMore unchanged, so the next
                // upward scroll asks for the same page again.
                if (body == null || !body.isSuccess() || body.getData() == null) {
                    if (!loadMore) {
                        messages.clear();
                        adapter.setMessages(Collections.emptyList());
                        updateEmptyView();
                    }
                    return;
                }

                ChainAppModels.PrivateMessagePageRes data = body.getData();
                List<PrivateChatBeans.PrivateMessage> mapped = PrivateMessageMapper.mapMessages(data);
                if (!loadMore) {
                    messages.clear();
                    // The server's peer id wins when it is present.
                    otherUserId = data.otherUserId == null ? otherUserId : data.otherUserId;
                    // The fields take the server values even when they are empty, but the title
                    // and avatar change only for non-empty values.
                    otherUserName = safeTrim(data.otherNickname);
                    otherUserLogo = safeTrim(data.otherUserLogo);
                    if (!TextUtils.isEmpty(otherUserName)) {
                        nameView.setText(otherUserName);
                    }
                    if (!TextUtils.isEmpty(otherUserLogo)) {
                        Glide.with(ChainPrivateMessageActivity.this)
                                .load(otherUserLogo)
                                .placeholder(R.drawable.chain_ic_default_avatar)
                                .error(R.drawable.chain_ic_default_avatar)
                                .circleCrop()
                                .into(avatarView);
                    }
                    if (sessionId <= 0L && data.sessionId != null) {
                        sessionId = data.sessionId;
                    }
                }
                // A message sent here shifts the server's pages by one, so an older page can repeat
                // a row already shown: a message id already in the list is not added again.
                Set<Long> shownIds = new HashSet<>();
                for (PrivateChatBeans.PrivateMessage m : messages) {
                    shownIds.add(m.messageId);
                }
                for (PrivateChatBeans.PrivateMessage m : mapped) {
                    // Set.add returns false for an id already present. Ids of 0 or less cannot be
                    // matched, so they are always appended.
                    if (m.messageId <= 0L || shownIds.add(m.messageId)) {
                        messages.add(m);
                    }
                }
                adapter.setMessages(new ArrayList<>(messages));
                updateEmptyView();
                if (!loadMore) {
                    // Only a first page jumps to the newest message. Older pages leave the scroll
                    // position where the user put it.
                    requestScrollToLatest();
                }

                long total = data.total;
                long pageSize = data.pageSize > 0 ? data.pageSize : 20L;
                // With total 45, a list of 20 gives true and moves to page 2, and a list of 45
                // gives false. With total 0, a page of 20 against a page size of 20 gives true,
                // and a page of 7 gives false. Rows skipped as duplicates do not count toward the
                // size.
                hasMore = total > 0 ? messages.size() < total : mapped.size() >= pageSize;
                if (hasMore) {
                    page++;
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<ChainAppModels.PrivateMessagePageRes>> call, Throwable t) {
                loading = false;
                setLoadingVisible(false);
                // A network failure is handled the same way as a failed response body.
                if (!loadMore) {
                    messages.clear();
                    adapter.setMessages(Collections.emptyList());
                    updateEmptyView();
                }
            }
        });
    }

    public final void requestScrollToLatest() {
        if (recyclerView != null && adapter != null && adapter.getItemCount() > 0) {
            // Posting the scroll lets it run after the adapter's new items have been laid out.
            // Nothing happens when the list is empty.
            recyclerView.post(() -> scrollToLatest());
        }
    }

    public final void sendMessage() {
        if (sending) {
            return;
        }
        // The trimmed text is what gets checked and sent, and the check shows a toast when it is
        // empty.
        String content = inputView.getText() == null ? "" : inputView.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "先写点内容吧", Toast.LENGTH_SHORT).show();
            return;
        }
        if (otherUserId <= 0L) {
            Toast.makeText(this, "对方信息有误", Toast.LENGTH_SHORT).show();
            return;
        }
        sending = true;
        // Disables the button before the request goes out.
        updateSendButton();

        ChainAppModels.PrivateSendReq req = new ChainAppModels.PrivateSendReq(
                otherUserId,
                content
        );
        chainService.sendPrivateMessage(req).enqueue(new Callback<BaseResponse<ChainAppModels.PrivateSendRes>>() {
            @Override
            public void onResponse(Call<BaseResponse<ChainAppModels.PrivateSendRes>> call,
                                   Response<BaseResponse<ChainAppModels.PrivateSendRes>> response) {
                sending = false;
                BaseResponse<ChainAppModels.PrivateSendRes> body = response.body();
                if (body == null || !body.isSuccess() || body.getData() == null) {
                    updateSendButton();
                    // The input keeps its text, so the user can try again.
                    Toast.makeText(ChainPrivateMessageActivity.this, body == null ? "发送失败" : body.getErrorMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }

                ChainAppModels.PrivateSendRes data = body.getData();
                if (sessionId <= 0L && data.sessionId != null) {
                    sessionId = data.sessionId;
                }
                PrivateChatBeans.PrivateMessage mapped = new PrivateChatBeans.PrivateMessage();
                // A missing id becomes 0, which the page deduplication never treats as already
                // shown.
                mapped.messageId = data.messageId == null ? 0L : data.messageId;
                mapped.sessionId = data.sessionId == null ? sessionId : data.sessionId;
                mapped.senderUserId = UserSessionManager.getInstance().getUserId();
                mapped.peerUserId = otherUserId;
                mapped.fromSelf = true;
                mapped.content = safeTrim(content);
                mapped.createdAt = safeTrim(data.createdAt);
                if (TextUtils.isEmpty(mapped.createdAt)) {
                    mapped.createdAt = "";
                }
                mapped.otherUserId = otherUserId;
                mapped.otherUserName = otherUserName;
                mapped.otherUserLogo = otherUserLogo;
                // The adapter draws by these names: own side, sender, time and peer.
                mapped.isMine = mapped.fromSelf;
                mapped.fromUserId = mapped.senderUserId;
                mapped.timeText = PrivateMessageMapper.formatTime(mapped.createdAt);
                mapped.peerName = otherUserName;
                mapped.peerAvatar = otherUserLogo;
                // The message goes both to the adapter and to index 0 of messages, the newest end.
                // Scrolling to position 0 then shows it.
                adapter.addMessage(mapped);
                messages.add(0, mapped);
                updateEmptyView();
                recyclerView.scrollToPosition(0);
                // Clearing the input also fires afterTextChanged, which resets the counter.
                inputView.setText("");
                updateSendButton();
                // Refreshes the global unread count after a successful send.
                UnreadCountManager.getInstance().markRead(ChainPrivateMessageActivity.this);
            }

            @Override
            public void onFailure(Call<BaseResponse<ChainAppModels.PrivateSendRes>> call, Throwable t) {
                sending = false;
                updateSendButton();
                // The typed text stays in the input after a failure.
                Toast.makeText(ChainPrivateMessageActivity.this, "发送失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public final void updateSendButton() {
        // Counts raw characters, spaces included, so "ab " shows 3/300. Input made only of spaces
        // enables the button, and sendMessage then rejects it after trimming.
        int length = inputView.getText() == null ? 0 : inputView.getText().length();
        countView.setText(length + "/300");
        boolean enabled = length > 0 && !sending;
        sendButton.setEnabled(enabled);
        // A disabled button is dimmed to 55% opacity.
        sendButton.setAlpha(enabled ? 1F : 0.55F);
    }

    public final void scrollToLatest() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // An offset of 0 puts item 0, the newest message, flush against the bottom edge of the
        // reversed list.
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(0, 0);
        } else {
            recyclerView.scrollToPosition(0);
        }
    }

    private String safeTrim(String value) {
        return value == null ? "" : value.trim();
    }

    private void setLoadingVisible(boolean visible) {
        if (loadingView != null) {
            loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public final void updateEmptyView() {
        if (emptyView != null) {
            // Follows this activity's messages list, not the adapter's count.
            emptyView.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    public final void setupWindowInsets() {
        // The window resizes for the keyboard, and the keyboard starts hidden when the screen
        // opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if (rootContainer == null) {
            return;
        }
        // The base padding is captured once here, before any insets are applied.
        paddingLeft = rootContainer.getPaddingLeft();
        paddingTop = rootContainer.getPaddingTop();
        paddingRight = rootContainer.getPaddingRight();
        paddingBottom = rootContainer.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(rootContainer, (v, insets) -> applyWindowInsets(v, insets));
        // Asks for an insets pass now, so the padding is right before the keyboard first opens.
        ViewCompat.requestApplyInsets(rootContainer);
    }

    public final void markSessionRead() {
        long id = sessionId;
        // Without a session id no server call is made, and only the local unread count is
        // refreshed.
        if (id <= 0L) {
            UnreadCountManager.getInstance().markRead(this);
            return;
        }
        chainService.readPrivateSession(id).enqueue(new Callback<BaseResponse<ChainCommonModels.SimpleRes>>() {
            @Override
            public void onResponse(Call<BaseResponse<ChainCommonModels.SimpleRes>> call, Response<BaseResponse<ChainCommonModels.SimpleRes>> response) {
                // The local count is refreshed whether the server call succeeds or fails.
                UnreadCountManager.getInstance().markRead(ChainPrivateMessageActivity.this);
            }

            @Override
            public void onFailure(Call<BaseResponse<ChainCommonModels.SimpleRes>> call, Throwable t) {
                UnreadCountManager.getInstance().markRead(ChainPrivateMessageActivity.this);
            }
        });
    }

    public final void onInputFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            requestScrollToLatest();
        }
    }

    public final void onInputClicked(View v) {
        requestScrollToLatest();
    }

    // Keeps the input bar above the keyboard or the system bars, whichever is taller
    public final WindowInsetsCompat applyWindowInsets(View v, WindowInsetsCompat insets) {
        Insets imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime());
        Insets sysBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // With a keyboard of 800 px and a navigation bar of 48 px the padding grows by 800. With
        // the keyboard closed it grows by 48.
        int bottomPadding = Math.max(imeInsets.bottom, sysBars.bottom);
        rootContainer.setPadding(
                paddingLeft,
                paddingTop,
                paddingRight,
                paddingBottom + bottomPadding
        );
        // The insets are returned unconsumed, so child views still receive them.
        return insets;
    }

    public final void openUserHome(long userId) {
        // Does nothing for ids of 0 or less.
        if (userId > 0L) {
            UserHomeActivity.startWithUserId(this, userId);
        }
    }
}
