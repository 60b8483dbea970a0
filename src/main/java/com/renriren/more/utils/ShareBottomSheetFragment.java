/*
 * Dialog that shares a recommended item to a WeChat chat, the WeChat timeline or the system share
 * sheet. The caller creates it with newInstance and sets the item with setRecommendData;
 * onViewCreated then binds the layout's buttons to the click handlers. Each share handler records
 * a tracking event, runs the share and then dismisses the dialog.
 */
package com.renriren.more.utils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.renriren.more.R;
import com.renriren.more.data.RecommendData;

import sharing.SystemShare;
import sharing.WechatShare;

import tracking.Tracker;

public class ShareBottomSheetFragment extends DialogFragment {
    /**
     * The buttons are assigned in onViewCreated and are null before it.
     */
    public Button wechatButton;
    public Button timelineButton;
    public Button moreButton;
    /**
     * Held only in this field and not in the fragment arguments, so if the fragment is recreated
     * it starts as null and shareGame shows the error toast.
     */
    public RecommendData recommendData;
    public static ShareBottomSheetFragment newInstance() {
        return new ShareBottomSheetFragment();
    }
    /**
     * scene goes straight to WechatShare.share: the invite-friend button passes 0 and the moments
     * button passes 1.
     */
    private void shareGame(int scene) {
        //分享游戏
        if (recommendData == null) {
            Toast.makeText(getContext(), "参数异常！", Toast.LENGTH_LONG).show();
            return;
        }
        String title = recommendData.getTitle();
        String desc = recommendData.getDescription();
        // The first entry of the split image string is shared as the logo; an empty imageUrls
        // still yields one empty entry, while a null one throws.
        String logoUrl = recommendData.getImageUrlsList().get(0);
        String name = recommendData.getName();
        WechatShare.share(getContext(), title, desc, "", logoUrl, scene, name);
    }

    public final void shareBySystem() {
        // getContext() is null once the fragment is detached, and then nothing is shared.
        if (getContext() != null) {
            SystemShare.share(getContext(), recommendData);
        }
    }

    public final void onCloseClick(View view) {
        dismiss();
    }
    public final void onInviteFriendClick(View view) {
        // 处理点击事件
        Tracker.record("0004", "游戏推广", "邀请朋友");
        shareGame(0);
        // dismiss runs after the share call returns, whatever the share's outcome.
        dismiss();
    }

    public final void onMomentsClick(View view) {
        // 处理点击事件
        Tracker.record("0004", "游戏推广", "朋友圈");
        shareGame(1);
        dismiss();
    }

    public final void onMoreClick(View view) {
        // 处理点击事件
        Tracker.record("0004", "游戏推广", "更多邀请");
        shareBySystem();
        dismiss();
    }

    public void setRecommendData(RecommendData recommendData) {
        this.recommendData = recommendData;
    }

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_share, container, false);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The layout must contain btn_wechat, btn_timeline, btn_more and btn_close, or
        // findViewById returns null and setting a listener throws.
        wechatButton = view.findViewById(R.id.btn_wechat);
        timelineButton = view.findViewById(R.id.btn_timeline);
        moreButton = view.findViewById(R.id.btn_more);
        // 在此处初始化你的按钮，并设置点击监听器
        view.findViewById(R.id.btn_close).setOnClickListener(this::onCloseClick);
        wechatButton.setOnClickListener(this::onInviteFriendClick);
        timelineButton.setOnClickListener(this::onMomentsClick);
        moreButton.setOnClickListener(this::onMoreClick);
    }

}
