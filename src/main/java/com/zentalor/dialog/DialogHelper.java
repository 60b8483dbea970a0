/*
 * Handles the app's dialogs and screen launches from one singleton. The exit dialog, parent quiz,
 * privacy prompt and register form are each built from a layout with the CustomDialog style, and
 * their buttons are wired to listener classes in this package. Only the register dialog is kept,
 * in the static currentDialog, so that DismissDialogClick and RegisterClick can close it later.
 * Flags for privacy consent, registration and other_status live in the "common" SharedPreferences
 * file.
 */
package com.zentalor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixtafen.magicdoodle.activity.NewWorkActivityStar;
import com.midavex.GlowActivityStar;
import com.galvotra.findthedifference.MainActivity;
import com.nfaralli.particleflow.ParticlesActivityStar;
import com.teldebex.game.GameMenuActivity;
import com.zentalor.memory.activity.PlayActivity;
import com.ralbezo.mybabyfirework.FireworkActivityStar;
import com.zentalor.R;
import com.zentalor.network.ApiClient;
import com.zentalor.business.common.ads.AdManager;
import com.zentalor.wxapi.WXPayMDialog;

import java.io.File;

import kotlin.text.StringsKt;

public final class DialogHelper {
    /**
     * INSTANCE refers to this same object, so callers may use either name.
     */
    public static final DialogHelper instance = new DialogHelper();
    public static final DialogHelper INSTANCE = instance;
    /**
     * Holds the register dialog most recently built by showRegisterDialog. It is null before the
     * first call and is replaced on each later call.
     */
    private static Dialog currentDialog = null;

    private DialogHelper() {

    }

    /**
     * An empty msg leaves the title TextView untouched, so the layout's own title is shown.
     */
    public void showExitDialog(Activity activity) {
        instance.showExitDialogWithTitle(activity, "");
    }

    /**
     * msg must not be null, because it is compared with equals. Cancel only dismisses the dialog;
     * confirm also finishes the activity.
     */
    public void showExitDialogWithTitle(Activity activity, String msg) {
        Dialog dialog = new Dialog(activity, R.style.CustomDialog);
        dialog.setContentView(R.layout.custom_dialog_exit_ad);
        dialog.setCancelable(true);
        TextView title = dialog.findViewById(R.id.mtitle);
        if (!msg.equals("")) {
            title.setText(msg);
        }
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        dialog.findViewById(R.id.exit_yes).setOnClickListener(new ExitConfirmClick(dialog, activity));
        dialog.findViewById(R.id.exit_cancel).setOnClickListener(new ExitCancelClick(dialog));
        dialog.show();
        AdManager.INSTANCE.loadExpressAd(activity, (ViewGroup) dialog.findViewById(R.id.container));
    }

    /**
     * This and the other two readers below return false until the matching setter has stored true.
     */
    public boolean getOtherStatus(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences("common", Context.MODE_PRIVATE);
        return sp.getBoolean("other_status", false);
    }

    public boolean getPrivacyStatus(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences("common", Context.MODE_PRIVATE);
        return sp.getBoolean("privacy_status", false);
    }

    /**
     * Returns the stored dialog even after it has been dismissed, or null if showRegisterDialog
     * has never run.
     */
    public Dialog getRegisterDialog() {
        return currentDialog;
    }

