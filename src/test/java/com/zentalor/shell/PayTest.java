/*
 * Tests the purchase flows: remove-ads bought from the settings dialog through Alipay, paid and
 * unpaid; WeChat with no app installed; the WeChat pay-result and sign-in entry screens; and the
 * pay dialog for the Unity dance screen, which appears after twenty seconds and unlocks once the
 * server has a paid log. Orders are looked up in the in-process AppServiceBackend under an attach
 * key made of the device's Android id followed by the product code. Each test starts from
 * ShellTestSupport.fresh() and drains outstanding calls afterward. Network replies arrive
 * asynchronously, so the steps wait on visible state (button enabled, screen finishing, progress
 * bar hidden) before asserting.
 */
package com.zentalor.shell;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.unity3d.player.UnityPlayerActivity;
import com.zentalor.R;
import com.zentalor.business.HomeActivityStar;
import com.zentalor.business.common.ads.AdManager;
import com.zentalor.foundation.networkdata.BaseBean;
import com.zentalor.network.RetrofitHolder;
import com.zentalor.wxapi.WXEntryActivity;
import com.zentalor.wxapi.WXPayActivity;
import com.zentalor.wxapi.WXPayEntryActivity;
import com.zentalor.wxapi.WXPayMDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import app.pay.PayManager;
import app.pay.WXPayBean;
import backend.AppServiceBackend;
import session.UserSessionManager;

