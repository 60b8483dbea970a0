/*
 * Shows a dialog of six brushes in a four-column vertical grid. Tapping one hands its PenBean to
 * the owner's callback and closes the dialog. The list is built on the repository's disk-IO
 * executor and submitted to the adapter on its main-thread executor. Unlike the colour and shape
 * dialogs in this package, it loads no banner ad.
 */
package com.ixtafen.magicdoodle.dialogs;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.ixtafen.magicdoodle.brush.ChuSeXian;
import com.ixtafen.magicdoodle.brush.FaGuangDian;
import com.ixtafen.magicdoodle.brush.FaGuangXian;
import com.ixtafen.magicdoodle.brush.JianBianXian;
import com.ixtafen.magicdoodle.brush.MaoBi;
import com.ixtafen.magicdoodle.brush.SanXin;
import com.ixtafen.magicdoodle.drawpen.PenAdapter;
import com.ixtafen.magicdoodle.drawpen.PenBean;
import com.zentalor.base.BaseDialog;
import com.zentalor.R;
import com.zentalor.dialog.Logger;
import com.zentalor.network.RetrofitHolder;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PenDialog extends BaseDialog {
    private final PenDialogCallBack penDialogCallBack;

    public final PenDialogCallBack getPenDialogCallBack() {
        return this.penDialogCallBack;
    }

    public final void initAdaper(final PenAdapter penAdapter) {
        // build the brush list in the background, then submit it on the main thread
        RetrofitHolder.INSTANCE.getRepository().diskIO().execute(new Runnable() {
            @Override
            public final void run() {
                // Each entry is keyed by a brush class's fully qualified name, the same string
                // BaseBrush's constructor stores as the brush name in its action. It is paired
                // with an icon drawable and an empty trailing string.
                final ArrayList list = new ArrayList<>();

                // The order of these adds is the order the brushes appear in the grid.
                String faGuangXian = FaGuangXian.class.getName();
                list.add(new PenBean(faGuangXian, R.drawable.ic_caiguangbi, ""));

                String chuSeXian = ChuSeXian.class.getName();
                list.add(new PenBean(chuSeXian, R.drawable.ic_chun_se, ""));

                String faGuangDian = FaGuangDian.class.getName();
                list.add(new PenBean(faGuangDian, R.drawable.ic_dian, ""));

                String maoBi = MaoBi.class.getName();
                list.add(new PenBean(maoBi, R.drawable.ic_maobi, ""));

                String jianBianXian = JianBianXian.class.getName();
                list.add(new PenBean(jianBianXian, R.drawable.ic_nihongbi, ""));

                String sanXin = SanXin.class.getName();
                list.add(new PenBean(sanXin, R.drawable.ic_sandian, ""));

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
        final View view = this.getLayoutInflater().inflate(R.layout.dialog_pen, null);
        setContentView(view);
        TextView title = view.findViewById(R.id.textView5);
        title.setText("选择喜欢的画笔\ufe0f");
        RecyclerView recyclerView = view.findViewById(R.id.mainRecyclerView);
        // Four spans in vertical orientation.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, 1));
        Context context = this.getContext();
        // Kotlin Function1 click handler for PenAdapter; the Object overload casts to PenBean and
        // returns Unit.
        final class PenCallback extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                invoke((PenBean) o);
                return Unit.INSTANCE;
            }

            /**
             * The owner gets the bean before the dialog is dismissed, while it is still showing.
             */
            public final void invoke(PenBean penBean) {
                Logger.INSTANCE.log(penBean.toString());
                getPenDialogCallBack().penTrigger(penBean);
                dismiss();
            }

            PenCallback() {
                super(1);
            }
        }

        final PenCallback callback = new PenCallback();
        final PenAdapter adapter = new PenAdapter(context, callback);
        // Stable ids must be set before setAdapter, because RecyclerView rejects the change once
        // the adapter has observers.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        // The list arrives asynchronously, so the grid is empty until the background task posts it
        // to the main thread.
        this.initAdaper(adapter);
    }

    public PenDialog(Context context, int theme, PenDialogCallBack penDialogCallBack) {
        super(context, theme);
        this.penDialogCallBack = penDialogCallBack;
    }

    /**
     * Receives the picked brush once per tap, just before the dialog closes.
     */
    public interface PenDialogCallBack {
        void penTrigger(PenBean penBean);
    }
}
