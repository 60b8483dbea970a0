/*
 * Shows a four-column grid of color choices and reports the picked one to a callback supplied by
 * the caller. onCreate inflates the layout and attaches a ColorAdapter whose click action logs the
 * ColorBean, passes it to the callback and dismisses the dialog. It then calls initAdaper and
 * loads a banner into the container view. initAdaper builds the fixed list of ten ColorBeans on
 * the repository's background executor and posts it to the main-thread executor for submitting, so
 * the grid stays empty until that second task runs.
 */
package com.midavex.dialogs;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.midavex.drawpen.ColorAdapter;
import com.midavex.drawpen.ColorBean;
import com.midavex.RandomMode;
import com.zentalor.R;
import com.zentalor.business.common.ads.AdManager;
import com.zentalor.base.BaseDialog;
import com.zentalor.dialog.Logger;
import com.zentalor.network.RetrofitHolder;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ColorDialog extends BaseDialog {
    /**
     * Receives the ColorBean of the tapped cell, just before the dialog dismisses itself.
     */
    public interface PenDialogCallBack {
        void penTrigger(ColorBean penBean);
    }

    /**
     * Stored as given with no null check; a null callback makes the first tap throw
     * NullPointerException inside ColorSelectAction.invoke.
     */
    private final PenDialogCallBack penDialogCallBack;

    public ColorDialog(Context context, int themeResId, ColorDialog.PenDialogCallBack penDialogCallBack) {
        super(context, themeResId);
        this.penDialogCallBack = penDialogCallBack;
    }

    public final ColorDialog.PenDialogCallBack getPenDialogCallBack() {
        return this.penDialogCallBack;
    }

    /**
     * Only posts work, so it returns at once on any thread. The list is created inside the
     * background task and is not touched there after being posted, so the main-thread task is its
     * only later user.
     */
    public final void initAdaper(final ColorAdapter penAdapter) {
        // build the color list off the main thread
        RetrofitHolder.INSTANCE.getRepository().backgroundExecutor().execute(new Runnable() {
            @Override
            public final void run() {
                final ArrayList<ColorBean> list = new ArrayList<>();
                // The two random entries use their RandomMode ordinals as ids, while fixed colors
                // use 4097 to 4104. The ids are not in list order, since green (4100) comes before
                // blue (4099), so code matching ids must not rely on position.
                list.add(new ColorBean(RandomMode.RANDOM_FULL.ordinal(), R.raw.menu_color_random, ""));
                list.add(new ColorBean(RandomMode.RANDOM_FINGER.ordinal(), R.raw.menu_color_rainbow, ""));
                list.add(new ColorBean(4097, R.raw.menu_color_white, ""));
                list.add(new ColorBean(4098, R.raw.menu_color_red, ""));
                list.add(new ColorBean(4100, R.raw.menu_color_green, ""));
                list.add(new ColorBean(4099, R.raw.menu_color_blue, ""));
                list.add(new ColorBean(4101, R.raw.menu_color_orange, ""));
                list.add(new ColorBean(4102, R.raw.menu_color_yellow, ""));
                list.add(new ColorBean(4103, R.raw.menu_color_pink, ""));
                list.add(new ColorBean(4104, R.raw.menu_color_purple, ""));

                // hand the list to the adapter on the main thread
                RetrofitHolder.INSTANCE.getRepository().mainThreadExecutor().execute(new Runnable() {
                    @Override
                    public final void run() {
                        penAdapter.submitList(list);
                    }
                });
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View view = this.getLayoutInflater().inflate(R.layout.dialog_color, null);
        this.setContentView(view);
        RecyclerView recyclerView = view.findViewById(R.id.mainRecyclerView);
        // Four spans laid out vertically (1 is StaggeredGridLayoutManager.VERTICAL), so the ten
        // colors fill two full rows and a half row.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, 1));
        Context context = this.getContext();
        // define a pen select action
        final class ColorSelectAction extends Lambda<Unit> implements Function1<ColorBean, Unit> {
            @Override
            public final Unit invoke(ColorBean penBean) {
                // log
                Logger.INSTANCE.log(penBean.toString());

                // perform callback
                getPenDialogCallBack().penTrigger(penBean);

                // exit dialog
                dismiss();
                return Unit.INSTANCE;
            }

            ColorSelectAction() {
                super(1);
            }
        }

        // set action on pen click
        ColorAdapter adapter = new ColorAdapter(context, new ColorSelectAction());
        // Must come before setAdapter: attaching registers an observer, and setHasStableIds throws
        // IllegalStateException once the adapter has observers.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);

        // Called after the adapter is attached, so the posted submit fills a grid that is already
        // on screen.
        this.initAdaper(adapter);

        AdManager adManager = AdManager.INSTANCE;
        Context adContext = this.getContext();
        View container = view.findViewById(R.id.container);
        // The cast throws ClassCastException if the container view in dialog_color is not a
        // ViewGroup.
        adManager.loadBanner(adContext, (ViewGroup)container);
    }
}