    public boolean isRegistered(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences("common", Context.MODE_PRIVATE);
        boolean r = sp.getBoolean("registry", false);
        return r;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets these launch methods be called with a non-Activity Context, such
     * as the application.
     */
    public void startGameMenu(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, GameMenuActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Flag 2 opens the memory game, flag 3 opens the firework screen, and any other value does
     * nothing. For flag 2, random is 0, 1 or 2 with equal odds; only 2 gives size 3, so size 4
     * comes up about two times in three. For example, Math.random() of 0.7 gives 2 and size 3,
     * while 0.5 gives 1 and size 4.
     */
    public void startGameByFlag(int xulieflag, Activity activity) {
        int toHotGame = 0;
        int random = 0;
        switch (xulieflag) {
            case 2:
                MarketHelper.INSTANCE.setToHotGame(toHotGame);
                random = (int) (Math.random() * 3);
                if (random == 2) {
                    startMemoryGame(activity, 3);
                } else {
                    startMemoryGame(activity, 4);
                }
                return;
            case 3:
                startFirework(activity);
                return;
            default:
                return;
        }
    }

    /**
     * The paint_name extra is added only for a non-null, non-empty name.
     */
    public void startMidaVex(Context context, String paintName) {
        Intent intent = new Intent();
        if (!(paintName == null || paintName.length() == 0)) {
            intent.putExtra("paint_name", paintName);
        }
        intent.setClass(context, GlowActivityStar.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Builds a market: URI from this app's package name. Any exception, such as no app handling
     * that URI, is swallowed, so the call then does nothing.
     */
    public void openMarket(Context context) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    public void startFirework(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, FireworkActivityStar.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void startParticles(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ParticlesActivityStar.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * puzzSize is passed unchanged as INTENT_ACTUAL_SIZE; startGameByFlag passes 3 or 4.
     */
    public void startMemoryGame(Context context, int puzzSize) {
        Intent intent = new Intent();
        intent.setClass(context, PlayActivity.class);
        intent.putExtra("INTENT_ACTUAL_SIZE", puzzSize);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * For a non-empty path, only the file name is kept, and every case-sensitive occurrence of the
     * MarketHelper suffix is removed from it. If that suffix were ".x", the path "dir/cat.x" would
     * give paint_name "cat". isPlayMode is set only in this case.
     */
    public void startNewWork(Context context, String paintPath) {
        Intent intent = new Intent();
        if (!(paintPath == null || paintPath.length() == 0)) {
            String name = new File(paintPath).getName();
            intent.putExtra("paint_name", StringsKt.replace(name, MarketHelper.INSTANCE.getXuankuSuffix(), "", false));
            intent.putExtra("isPlayMode", true);
        }
        intent.setClass(context, NewWorkActivityStar.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * If the cached list has entries, the screen opens at once. Otherwise a cancelable,
     * indeterminate progress dialog is shown while the list is fetched. ZhaochaCallback then fills
     * the same list, so later calls skip the network.
     */
    public void startFindTheDifference(Activity activity) {
        MarketHelper market = MarketHelper.INSTANCE;
        if (market.getItems().size() > 0) {
            MarketHelper.INSTANCE.setStatusText(market.getItems().get(0).getPrefix());
            MainActivity.start(activity);
            return;
        }
        ProgressDialog progressDialog = ProgressDialog.show(activity, "", "找茬图片加载中 请稍等...", true, true);
        ApiClient.INSTANCE.getService().getZhaocha().enqueue(new ZhaochaCallback(progressDialog, activity));
    }

    /**
     * Two numbers from 0 to 9 are added, and three buttons show consecutive answers, one of them
     * right. The right button dismisses the quiz and calls startPay on paydialog; either wrong
     * button only dismisses it.
     */
    public void showParentCheckDialog(Activity activity, String price, String subject, WXPayMDialog paydialog) {
        Dialog dialog = new Dialog(activity, R.style.CustomDialog);
        dialog.setContentView(R.layout.custom_parent);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        TextView firstNumTV = dialog.findViewById(R.id.firstNum);
        TextView secondNumTV = dialog.findViewById(R.id.secondNum);
        Button firstBtn = dialog.findViewById(R.id.first_answer);
        Button secondBtn = dialog.findViewById(R.id.second_answer);
        Button thirdBtn = dialog.findViewById(R.id.third_anwser);
        double random = Math.random();
        int firstNum = (int) (10 * random);
        double random2 = Math.random();
        int secondNum = (int) (10 * random2);
        firstNumTV.setText(String.valueOf(firstNum));
        secondNumTV.setText(String.valueOf(secondNum));
        int rightAnswer = firstNum + secondNum;
        double random3 = Math.random();
        // answerPos runs from 0 to 3: 1 puts the sum on the first button and 2 on the middle one.
        // Both 0 and 3 take the else branch, so the third button holds the sum half the time. For
        // 3 + 4 with answerPos 2, the buttons read 6, 7, 8.
        int answerPos = (int) (4 * random3);
        // Addition quiz: only the button with the right sum starts the payment.
        if (answerPos == 1) {
            firstBtn.setText(String.valueOf(rightAnswer));
            secondBtn.setText(String.valueOf(rightAnswer + 1));
            thirdBtn.setText(String.valueOf(rightAnswer + 2));
            firstBtn.setOnClickListener(new PayAnswerAClick(dialog, paydialog, price, subject, activity, activity));
            secondBtn.setOnClickListener(new WrongAnswerAClick(dialog, activity, activity));
            thirdBtn.setOnClickListener(new WrongAnswerBClick(dialog, activity, activity));
        } else if (answerPos == 2) {
            firstBtn.setText(String.valueOf(rightAnswer - 1));
            secondBtn.setText(String.valueOf(rightAnswer));
            thirdBtn.setText(String.valueOf(rightAnswer + 1));
            firstBtn.setOnClickListener(new WrongAnswerCClick(dialog, activity, activity));
            secondBtn.setOnClickListener(new PayAnswerBClick(dialog, paydialog, price, subject, activity, activity));
            thirdBtn.setOnClickListener(new WrongAnswerDClick(dialog, activity, activity));
        } else {
            // When the sum is 0 or 1, this branch shows negative numbers, for example -2, -1, 0.
            firstBtn.setText(String.valueOf(rightAnswer - 2));
            secondBtn.setText(String.valueOf(rightAnswer - 1));
            thirdBtn.setText(String.valueOf(rightAnswer));
            firstBtn.setOnClickListener(new WrongAnswerEClick(dialog, activity, activity));
            secondBtn.setOnClickListener(new WrongAnswerFClick(dialog, activity, activity));
            thirdBtn.setOnClickListener(new PayAnswerCClick(dialog, paydialog, price, subject, activity, activity));
        }
        dialog.show();
        // This check runs after the quiz is shown, so the register dialog opens on top of the
        // quiz.
        if (!isRegistered(activity)) {
            showRegisterDialog(activity);
        }
    }

    /**
     * The dialog is not cancelable, so neither back nor an outside tap closes it. The user must
     * either confirm, which saves consent and opens the home screen, or exit, which kills the
     * process. The two link texts open PrivacyActivity while the dialog stays up.
     */
    public void showPrivacyDialog(Activity activity) {
        Dialog dialog = new Dialog(activity, R.style.CustomDialog);
        dialog.setContentView(R.layout.custom_privacy);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        TextView exit = dialog.findViewById(R.id.privacy_exit);
        TextView ok = dialog.findViewById(R.id.privacy_confirm);
        TextView pp = dialog.findViewById(R.id.privacy_link_tip);
        TextView fuwu = dialog.findViewById(R.id.fuwu_link_tip);
        fuwu.setOnClickListener(new UserAgreementClick(activity));
        pp.setOnClickListener(new PrivacyPolicyClick(activity));
        ok.setOnClickListener(new PrivacyConfirmClick(activity, dialog));
        exit.setOnClickListener(ExitAppClick.instance);
        dialog.show();
    }

    /**
     * A register dialog that is still showing is dismissed first, so two are never stacked. The
     * new non-cancelable dialog is stored in currentDialog before its views are wired.
     */
    public void showRegisterDialog(Activity activity) {
        if (!(currentDialog == null || currentDialog == null || !currentDialog.isShowing())) {
            Dialog dialog = currentDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        currentDialog = new Dialog(activity, R.style.CustomDialog);
        Dialog dialog2 = currentDialog;
        if (dialog2 != null) {
            dialog2.setContentView(R.layout.custom_register);
        }
        Dialog dialog3 = currentDialog;
        if (dialog3 != null) {
            dialog3.setCancelable(false);
        }
        Dialog dialog4 = currentDialog;
        Window window = dialog4 != null ? dialog4.getWindow() : null;
        window.setGravity(Gravity.CENTER);
        Dialog dialog5 = currentDialog;
        ImageButton close = dialog5 != null ? (ImageButton) dialog5.findViewById(R.id.exitBtn) : null;
        if (close != null) {
            // The close button uses the shared listener, which dismisses whatever currentDialog
            // holds when it is tapped.
            close.setOnClickListener(DismissDialogClick.instance);
        }
        Dialog dialog6 = currentDialog;
        EditText username = dialog6 != null ? (EditText) dialog6.findViewById(R.id.usernameEdt) : null;
        Dialog dialog7 = currentDialog;
        EditText password = dialog7 != null ? (EditText) dialog7.findViewById(R.id.passwordEdt) : null;
        Dialog dialog8 = currentDialog;
        EditText password2 = dialog8 != null ? (EditText) dialog8.findViewById(R.id.cofirmPasswordEdt) : null;
        Dialog dialog9 = currentDialog;
        TextView register = dialog9 != null ? (TextView) dialog9.findViewById(R.id.usernameBtn) : null;
        if (register != null) {
            // A field missing from the layout is passed as null, and RegisterClick then reads it
            // as the text "null".
            register.setOnClickListener(new RegisterClick(username, activity, password, password2));
        }
        Dialog dialog10 = currentDialog;
        if (dialog10 != null) {
            dialog10.show();
        }
    }

    /**
     * apply() updates the in-memory value at once and writes to disk in the background, so an
     * immediate read sees the new flag.
     */
    public void setOtherStatus(Context ctx, boolean m) {
        SharedPreferences sp = ctx.getSharedPreferences("common", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("other_status", m);
        editor.apply();
    }

    public void setPrivacyStatus(Context ctx, boolean b) {
        SharedPreferences sp = ctx.getSharedPreferences("common", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("privacy_status", b);
        editor.apply();
    }

    public void setRegistered(Context ctx, boolean m) {
        SharedPreferences sp = ctx.getSharedPreferences("common", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("registry", m);
        editor.apply();
    }
}
