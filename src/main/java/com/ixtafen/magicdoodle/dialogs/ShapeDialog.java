/*
 * Shows a dialog of sixteen shape choices in a four-column vertical grid, with a banner ad loaded
 * into the layout's container. Tapping a choice hands its ShapeBean to the owner's callback and
 * closes the dialog. The entries are built on the repository's disk-IO executor and submitted to
 * the adapter on its main-thread executor, so the grid is empty until that task has run.
 */
package com.ixtafen.magicdoodle.dialogs;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtafen.magicdoodle.drawpen.ShapeAdapter;
import com.ixtafen.magicdoodle.drawpen.ShapeBean;
import com.zentalor.base.BaseDialog;
import com.zentalor.R;
import com.zentalor.business.common.ads.AdManager;
import com.zentalor.dialog.Logger;
import com.zentalor.network.RetrofitHolder;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ShapeDialog extends BaseDialog {
    private final PenDialogCallBack penDialogCallBack;

    public final PenDialogCallBack getPenDialogCallBack() {
        return this.penDialogCallBack;
    }

    public final void initAdaper(final ShapeAdapter penAdapter) {
        // build the shape list in the background, then submit it on the main thread
        RetrofitHolder.INSTANCE.getRepository().diskIO().execute(new Runnable() {
            @Override
            public final void run() {
                // The entries take ids 0 to 15 in display order, and the boolean alternates false
                // then true. The third int runs 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 8, 9, 18, 18,
                // so 8 and 9 each appear only once.
                final ArrayList list = new ArrayList<>();
                list.add(new ShapeBean(0, R.drawable.brush_type_1_a,1,false,""));
                list.add(new ShapeBean(1, R.drawable.brush_type_1_b,1,true,""));

                list.add(new ShapeBean(2, R.drawable.brush_type_2_a,2,false,""));
                list.add(new ShapeBean(3, R.drawable.brush_type_2_a,2,true,""));

                list.add(new ShapeBean(4, R.drawable.brush_type_3_a,3,false,""));
                list.add(new ShapeBean(5, R.drawable.brush_type_3_a,3,true,""));

                list.add(new ShapeBean(6, R.drawable.brush_type_4_a,4,false,""));
                list.add(new ShapeBean(7, R.drawable.brush_type_4_a,4,true,""));

                list.add(new ShapeBean(8, R.drawable.brush_type_5_a,5,false,""));
                list.add(new ShapeBean(9, R.drawable.brush_type_5_a,5,true,""));

                list.add(new ShapeBean(10, R.drawable.brush_type_6_a,6,false,""));
                list.add(new ShapeBean(11, R.drawable.brush_type_6_a,6,true,""));

                list.add(new ShapeBean(12, R.drawable.brush_type_8_a,8,false,""));
                list.add(new ShapeBean(13, R.drawable.brush_type_9_b,9,true,""));

                list.add(new ShapeBean(14, R.drawable.brush_type_18_a,18,false,""));
                list.add(new ShapeBean(15, R.drawable.brush_type_36_a,18,true,""));

                // submitList is posted back to the main thread because RecyclerView adapters must
                // be updated there.
                RetrofitHolder.INSTANCE.getRepository().mainThread().execute(new Runnable() {
                    @Override
                    public final void run() {
                        penAdapter.submitList(list);
                    }
                });
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final View view = this.getLayoutInflater().inflate(R.layout.dialog_shape, null);
        setContentView(view);
        TextView title = view.findViewById(R.id.textView5);
        title.setText("选择喜欢的形状\ufe0f");
        RecyclerView recyclerView = view.findViewById(R.id.mainRecyclerView);
        // Four spans in vertical orientation.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, 1));
        Context context = this.getContext();
        // Kotlin Function1 click handler for ShapeAdapter; the Object overload casts to ShapeBean
        // and returns Unit.
        final class ShapeCallback extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                invoke((ShapeBean) o);
                return Unit.INSTANCE;
            }

            /**
             * The owner's callback runs before dismiss, while the dialog is still showing.
             */
            public final void invoke(ShapeBean penBean) {
                Logger.INSTANCE.log(penBean.toString());
                getPenDialogCallBack().penTrigger(penBean);
                dismiss();
            }

            ShapeCallback() {
                super(1);
            }
        }

        final ShapeCallback callback = new ShapeCallback();
        final ShapeAdapter adapter = new ShapeAdapter(context, callback);
        // Stable ids must be set before setAdapter, because RecyclerView rejects the change once
        // the adapter has observers.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        this.initAdaper(adapter);
        // The banner request is started right after the list task is queued and does not wait for
        // the shape list.
        AdManager adManager = AdManager.INSTANCE;
        Context bannerContext = this.getContext();
        ViewGroup adContainer = view.findViewById(R.id.container);
        adManager.loadBanner(bannerContext, adContainer);
    }

    public ShapeDialog(Context context, int theme, PenDialogCallBack penDialogCallBack) {
        super(context, theme);
        this.penDialogCallBack = penDialogCallBack;
    }

    /**
     * Receives the picked shape once per tap, just before the dialog closes.
     */
    public interface PenDialogCallBack {
        void penTrigger(ShapeBean penBean);
    }
}
