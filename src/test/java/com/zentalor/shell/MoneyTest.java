/*
 * Tests the earnings screen against the in-process MoneyBackend: watching one reward video opens
 * an account, an account is bound through an input dialog, a settled balance is withdrawn, and the
 * estimate text is checked under a comma-decimal locale. The order inside the first test matters,
 * because binding is refused until a video has produced earnings. Screen updates come back
 * asynchronously, so the test waits on the visible text rather than on the calls. The backend and
 * the static daily-limit flag are reset before each test, because one video sets that flag for the
 * whole process.
 */
package com.zentalor.shell;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import com.zentalor.R;
import com.zentalor.money.MoneyMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import api.ApiHelper;
import backend.MoneyBackend;

import static com.zentalor.shell.ShellTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The earnings screen against the money backend. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {
    @Before
    public void setUp() {
        ShellTestSupport.fresh();
        // Clears accounts, settlements and withdrawals kept by the backend so that app ids from
        // earlier tests do not carry over.
        MoneyBackend.reset();
        // A static flag that survives between tests; the first test leaves it true after one
        // video.
        ApiHelper.dailyLimitReached = false;
    }

    /** Replies to this test's calls land in this test, not in a later one's looper. */
    @After
    public void finishCalls() throws Exception {
        ShellTestSupport.finishCalls();
    }

    @Test
    public void rewardAdOpensAccountThenBindAndWithdraw() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoneyMainActivity.class);
        MoneyMainActivity money = Robolectric.buildActivity(MoneyMainActivity.class, intent).setup().get();
        TextView hint = money.findViewById(R.id.waiting_hint);
        View watch = money.findViewById(R.id.watch_ad);

        // No account yet: binding is refused.
        money.submitAccount("kid@example.com");
        // With no earnings yet, the screen answers the bind request with a toast instead of
        // calling the backend.
        assertEquals("请先产生收益", ShadowToast.getTextOfLatestToast());

        // One reward video watched to the end opens the account with one waiting view.
        watch.performClick();
        // The hint text changes only after the video reward returns, so the test polls it.
        waitFor(() -> hint.getText().toString().startsWith("1次激励"));
        assertEquals(View.GONE, watch.getVisibility());
        assertTrue(ApiHelper.dailyLimitReached);
        // The app id is the key under which the backend stores this device's balance and
        // withdrawals, and the screen must show the same value.
        String appId = ApiHelper.getAppId(money);
        assertEquals(appId, ((TextView) money.findViewById(R.id.app_id)).getText().toString());
        // A second click after the limit is reached gives the limit toast instead of another
        // video.
        watch.performClick();
        assertEquals("今日1次机会用完了", ShadowToast.getTextOfLatestToast());

        // Bind the Alipay account through the input dialog.
        money.findViewById(R.id.set_account).performClick();
        // The latest dialog is the one that the set_account button opened.
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText field = firstEditText(input);
        field.setText("kid@example.com");
        // The positive button submits whatever text is in the field.
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView account = money.findViewById(R.id.zfb_account);
        waitFor(() -> account.getText().toString().equals("kid@example.com"));
        assertEquals("kid@example.com", account.getText().toString());

        // After the settlement the balance can be withdrawn in full.
        assertTrue(MoneyBackend.settle(appId, new BigDecimal("1.50")));
        money.refreshData();
        TextView total = money.findViewById(R.id.total_money);
        waitFor(() -> total.getText().toString().equals("1.50元"));
        // Withdrawing asks for confirmation; after the positive button, the total falls to "0.00元"
        // and the backend records exactly one withdrawal.
        money.findViewById(R.id.withdraw).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> total.getText().toString().equals("0.00元"));
        assertEquals("0.00元", total.getText().toString());
        assertEquals(1, MoneyBackend.withdrawals(appId).size());
    }

    @Test
    public void estimateShowsOnADeviceWithCommaDecimals() throws Exception {
        java.util.Locale locale = java.util.Locale.getDefault();
        // A German default locale writes decimals with a comma, yet the expected hint below uses
        // dots, so the estimate must not be formatted with the default locale.
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            MoneyMainActivity money = Robolectric.buildActivity(MoneyMainActivity.class).setup().get();
            TextView hint = money.findViewById(R.id.waiting_hint);
            money.findViewById(R.id.watch_ad).performClick();
            waitFor(() -> hint.getText().toString().startsWith("1次激励"));
            assertEquals("1次激励\n预估0.02-0.3元", hint.getText().toString());
        } finally {
            // Restored in finally so that later tests in the same JVM keep the original default
            // locale.
            java.util.Locale.setDefault(locale);
        }
    }

    /**
     * The input dialog's field has no id to look it up by, so the dialog's whole view tree is
     * searched.
     */
    private static EditText firstEditText(Dialog dialog) {
        return find((android.view.ViewGroup) dialog.getWindow().getDecorView());
    }

    /**
     * Depth-first search in child order; it returns the first EditText found, or null if the tree
     * has none.
     */
    private static EditText find(android.view.ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) {
                return (EditText) child;
            }
            if (child instanceof android.view.ViewGroup) {
                EditText inner = find((android.view.ViewGroup) child);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }
}
