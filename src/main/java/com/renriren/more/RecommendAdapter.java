/*
 * Binds a list of RecommendData items to recommendation cards in a RecyclerView, loading logos and
 * screenshots through Glide. Each bind rebuilds the screenshot strip from scratch and wires
 * clicks: a screenshot opens ImageSliderActivity at its index, and the share and download buttons
 * pass the item to ActivityHelper and log through AdManager. The download button's label is chosen
 * from whether the logo2 package is installed, and its click handler later reads that label back
 * to pick which event to log. setData replaces the contents of the list held in data and redraws
 * every row.
 */
package com.renriren.more;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renriren.more.data.RecommendData;

import utils.ActivityHelper;

import utils.NumberFormatUtils;

import analytics.AdManager;

import java.util.List;

import fennelor.kidspaint.common.SafeClickListener;

public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.ViewHolder> {

    public AppCompatActivity activity;
    public List<RecommendData> data; // 数据源列表


    public RecommendAdapter(AppCompatActivity activity, List<RecommendData> data) {
        this.activity = activity;
        this.data = data;
    }

    /**
     * Static accessor the anonymous listeners use to reach the adapter's activity.
     */
    public static AppCompatActivity getActivity(RecommendAdapter adapter) {
        return adapter.activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 加载item布局并创建ViewHolder
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recommend_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // This item is captured by the listeners set below, so each click acts on the row's data
        // as of this bind.
        RecommendData item = data.get(position);

        // 绑定数据到视图
        Glide.with(activity).load(item.getLogo1Url()).into(holder.logo1);
        Glide.with(activity).load(item.getLogo2Url()).into(holder.logo2);
        holder.title.setText(item.getTitle());
        holder.description.setText(item.getDescription());

        // 已玩次数
        holder.likeCount.setText(String.format("已玩：%s 次",
                NumberFormatUtils.formatCount(item.getLikeCount())));
        // 清除之前的视图
        holder.imageList.removeAllViews();

        // 遍历图片 URL 列表，添加到 ImageList 中
        for (int i = 0; i < item.getImageUrlsList().size(); i++) {
            String imageUrl = item.getImageUrlsList().get(i);
            ImageView imageView = new ImageView(activity);
            // Each thumbnail is 80×120dp with an 8dp end margin, truncated to whole pixels; e.g.
            // at density 3 that is 240×360px with a 24px gap.
            LinearLayout.MarginLayoutParams params = new LinearLayout.LayoutParams(
                    (int) (80 * activity.getResources().getDisplayMetrics().density),  // 设置宽度
                    (int) (120 * activity.getResources().getDisplayMetrics().density)  // 设置高度
            );
            params.setMarginEnd((int) (8 * activity.getResources().getDisplayMetrics().density));
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(activity).load(imageUrl).into(imageView);
            holder.imageList.addView(imageView);

            // Copies i so each listener keeps its own thumbnail's index; Java lets lambdas and
            // inner classes capture only effectively final locals.
            final int index = i;
            imageView.setOnClickListener(new SafeClickListener(activity) {
                @Override
                public void onSafeClick(View v) {
                    // 创建 Intent 并传递当前图片索引
                    Intent intent = new Intent(RecommendAdapter.getActivity(RecommendAdapter.this), ImageSliderActivity.class);
                    intent.putExtra("CURRENT_POSITION", index);
                    // 将 RecommendData 作为附加 extra 传递
                    intent.putExtra("recommend_data", item);
                    RecommendAdapter.getActivity(RecommendAdapter.this).startActivity(intent);
                }
            });
        }

        // 处理分享按钮点击事件
        holder.shareButton.setOnClickListener(new SafeClickListener(activity) {
            @Override
            public void onSafeClick(View v) {
                // 跳转到分享页面或执行分享操作
                ActivityHelper.shareGame(RecommendAdapter.getActivity(RecommendAdapter.this), item);
                AdManager.logEvent("0004","游戏推广","分享");
            }
        });

        // 在此处判断游戏是否已经安装，并设置按钮的文本

        if (ActivityHelper.isAppInstalled(activity, item.getLogo2PackageName())) {
            // 游戏已经安装，按钮显示为“开始挑战”
            holder.downloadButton.setText("开始挑战");
        } else {
            // 游戏未安装，按钮显示为“立即下载”
            holder.downloadButton.setText("立即下载");
        }

        holder.downloadButton.setOnClickListener(new SafeClickListener(activity) {
            @Override
            public void onSafeClick(View v) {

                // 跳转到下载页面或启动下载操作
                ActivityHelper.openGame(RecommendAdapter.getActivity(RecommendAdapter.this), item.getLogo2PackageName(), item.getLogo1PackageName(), item.getTitle());
                // Reads back the label set during binding; it is not refreshed after openGame, so
                // the logged event reflects install state at bind time.
                if (String.valueOf(holder.downloadButton.getText()).equals("开始挑战")) {
                    AdManager.logEvent("0004","游戏推广","开始挑战");
                }else {
                    AdManager.logEvent("0004","游戏推广","立即下载");
                }

            }
        });


    }

    @Override
    public int getItemCount() {
        return data.size(); // 返回数据源的数量
    }

    // ViewHolder 持有子视图引用
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView logo1, logo2;
        public TextView title, description, likeCount;
        public LinearLayout imageList;
        public Button shareButton, downloadButton;

        public ViewHolder(View itemView) {
            super(itemView);
            logo1 = itemView.findViewById(R.id.logo1);
            logo2 = itemView.findViewById(R.id.logo2);
            title = itemView.findViewById(R.id.game_title);
            description = itemView.findViewById(R.id.game_description);
            imageList = itemView.findViewById(R.id.image_list);
            shareButton = itemView.findViewById(R.id.share_button);
            downloadButton = itemView.findViewById(R.id.download_button);
            likeCount = itemView.findViewById(R.id.like_count);
        }
    }

    /**
     * Changes the constructor's list in place instead of swapping the reference, then redraws all
     * rows because no per-item diff is computed.
     */
    public void setData(List<RecommendData> newData) {
        data.clear();
        data.addAll(newData);
        notifyDataSetChanged();
    }
}
