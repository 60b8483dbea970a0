/*
 * Shows a two-column grid of particle pens, some marked VIP, and reports the picked pen to a
 * callback supplied by the caller. onCreate shows a loading layout and attaches a PenAdapter whose
 * click action logs the PenBean, calls the callback and dismisses the dialog. It then calls
 * initAdaper, which builds thirteen PenBeans on the repository's background executor and asks
 * GlowActivityStar whether each VIP pen is unlocked. From that count initAdaper may clear
 * GlowActivityStar.needLoadAd, and it then submits the list and hides a layout on the main thread.
 * Unlike the color and shape dialogs, this one loads no banner.
 */
package com.midavex.dialogs;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.midavex.GlowActivityStar;
import com.midavex.ParticleType;
import com.midavex.drawpen.PenAdapter;
import com.midavex.drawpen.PenBean;
import com.zentalor.R;
import com.zentalor.ResIds;
import com.zentalor.base.BaseDialog;
import com.zentalor.dialog.Logger;
import com.zentalor.network.RetrofitHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PenDialog extends BaseDialog {
   public interface PenDialogCallBack {
      void penTrigger(PenBean penBean);
   }

   /**
    * Stored as given with no null check; a null callback makes the first tap throw
    * NullPointerException inside PenSelectAction.invoke.
    */
   private final PenDialogCallBack penDialogCallBack;

   public PenDialog(Context context, int themeResId, PenDialog.PenDialogCallBack penDialogCallBack) {
      super(context, themeResId);
      this.penDialogCallBack = penDialogCallBack;
   }

   public final PenDialog.PenDialogCallBack getPenDialogCallBack() {
      return this.penDialogCallBack;
   }

   /**
    * The VIP checks are evaluated once per call, inside the background task, so the list reflects
    * unlock state at that moment only.
    */
   public final void initAdaper(final PenAdapter penAdapter) {
      // build the pen list off the main thread
      RetrofitHolder.INSTANCE.getRepository().backgroundExecutor().execute(new Runnable() {
         @Override
         public final void run() {
            final ArrayList<PenBean> list = new ArrayList<>();
            // Free pens pass 0 and false as the last two arguments. The VIP pens below pass 1 and
            // the result of GlowActivityStar.isVipPassed on the pen type's flags.
            list.add(new PenBean(ParticleType.DRAW_PARTICLE_MIDAVEX, R.drawable.brush_demo_midavex, "", 0, false));
            list.add(new PenBean(ParticleType.DRAW_PARTICLE_FAN, R.drawable.brush_demo_fan, "", 0, false));
            list.add(new PenBean(ParticleType.DRAW_PARTICLE_STARRIVER, R.drawable.brush_demo_starriver, "", 0, false));
            list.add(new PenBean(ParticleType.DRAW_PARTICLE_STARRIVER_FLOW, R.drawable.brush_demo_starriverflow, "", 0, false));
            list.add(new PenBean(ParticleType.DRAW_PARTICLE_STARRIVER_NEBULA, R.drawable.brush_demo_starrivernebular, "", 0, false));
            list.add(new PenBean(ParticleType.DRAW_PARTICLE_NEON_COLOR, R.drawable.brush_demo_neon, "", 0, false));

            // VIP pens
            list.add(new PenBean(ParticleType.DRAW_PARTICLE_SNOW, R.drawable.brush_demo_snow, "", 1, GlowActivityStar.isVipPassed(ParticleType.DRAW_PARTICLE_SNOW.getFlags())));
            list.add(new PenBean(ParticleType.DRAW_PARTICLE_RAIL, R.drawable.brush_demo_rail, "", 1, GlowActivityStar.isVipPassed(ParticleType.DRAW_PARTICLE_RAIL.getFlags())));
            list.add(new PenBean(ParticleType.DRAW_PARTICLE_SHATTER, R.drawable.brush_demo_shatter, "", 1, GlowActivityStar.isVipPassed(ParticleType.DRAW_PARTICLE_SHATTER.getFlags())));
            list.add(new PenBean(ParticleType.DRAW_PARTICLE_FIREWORK, R.drawable.brush_demo_firework, "", 1, GlowActivityStar.isVipPassed(ParticleType.DRAW_PARTICLE_FIREWORK.getFlags())));
            list.add(new PenBean(ParticleType.DRAW_PARTICLE_LINE, R.drawable.brush_demo_line, "", 1, GlowActivityStar.isVipPassed(ParticleType.DRAW_PARTICLE_LINE.getFlags())));
            list.add(new PenBean(ParticleType.DRAW_PARTICLE_CHALK, R.drawable.brush_demo_chalk, "", 1, GlowActivityStar.isVipPassed(ParticleType.DRAW_PARTICLE_CHALK.getFlags())));
            list.add(new PenBean(ParticleType.DRAW_PARTICLE_CRAYON, R.drawable.brush_demo_crayon, "", 1, GlowActivityStar.isVipPassed(ParticleType.DRAW_PARTICLE_CRAYON.getFlags())));

            // stop loading ads once more than six pens are VIP-unlocked
            int nPaid = 0;
            // Counts entries whose getVipPassed is true. The six free pens are built with false,
            // so if getVipPassed returns that constructor argument, only the seven VIP pens can
            // count. In that case nPaid > 6 holds only when all seven are unlocked, and six
            // unlocks leave the flag alone.
            Iterator<PenBean> iterator = list.iterator();
            while(iterator.hasNext()) {
               PenBean particleBean = iterator.next();
               if (particleBean.getVipPassed()) {
                  ++nPaid;
               }
            }
            if (nPaid > 6) {
               // This is a static write made from the background thread, and it only clears the
               // flag. A count of six or fewer leaves whatever value needLoadAd already had.
               GlowActivityStar.needLoadAd = false;
            }

            // hand the list to the adapter on the main thread
            RetrofitHolder.INSTANCE.getRepository().mainThreadExecutor().execute(new Runnable() {
               @Override
               public final void run() {
                  penAdapter.submitList(list);
                  // Looked up through the dialog by ResIds.firstResId rather than through the
                  // inflated view, and hidden only after the list is submitted. If no view has
                  // that id, findViewById returns null and setVisibility throws
                  // NullPointerException.
                  LinearLayout firstResLayout = PenDialog.this.findViewById(ResIds.firstResId);
                  firstResLayout.setVisibility(View.GONE);
               }
            });
         }
      });
   }

   @Override
   protected void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      View view = this.getLayoutInflater().inflate(R.layout.dialog_pen, null);
      this.setContentView(view);

      LinearLayout loadingProgressBar = view.findViewById(R.id.loadingProgressBar);
      // Shown before the adapter is built, so the dialog shows this layout while the background
      // task runs.
      loadingProgressBar.setVisibility(View.VISIBLE);

      RecyclerView recyclerView = view.findViewById(R.id.mainRecyclerView);
      // Two spans laid out vertically (1 is VERTICAL), so the thirteen pens fill six rows and
      // leave one cell in a seventh.
      recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, 1));
      Context context = this.getContext();
      // define a pen select action
      final class PenSelectAction extends Lambda<Unit> implements Function1<PenBean, Unit> {
         @Override
         public final Unit invoke(PenBean penBean) {
            // log
            Logger.INSTANCE.log(penBean.toString());

            // perform callback
            getPenDialogCallBack().penTrigger(penBean);

            // exit dialog
            dismiss();
            return Unit.INSTANCE;
         }

         PenSelectAction()
         {
            super(1);
         }
      }
      // set action on pen click
      PenAdapter adapter = new PenAdapter(context, new PenSelectAction());
      // Must come before setAdapter, because setHasStableIds throws IllegalStateException once the
      // adapter has observers.
      adapter.setHasStableIds(true);
      recyclerView.setAdapter(adapter);

      // Runs after setContentView and setAdapter, so the posted main-thread task submits into an
      // attached adapter and searches a content view that is already set.
      this.initAdaper(adapter);
   }
}