import static com.zentalor.shell.ShellTestSupport.settle;
import static com.zentalor.shell.ShellTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Remove-ads purchase, VIP check and the WeChat result screens. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * The application context returned by fresh(); isAdRemoved is checked against it.
     */
    private Context app;

    @Before
    public void setUp() {
        app = ShellTestSupport.fresh();
    }

    /** Replies to this test's calls land in this test, not in a later one's looper. */
    @After
    public void finishCalls() throws Exception {
        ShellTestSupport.finishCalls();
    }

    /** Home -> settings -> "remove ads" -> the pay screen, as a user gets there. */
    private WXPayActivity openPayScreenFromSettings() throws Exception {
        // The home screen's ad config must load before the settings dialog is opened, hence the
        // wait.
        HomeActivityStar home = Robolectric.buildActivity(HomeActivityStar.class).setup().get();
        waitFor(() -> AdManager.INSTANCE.getAdConfig() != null);
        home.findViewById(R.id.tsetting).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        View buy = settings.findViewById(R.id.no_ad_btn);
        assertEquals(View.VISIBLE, buy.getVisibility());
        buy.performClick();
        // Robolectric records the started intent without launching the activity, so the test
        // builds the pay screen itself from that intent.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(WXPayActivity.class.getName(), intent.getComponent().getClassName());
        // visible() attaches the window, so the views get measured widths, which the price-width
        // check needs.
        return Robolectric.buildActivity(WXPayActivity.class, intent).setup().visible().get();
    }

    private void payWithAlipay(WXPayActivity pay) throws Exception {
        ((CheckBox) pay.findViewById(R.id.select_zhifubao)).setChecked(true);
        Button payButton = pay.findViewById(R.id.payBtn);
        payButton.performClick();
        settle();
        // The same key the backend files orders under: Android id plus the remove-ads product
        // code.
        String attach = PayManager.INSTANCE.loadAndroidId(pay) + PayManager.INSTANCE.getAd();
        // Waits until an order exists and the screen has settled, either re-enabled after an
        // unpaid answer or finishing after a paid one.
        waitFor(() -> !AppServiceBackend.orderIds(attach).isEmpty() && (payButton.isEnabled() || pay.isFinishing()));
        // One click must create exactly one order.
        assertEquals(1, AppServiceBackend.orderIds(attach).size());
    }

    @Test
    public void unpaidRemoveAdsOrderLeavesAdsOn() throws Exception {
        WXPayActivity pay = openPayScreenFromSettings();
        // Opening from settings preselects the remove-ads product.
        assertEquals(PayManager.INSTANCE.getPayNoAd(), PayManager.INSTANCE.getSelectedType());
        // The strike-through spans the old price only, not the row.
        View oldPrice = pay.findViewById(R.id.originalPrice);
        // Bounded by half the pay button's width; for example, a 600-pixel button allows an
        // old-price view of up to 299 pixels.
        assertTrue(oldPrice.getWidth() > 0 && oldPrice.getWidth() < pay.findViewById(R.id.payBtn).getWidth() / 2);
        payWithAlipay(pay);
        // With no result queued for PayTask, Alipay answers unpaid, so ads stay on and the screen
        // stays open with its button usable again.
        assertFalse(PayManager.INSTANCE.isAdRemoved(app));
        assertTrue(((Button) pay.findViewById(R.id.payBtn)).isEnabled());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void paidRemoveAdsOrderRemovesAds() throws Exception {
        WXPayActivity pay = openPayScreenFromSettings();
        // The "9000" status queued here is read by the flow as paid, so ads are removed and the
        // screen finishes.
        PayTask.setNextResult("9000", "paid");
        payWithAlipay(pay);
        assertTrue(PayManager.INSTANCE.isAdRemoved(app));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void wechatWithoutTheAppPaysNothing() throws Exception {
        WXPayActivity pay = openPayScreenFromSettings();
        // No pay method is checked, so this goes through WeChat, which is not installed under
        // Robolectric, giving the install toast.
        pay.findViewById(R.id.payBtn).performClick();
        settle();
        assertEquals(pay.getString(R.string.please_install_weixin), ShadowToast.getTextOfLatestToast());
        assertFalse(PayManager.INSTANCE.isAdRemoved(app));
    }

    /**
     * Builds the extras that a WeChat pay response carries: command type 5 and the given error
     * code.
     */
    private static Intent wechatPayResult(int errCode) {
        Intent intent = new Intent();
        intent.putExtra("_wxapi_command_type", 5);
        intent.putExtra("_wxapi_baseresp_errcode", errCode);
        return intent;
    }

    @Test
    public void wechatPayResultScreenHandlesCancelAndSuccess() {
        // The entry screen applies the result to the selected product, so remove-ads is selected
        // first.
        PayManager.INSTANCE.setSelectedType(PayManager.INSTANCE.getPayNoAd());
        // Error code -2 is a cancel: the screen finishes with the cancel toast and ads stay on.
        Activity cancelled = Robolectric.buildActivity(WXPayEntryActivity.class, wechatPayResult(-2)).setup().get();
        assertTrue(cancelled.isFinishing());
        assertEquals("您已取消付款!", ShadowToast.getTextOfLatestToast());
        assertFalse(PayManager.INSTANCE.isAdRemoved(app));

        // Error code 0 is a success: the screen finishes and ads are removed.
        Activity paid = Robolectric.buildActivity(WXPayEntryActivity.class, wechatPayResult(0)).setup().get();
        assertTrue(paid.isFinishing());
        assertTrue(PayManager.INSTANCE.isAdRemoved(app));
    }

    @Test
    public void danceShowsThePayDialogAfterTwentySecondsUntilTheServerHasAPaidLog() throws Exception {
        // Dismisses any pay dialog left from an earlier test, so the non-null wait below sees this
        // activity's dialog.
        if (PayManager.INSTANCE.getPayDialog() != null) PayManager.INSTANCE.getPayDialog().dismiss();
        Activity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().visible().get();
        String attach = PayManager.INSTANCE.loadAndroidId(activity) + PayManager.INSTANCE.getDance();
        waitFor(() -> PayManager.INSTANCE.getPayDialog() != null);
        Dialog payDialog = PayManager.INSTANCE.getPayDialog();
        // The dialog exists but stays hidden until twenty seconds of main-looper time have passed.
        assertFalse(payDialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertTrue(payDialog instanceof WXPayMDialog && payDialog.isShowing());
        assertFalse(PayManager.isLocallyVerified(PayManager.INSTANCE, activity));
        // Month, year and lifetime stay when "watch an ad once" is hidden.
        payDialog.findViewById(R.id.oneTime).setVisibility(View.GONE);
        for (int row : new int[]{R.id.onceLy, R.id.danceLy, R.id.danceAndAdLy}) {
            assertTrue(payDialog.findViewById(row).isShown());
        }

        // The month option asks the parent's quiz first; the right sum pays, and Alipay answers unpaid.
        payDialog.findViewById(R.id.onceLy).performClick();
        settle();
        Dialog quiz = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && shown.findViewById(R.id.third_anwser) != null) quiz = shown;
        }
        // The two numbers are added and the answer with matching text is clicked; for example, 3
        // and 4 give "7".
        String sum = String.valueOf(Integer.parseInt(((TextView) quiz.findViewById(R.id.firstNum)).getText().toString())
                + Integer.parseInt(((TextView) quiz.findViewById(R.id.secondNum)).getText().toString()));
        for (int answer : new int[]{R.id.first_answer, R.id.second_answer, R.id.third_anwser}) {
            if (((TextView) quiz.findViewById(answer)).getText().toString().equals(sum)) quiz.findViewById(answer).performClick();
        }
        settle();
        // Waits until the order exists and the progress bar is hidden, meaning the Alipay answer
        // has been handled.
        waitFor(() -> !AppServiceBackend.orderIds(attach).isEmpty() && payDialog.findViewById(R.id.loadingProgressBar).getVisibility() == View.GONE);
        settle();
        assertFalse(AppServiceBackend.orderIds(attach).isEmpty());
        // The stub Alipay answers unpaid, so no month-granted toast appears, nothing is verified,
        // and the dialog stays up.
        assertFalse("您已获得1个月的使用权限！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(PayManager.isLocallyVerified(PayManager.INSTANCE, activity));
        assertTrue(payDialog.isShowing());

        // A month order paid at the provider: the next check finds its log and unlocks.
        List<WXPayBean> order = RetrofitHolder.INSTANCE.getNetworkService()
                .getWXPay("9.9", attach, PayManager.INSTANCE.getPayMonth()).execute().body().getResult();
        // Marking that order's prepay id as paid gives the server a paid log, which verifyPay then
        // finds and stores locally.
        assertTrue(AppServiceBackend.notifyPaid(order.get(0).getPrepayId()));
        PayManager.INSTANCE.verifyPay(activity, false, 0);
        waitFor(() -> PayManager.isLocallyVerified(PayManager.INSTANCE, activity));
        assertTrue(PayManager.isLocallyVerified(PayManager.INSTANCE, activity));
    }

    @Test
    public void wechatSignInResultGoesToTheServer() throws Exception {
        // A sign-in response (command type 1) carrying a code and a state; the server rejects the
        // code, so the screen shows the expected toast and no session is opened.
        Intent intent = new Intent();
        intent.putExtra("_wxapi_command_type", 1);
        intent.putExtra("_wxapi_baseresp_errcode", 0);
        intent.putExtra("_wxapi_sendauth_resp_token", "code-from-wechat");
        intent.putExtra("_wxapi_sendauth_resp_state", "zentalor_login");
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        waitFor(entry::isFinishing);
        assertTrue(entry.isFinishing());
        assertEquals("微信授权无效", ShadowToast.getTextOfLatestToast());
        assertFalse(UserSessionManager.getInstance().isLoggedIn());

        // The same response with error code -2 is a cancel: the screen finishes with the cancel
        // string and makes no server call.
        Intent cancelled = new Intent();
        cancelled.putExtra("_wxapi_command_type", 1);
        cancelled.putExtra("_wxapi_baseresp_errcode", -2);
        Activity back = Robolectric.buildActivity(WXEntryActivity.class, cancelled).setup().get();
        assertTrue(back.isFinishing());
        assertEquals(back.getString(R.string.weixin_errcode_cancel), ShadowToast.getTextOfLatestToast());
    }
}
