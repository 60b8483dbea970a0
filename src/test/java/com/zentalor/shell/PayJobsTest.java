package com.zentalor.shell;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.zentalor.R;
import com.zentalor.business.HomeActivityStar;
import com.zentalor.business.common.ads.AdManager;
import com.zentalor.foundation.networkdata.BaseBean;
import com.zentalor.network.RetrofitHolder;
import com.zentalor.wxapi.WXEntryActivity;
import com.zentalor.wxapi.WXPayActivity;
import com.zentalor.wxapi.WXPayEntryActivity;
import com.zentalor.wxapi.WXPayMDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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

/** Issue 4: remove-ads purchase, VIP check and the WeChat result screens. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {
    private Context app;

    @Before
    public void setUp() {
        app = ShellTestSupport.fresh();
    }

    /** Home -> settings -> "remove ads" -> the pay screen, as a user gets there. */
    private WXPayActivity openPayScreenFromSettings() throws Exception {
        HomeActivityStar home = Robolectric.buildActivity(HomeActivityStar.class).setup().get();
        waitFor(() -> AdManager.INSTANCE.getAdConfig() != null);
        home.findViewById(R.id.tsetting).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        View buy = settings.findViewById(R.id.no_ad_btn);
        assertEquals(View.VISIBLE, buy.getVisibility());
        buy.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(WXPayActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WXPayActivity.class, intent).setup().get();
    }

    private void payWithAlipay(WXPayActivity pay) throws Exception {
        ((CheckBox) pay.findViewById(R.id.select_zhifubao)).setChecked(true);
        Button payButton = pay.findViewById(R.id.payBtn);
        payButton.performClick();
        settle();
        String attach = PayManager.INSTANCE.loadAndroidId(pay) + PayManager.INSTANCE.getAd();
        waitFor(() -> !AppServiceBackend.orderIds(attach).isEmpty() && (payButton.isEnabled() || pay.isFinishing()));
        assertEquals(1, AppServiceBackend.orderIds(attach).size());
    }

    @Test
    public void unpaidRemoveAdsOrderLeavesAdsOn() throws Exception {
        WXPayActivity pay = openPayScreenFromSettings();
        assertEquals(PayManager.INSTANCE.getPayNoAd(), PayManager.INSTANCE.getSelectedType());
        payWithAlipay(pay);
        assertFalse(PayManager.INSTANCE.isAdRemoved(app));
        assertTrue(((Button) pay.findViewById(R.id.payBtn)).isEnabled());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void paidRemoveAdsOrderRemovesAds() throws Exception {
        WXPayActivity pay = openPayScreenFromSettings();
        PayTask.setNextResult("9000", "paid");
        payWithAlipay(pay);
        assertTrue(PayManager.INSTANCE.isAdRemoved(app));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void wechatWithoutTheAppPaysNothing() throws Exception {
        WXPayActivity pay = openPayScreenFromSettings();
        pay.findViewById(R.id.payBtn).performClick();
        settle();
        assertEquals(pay.getString(R.string.please_install_weixin), ShadowToast.getTextOfLatestToast());
        assertFalse(PayManager.INSTANCE.isAdRemoved(app));
    }

    private static Intent wechatPayResult(int errCode) {
        Intent intent = new Intent();
        intent.putExtra("_wxapi_command_type", 5);
        intent.putExtra("_wxapi_baseresp_errcode", errCode);
        return intent;
    }

    @Test
    public void wechatPayResultScreenHandlesCancelAndSuccess() {
        PayManager.INSTANCE.setSelectedType(PayManager.INSTANCE.getPayNoAd());
        Activity cancelled = Robolectric.buildActivity(WXPayEntryActivity.class, wechatPayResult(-2)).setup().get();
        assertTrue(cancelled.isFinishing());
        assertEquals("您已取消付款!", ShadowToast.getTextOfLatestToast());
        assertFalse(PayManager.INSTANCE.isAdRemoved(app));

        Activity paid = Robolectric.buildActivity(WXPayEntryActivity.class, wechatPayResult(0)).setup().get();
        assertTrue(paid.isFinishing());
        assertTrue(PayManager.INSTANCE.isAdRemoved(app));
    }

    @Test
    public void vipCheckShowsPayDialogUntilTheServerHasAPaidLog() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String attach = PayManager.INSTANCE.loadAndroidId(activity) + PayManager.INSTANCE.getDance();
        PayManager.INSTANCE.verifyPay(activity, true, 0);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof WXPayMDialog);
        Dialog payDialog = ShadowDialog.getLatestDialog();
        assertTrue(payDialog instanceof WXPayMDialog && payDialog.isShowing());
        assertFalse(PayManager.isLocallyVerified(PayManager.INSTANCE, activity));

        // The month option asks the parent's quiz first.
        payDialog.findViewById(R.id.onceLy).performClick();
        settle();
        boolean quizShown = false;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            quizShown |= shown.isShowing() && shown.findViewById(R.id.third_anwser) != null;
        }
        assertTrue(quizShown);

        // A month order paid at the provider: the next check finds its log and unlocks.
        List<WXPayBean> order = RetrofitHolder.INSTANCE.getNetworkService()
                .getWXPay("9.9", attach, PayManager.INSTANCE.getPayMonth()).execute().body().getResult();
        assertTrue(AppServiceBackend.notifyPaid(order.get(0).getPrepayId()));
        PayManager.INSTANCE.verifyPay(activity, false, 0);
        waitFor(() -> PayManager.isLocallyVerified(PayManager.INSTANCE, activity));
        assertTrue(PayManager.isLocallyVerified(PayManager.INSTANCE, activity));
    }

    @Test
    public void wechatSignInResultGoesToTheServer() throws Exception {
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

        Intent cancelled = new Intent();
        cancelled.putExtra("_wxapi_command_type", 1);
        cancelled.putExtra("_wxapi_baseresp_errcode", -2);
        Activity back = Robolectric.buildActivity(WXEntryActivity.class, cancelled).setup().get();
        assertTrue(back.isFinishing());
        assertEquals(back.getString(R.string.weixin_errcode_cancel), ShadowToast.getTextOfLatestToast());
    }
}
