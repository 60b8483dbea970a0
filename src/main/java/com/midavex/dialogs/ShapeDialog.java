/*
 * Shows a four-column grid of particle shapes and reports the picked one, as a ColorBean, to a
 * callback supplied by the caller. It reuses ColorAdapter and follows the same flow as the color
 * picker. onCreate inflates dialog_shape, attaches an adapter whose click action logs, calls the
 * callback and dismisses, then calls initAdaper and loads a banner. initAdaper builds twenty-two
 * ColorBeans on the repository's background executor and submits them from its main-thread
 * executor, so the grid stays empty until the second task runs.
 */
package com.midavex.dialogs;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.midavex.RandomMode;
import com.midavex.drawpen.ColorAdapter;
import com.midavex.drawpen.ColorBean;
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

public final class ShapeDialog extends BaseDialog {
    /**
     * Receives the tapped shape's ColorBean, whose id is either 100 plus a RandomMode ordinal or a
     * fixed shape index from 0 to 19.
     */
    public interface PenDialogCallBack {
        void penTrigger(ColorBean penBean);
    }

    /**
     * Stored as given with no null check; a null callback makes the first tap throw
     * NullPointerException inside ShapeSelectAction.invoke.
     */
    private final PenDialogCallBack penDialogCallBack;

    public ShapeDialog(Context context, int themeResId, PenDialogCallBack penDialogCallBack) {
        super(context, themeResId);
        this.penDialogCallBack = penDialogCallBack;
    }

    public final PenDialogCallBack getPenDialogCallBack() {
        return this.penDialogCallBack;
    }

    /**
     * Only posts work, so it returns at once on any thread. The list is not touched in the
     * background task after being posted.
     */
    public final void initAdaper(final ColorAdapter penAdapter) {
        // build the shape list off the main thread
        RetrofitHolder.INSTANCE.getRepository().backgroundExecutor().execute(new Runnable() {
            @Override
            public final void run() {
                final ArrayList<ColorBean> list = new ArrayList<>();
                // The two random modes use 100 + their enum ordinals as ids. Fixed shapes follow with
                // ids 0 through 19, in list order.
                list.add(new ColorBean(100 + RandomMode.RANDOM_FULL.ordinal(), R.raw.particle_full_random, ""));
                list.add(new ColorBean(100 + RandomMode.RANDOM_FINGER.ordinal(), R.raw.particle_finger_random, ""));
                list.add(new ColorBean(0, R.raw.particle_dot, ""));
                list.add(new ColorBean(1, R.raw.particle_sparkle, ""));
                list.add(new ColorBean(2, R.raw.particle_circle_thin, ""));
                list.add(new ColorBean(3, R.raw.particle_circle_thick, ""));
                list.add(new ColorBean(4, R.raw.particle_circle_full, ""));
                list.add(new ColorBean(5, R.raw.particle_star, ""));
                list.add(new ColorBean(6, R.raw.particle_heart, ""));
                list.add(new ColorBean(7, R.raw.snow03, ""));
                list.add(new ColorBean(8, R.raw.flower01, ""));
                list.add(new ColorBean(9, R.raw.butterfly, ""));
                list.add(new ColorBean(10, R.raw.leaf, ""));
                list.add(new ColorBean(11, R.raw.shell, ""));
                list.add(new ColorBean(12, R.raw.xmastree, ""));
                list.add(new ColorBean(13, R.raw.xmascookie, ""));
                list.add(new ColorBean(14, R.raw.xmassock, ""));
                list.add(new ColorBean(15, R.raw.xmassugar, ""));
                list.add(new ColorBean(16, R.raw.lightcircle, ""));
                list.add(new ColorBean(17, R.raw.xmasbell, ""));
                list.add(new ColorBean(18, R.raw.xmasjoy, ""));
                // Last fixed shape. A shape added after it would take id 20, and fixed ids cannot
                // collide with the random ids until they reach 100.
                list.add(new ColorBean(19, R.raw.pumpkin_icon_128, ""));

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
        View view = this.getLayoutInflater().inflate(R.layout.dialog_shape, null);
        this.setContentView(view);
        RecyclerView recyclerView = view.findViewById(R.id.mainRecyclerView);
        // Four vertical spans, so the twenty-two entries make five full rows and a sixth row with
        // two cells.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, 1));
        Context context = this.getContext();
        // define a pen select action
        final class ShapeSelectAction extends Lambda<Unit> implements Function1<ColorBean, Unit> {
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

            ShapeSelectAction() {
                super(1);
            }
        }

        // set action on pen click
        ColorAdapter adapter = new ColorAdapter(context, new ShapeSelectAction());
        // Must come before setAdapter, because setHasStableIds throws IllegalStateException once
        // the adapter has observers.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);

        // Called after the adapter is attached, so the posted submit fills a grid that is already
        // on screen.
        this.initAdaper(adapter);

        AdManager adManager = AdManager.INSTANCE;
        Context adContext = this.getContext();
        View container = view.findViewById(R.id.container);
        // The cast throws ClassCastException if the container view in dialog_shape is not a
        // ViewGroup.
        adManager.loadBanner(adContext, (ViewGroup)container);
    }
}
