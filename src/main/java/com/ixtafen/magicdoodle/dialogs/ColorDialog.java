/*
 * Shows a dialog listing the colours in ColorUtils.COLORS in a four-column vertical grid, with a
 * banner ad loaded into the layout's container. Tapping a colour hands its ColorBean to the
 * owner's callback and closes the dialog. The list is built on the repository's disk-IO executor
 * and handed to the adapter on its main-thread executor, so the grid stays empty until that task
 * posts it.
 */
package com.ixtafen.magicdoodle.dialogs;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtafen.magicdoodle.drawpen.ColorAdapter;
import com.ixtafen.magicdoodle.drawpen.ColorBean;
import com.ixtafen.magicdoodle.utils.ColorUtils;
import com.zentalor.base.BaseDialog;
import com.zentalor.R;
import com.zentalor.business.common.ads.AdManager;
import com.zentalor.dialog.Logger;
import com.zentalor.network.RetrofitHolder;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ColorDialog extends BaseDialog {
    private final PenDialogCallBack penDialogCallBack;

    public final PenDialogCallBack getPenDialogCallBack() {
        return this.penDialogCallBack;
    }

    public final void initAdaper(final ColorAdapter penAdapter) {
        // build the color list in the background, then submit it on the main thread
        RetrofitHolder.INSTANCE.getRepository().diskIO().execute(new Runnable() {
            @Override
            public final void run() {
                // Each colour becomes a ColorBean whose first two arguments are the same int and
                // whose string is that int's decimal text.
                final ArrayList list = new ArrayList<>();

                for (int color : ColorUtils.COLORS) {
                    list.add(new ColorBean(color, color, String.valueOf(color)));
                }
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
        final View view = this.getLayoutInflater().inflate(R.layout.dialog_color, null);
        setContentView(view);
        TextView title = view.findViewById(R.id.textView5);
        title.setText("选择喜欢的画布色");
        RecyclerView recyclerView = view.findViewById(R.id.mainRecyclerView);
        // Four spans, with orientation 1 meaning vertical.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, 1));
        Context context = this.getContext();
        // Kotlin Function1 implementation that ColorAdapter uses as its click handler; the Object
        // overload casts to ColorBean and returns Unit, as Kotlin callers expect.
        final class ColorCallback extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                invoke((ColorBean) o);
                return Unit.INSTANCE;
            }

            /**
             * The owner's callback runs before dismiss, while the dialog is still showing.
             */
            public final void invoke(ColorBean penBean) {
                Logger.INSTANCE.log(penBean.toString());
                getPenDialogCallBack().penTrigger(penBean);
                dismiss();
            }

            ColorCallback() {
                super(1);
            }
        }

        final ColorCallback callback = new ColorCallback();
        final ColorAdapter adapter = new ColorAdapter(context, callback);
        // Stable ids are enabled before the adapter is attached, because RecyclerView rejects that
        // change once the adapter has observers.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        this.initAdaper(adapter);
        AdManager adManager = AdManager.INSTANCE;
        Context bannerContext = this.getContext();
        ViewGroup adContainer = view.findViewById(R.id.container);
        adManager.loadBanner(bannerContext, adContainer);
    }

    public ColorDialog(Context context, int theme, PenDialogCallBack penDialogCallBack) {
        super(context, theme);
        this.penDialogCallBack = penDialogCallBack;
    }

    /**
     * Implemented by the dialog's owner to receive the picked colour; it is called once per tap,
     * just before the dialog closes.
     */
    public interface PenDialogCallBack {
        void penTrigger(ColorBean penBean);
    }
}
