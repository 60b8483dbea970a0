/*
 * Shows the saved items found under the intent's path, one per page in a swipeable pager with a
 * position counter. It lets the user delete or export the current item. Loading and deleting run
 * on the background executor, then hand the list to the UI executor, which rebinds the adapter and
 * pager. The index field follows the visible page through the page listener, and delete and
 * confirm both act on it. Deleting the last remaining item closes the screen.
 */
package com.zentalor.gallery;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.zentalor.base.StarBaseActivity;
import com.zentalor.base.ui.AlertDialogX;

import java.util.ArrayList;

import app.AppServices;

import te.Item;
import te.ItemRepository;

public class GalleryDetailActivity extends StarBaseActivity {
    public TextView indexText;
    public GalleryPager pager;
    public LinearLayout deleteButton;
    public LinearLayout confirmButton;
    public GalleryItemPagerAdapter adapter;

    public int curPosition;

    public int index;

    public String className;
    public String curPath;

    public ArrayList<Item> items;

    /**
     * Runs on the UI thread after a deletion. Rebinding the adapter resets the pager, so index is
     * clamped to the new last item and reselected without animation. For example, with three items
     * and index 2, a delete leaves two items, index becomes min(2, 1) = 1 and the counter reads "2
     * / 2". It also re-enables the button that deleteItem disabled.
     */
    private void showItems(ArrayList<Item> newItems) {
        items = newItems;
        if(items.isEmpty()) {
            finish();
        } else {
            adapter.setItems(items);
            pager.setAdapter(adapter);
            index = Math.min(index, items.size() - 1);
            pager.setCurrentItem(index, false);
            indexText.setText(index + 1 + " / " + items.size());
            deleteButton.setEnabled(true);
        }
    }

    /**
     * Removes the item and reloads the list while still on the background thread. Only the display
     * step is posted to the UI executor, because views may be touched only on the main thread.
     */
    private void reloadAfterChange(Item item) {
        ItemRepository.INSTANCE.remove(item);
        ArrayList<Item> newItems = ItemRepository.INSTANCE.load(this, curPath);
        AppServices.executors.get().ui().execute(() -> {
            showItems(newItems);
        });
    }

    private void onDeleteClicked(View view) {
        // Does nothing until the list is loaded or if index falls outside it.
        if(items != null && index >= 0 && index < items.size()) {
            confirmDelete(items.get(index));
        }
    }

    private void onConfirmClicked(View view) {
        // Does nothing until the list is loaded or if index falls outside it.
        if(items != null && index >= 0 && index < items.size()) {
            // Exports the shown item under the class name taken from the intent, then closes the
            // screen.
            ItemRepository.INSTANCE.export(this, items.get(index), className);
            finish();
        }
    }

    /**
     * Runs on the UI thread once the first load finishes, and opens on the intent's curPosition,
     * which defaults to 0.
     */
    private void showCurrentItems() {
        adapter.setItems(items);
        pager.setAdapter(adapter);
        pager.setCurrentItem(curPosition);
        indexText.setText(curPosition + 1 + " / " + items.size());
    }

    private void loadItems() {
        // Assigned on the background thread; the UI step is posted only after load returns, so
        // showCurrentItems sees the loaded list.
        items = ItemRepository.INSTANCE.load(this, curPath);
        AppServices.executors.get().ui().execute(() -> {
            showCurrentItems();
        });
    }

    public final void deleteItem(Item item) {
        // Stays disabled until showItems runs, so a second delete cannot start while one is in
        // flight.
        deleteButton.setEnabled(false);
        AppServices.executors.get().background().execute(() -> {
            reloadAfterChange(item);
        });
    }

    public final void bindClicks() {
        findViewById(R.id.btn_back).setOnClickListener(this::onBackClicked);
        deleteButton.setOnClickListener(this::onDeleteClicked);
        confirmButton.setOnClickListener(this::onConfirmClicked);
    }

    /**
     * Only the positive button calls deleteItem, and both buttons dismiss the dialog first.
     */
    public final void confirmDelete(Item item) {
        AlertDialogX.Builder builder = new AlertDialogX.Builder(this);
        builder.setTitle("删除确认");
        builder.setMessage("您确定要删除画作吗？");
        builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                deleteItem(item);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_detail);

        indexText = findViewById(R.id.tv_index);
        pager = findViewById(R.id.view_pager);
        deleteButton = findViewById(R.id.btn_delete);
        confirmButton = findViewById(R.id.btn_confirm);

        Intent intent = getIntent();
        className = intent.getStringExtra("className");
        curPath = intent.getStringExtra("curPath");
        curPosition = intent.getIntExtra("curPosition", 0);

        adapter = new GalleryItemPagerAdapter(this);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onPageSelected(int position) {
                // Keeps index in step with the visible page. Pages appear only after the adapter
                // is bound with the loaded list, so items is set by then.
                index = position;
                indexText.setText((index + 1) + "/" + items.size());
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
        // Comes after the adapter and listener are set up, because the posted UI step uses both.
        startLoadingItems();

        bindClicks();
    }

    private void onBackClicked(View view) {
        finish();
    }

    // Loads the items off the main thread.
    public final void startLoadingItems() {
        AppServices.executors.get().background().execute(() -> {
            loadItems();
        });
    }
}
