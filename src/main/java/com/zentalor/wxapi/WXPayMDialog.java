/*
 * A payment dialog that offers a one-time option, three priced plans and a choice between WeChat
 * Pay and Alipay. Tapping a plan opens a parent-check dialog through DialogHelper, handing it the
 * price, a plan code and this dialog, and startPay then chooses a path from the price and the
 * checked box. Each payment path first fetches order data from the server through Retrofit,
 * showing loadingProgressBar until the callback ends. The WeChat path sends a PayReq from the
 * response, while the Alipay path runs PayTask on a worker thread and posts its result map to
 * mHandler, which records the purchase on success. The plan code saved by startPay is shared
 * state: both requests and the final purchase read it back through PayManager.getSelectedType().
 */
package com.zentalor.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.teldebex.game.TrafficApp;
import com.zentalor.PrivacyActivity;
import com.zentalor.R;
import com.zentalor.click.AbstractThrottledClickListener;
import com.zentalor.dialog.DialogHelper;
import com.zentalor.dialog.Logger;
import com.zentalor.foundation.networkdata.BaseBean;
import com.zentalor.network.RetrofitHolder;
import com.zentalor.pay.PayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.pay.AliPayBean;
import app.pay.PayManager;
import app.pay.WXPayBean;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WXPayMDialog extends AppCompatDialog {

    /**
     * The plan prices stay null until onCreate fills them from PayManager's pay config, and click
     * listeners read them only when tapped.
     */
    private String monthPrice= null;
    private String yearPrice= null;

    private String allPrice= null;

    private LinearLayout onTimeLy;
    private LinearLayout onceLy;
    private TextView onceTv;
    private LinearLayout danceLy;
    private TextView danceTv;
    private LinearLayout danceAndAdLy;
    private TextView danceAndAdTv;
    private LinearLayout loadingProgressBar;
    private CheckBox selectWexin;
    private CheckBox selectZhifubao;
    private Activity mActivity;
    private String logPrice;

    /**
     * Both constructors cast the context to Activity, so a non-Activity context throws
     * ClassCastException here.
     */
    public WXPayMDialog(Context context) {
        super(context);
        mActivity= (Activity)context;
    }

    public WXPayMDialog(Context context, int themeResId) {
        super(context, themeResId);
        mActivity= (Activity)context;
    }


    /**
     * Divides a decimal string by devisor, rounding half-up to scale places; for example
     * div("198", 12.00, 2) gives "16.50". The string must parse as a BigDecimal, and a devisor of
     * zero throws ArithmeticException.
     */
    private String div(String div, double devisor, int scale) {
        return new BigDecimal(div).divide(new BigDecimal(devisor), scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * Requests Alipay order data for the price, then hands the returned payInfo string to payAli.
     */
    private void executeAliPay(String price) {
        this.logPrice=price;
        loadingProgressBar.setVisibility(View.VISIBLE);
        // The order is keyed by the Android ID joined with getDance(), and it carries the plan
        // code that startPay stored just before.
        RetrofitHolder.INSTANCE.getNetworkService().getAliPay(
                price, PayManager.INSTANCE.loadAndroidId(mActivity)+ PayManager.INSTANCE.getDance(), PayManager.INSTANCE.getSelectedType()
        ).enqueue(new Callback<BaseBean<AliPayBean>>() {
            @Override
            public void onFailure(Call<BaseBean<AliPayBean>> call, Throwable t) {
                loadingProgressBar.setVisibility(View.GONE);
                Toast.makeText(getContext(), getContext().getString(R.string.pay_error), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<BaseBean<AliPayBean>> call, Response<BaseBean<AliPayBean>> response) {
                // Any missing layer (response, body or result list) counts as a failed payment and
                // shows the same error toast.
                if (response != null && response.body() != null && response.body().getResult() != null) {
                    // Assumes the result list holds at least one element and uses only the first.
                    String payInfo = response.body().getResult().get(0).getResult();
                    Logger.INSTANCE.log("" + payInfo);
                    payAli(payInfo);
                } else {
                    Toast.makeText(getContext(), getContext().getString(R.string.pay_error), Toast.LENGTH_SHORT).show();
                }
                // The spinner is hidden after either branch, so it never stays visible once a
                // response arrives.
                loadingProgressBar.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Checks for the installed app before any network call, so nothing is requested and no spinner
     * appears when the check fails.
     */
    private void executeWxPay(String price) {
        if (!isWeixinAvilible(mActivity)) {
            Toast.makeText(TrafficApp.instance, R.string.please_install_weixin, Toast.LENGTH_SHORT).show();
            return;
        }

        loadingProgressBar.setVisibility(View.VISIBLE);

        RetrofitHolder.INSTANCE.getNetworkService().getWXPay(price,
                PayManager.INSTANCE.loadAndroidId(mActivity)+ PayManager.INSTANCE.getDance(), PayManager.INSTANCE.getSelectedType()
        ).enqueue(new Callback<BaseBean<WXPayBean>>() {
            @Override
            public void onFailure(Call<BaseBean<WXPayBean>> call, Throwable t) {
                loadingProgressBar.setVisibility(View.GONE);
                Toast.makeText(getContext(), getContext().getString(R.string.pay_error), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<BaseBean<WXPayBean>> call, Response<BaseBean<WXPayBean>> response) {
                Logger.INSTANCE.log(response.body() + " ");
                if (response.body() != null && response.body().getResult() != null) {
                    // Every PayReq field except packageValue is copied from the first server
                    // result.
                    WXPayBean wxPayBean = response.body().getResult().get(0);

                    String appId = wxPayBean.getAppId();
                    String partnerId = wxPayBean.getPartnerId();
                    String prepayId = wxPayBean.getPrepayId();
                    String noncestr = wxPayBean.getNonceStr();
                    String timestamp = wxPayBean.getTimestamp();
                    String extData = wxPayBean.getExtData();
                    String sign = wxPayBean.getSign();

                    PayReq req = new PayReq();
                    req.appId = appId;
                    req.partnerId = partnerId;
                    req.prepayId = prepayId;
                    // packageValue is a fixed literal rather than a value taken from the server
                    // response.
                    req.packageValue = "Sign=WXPay";
                    req.nonceStr = noncestr;
                    req.timeStamp = timestamp;
                    req.extData = extData;
                    req.sign = sign;

                    // The API object is created and registered before each send, and a false
                    // return from sendReq is shown to the user as a pay error.
                    IWXAPI iwxapi = WXAPIFactory.createWXAPI(getContext(), null);
                    iwxapi.registerApp("YOUR_WECHAT_APP_ID");
                    boolean result = iwxapi.sendReq(req);
                    if (!result) {
                        Toast.makeText(getContext(), getContext().getString(R.string.pay_error), Toast.LENGTH_SHORT).show();
                    }

                    Logger.INSTANCE.log("call pay result:" + result);
                } else {
                    Toast.makeText(getContext(), getContext().getString(R.string.pay_error), Toast.LENGTH_SHORT).show();
                }
                loadingProgressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Every clickable view uses AbstractThrottledClickListener, except the two checkboxes, whose
     * state changes go through OnCheckedChangeListener.
     */
    private void initListners() {
        onTimeLy.setOnClickListener(new AbstractThrottledClickListener(mActivity){
            @Override
            public void onClickX(View v) {
                // The price "0" makes startPay show an ad instead of starting a payment.
                DialogHelper.INSTANCE.showParentCheckDialog(mActivity,"0", PayManager.INSTANCE.getPayOnce(),WXPayMDialog.this);
            }
        });
        findViewById(R.id.privacyBtn).setOnClickListener(new AbstractThrottledClickListener(mActivity){
            @Override
            public void onClickX(View v) {
                Intent intent = new Intent(mActivity, PrivacyActivity.class);
                // pp_type tells PrivacyActivity which page to open: 0 from the privacy button, 1
                // from the use button.
                intent.putExtra("pp_type", 0);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mActivity.startActivity(intent);
            }
        });

        findViewById(R.id.useBtn).setOnClickListener(new AbstractThrottledClickListener(mActivity){
            @Override
            public void onClickX(View v) {
                Intent intent = new Intent(mActivity, PrivacyActivity.class);
                intent.putExtra("pp_type", 1);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mActivity.startActivity(intent);
            }
        });



        findViewById(R.id.weixinLayout).setOnClickListener(new AbstractThrottledClickListener(mActivity){
            @Override
            public void onClickX(View v) {
                selectWexin.setChecked(true);
                selectZhifubao.setChecked(false);
            }
        });

        findViewById(R.id.zhifubaoLayout).setOnClickListener(new AbstractThrottledClickListener(mActivity){
            @Override
            public void onClickX(View v) {
                selectWexin.setChecked(false);
                selectZhifubao.setChecked(true);
            }
        });
        // The two checkboxes act as a radio pair: checking one unchecks the other, and unchecking
        // one checks the other, so exactly one stays checked. The chain stops because setChecked
        // fires this listener only when the state actually changes.
        selectWexin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectZhifubao.setChecked(false);
                } else {
                    selectZhifubao.setChecked(true);
                }
            }
        });
        selectZhifubao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectWexin.setChecked(false);
                } else {
                    selectWexin.setChecked(true);
                }
            }
        });


        findViewById(R.id.backImg).setOnClickListener(new AbstractThrottledClickListener(mActivity){
            @Override
            public void onClickX(View v) {
                DialogHelper.INSTANCE.showExitDialogWithTitle(mActivity, mActivity.getString(R.string.exit_paydance));
            }
        });

        // Each plan passes its own price and a plan code from PayManager to the parent check, and
        // those later reach startPay.
        onceLy.setOnClickListener(new AbstractThrottledClickListener(mActivity){
            @Override
            public void onClickX(View v) {
                DialogHelper.INSTANCE.showParentCheckDialog(mActivity,monthPrice, PayManager.INSTANCE.getPayMonth(),WXPayMDialog.this);
            }
        });
        danceLy.setOnClickListener(new AbstractThrottledClickListener(mActivity){
            @Override
            public void onClickX(View v) {
                DialogHelper.INSTANCE.showParentCheckDialog(mActivity,yearPrice, PayManager.INSTANCE.getPayYear(),WXPayMDialog.this);
            }
        });

        danceAndAdLy.setOnClickListener(new AbstractThrottledClickListener(mActivity){
            @Override
            public void onClickX(View v) {
                DialogHelper.INSTANCE.showParentCheckDialog(mActivity,allPrice, PayManager.INSTANCE.getPayAll(),WXPayMDialog.this);
            }
        });
    }


    /**
     * Scans every installed package for an exact name match and returns false when the list is
     * null or empty.
     */
    public static boolean isWeixinAvilible(Context context) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }




    // Receives the Alipay result map posted from the payment thread.
    final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is always the Map that payAli posts, so this unchecked cast relies on payAli
            // being the only sender.
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                payResult.parseResult();
            String resultInfo = payResult.getResultStatus();

            // Only a status equal to PayManager's default code records the purchase, using the
            // plan code stored in startPay; any other status is only logged.
            if (TextUtils.equals(resultInfo, PayManager.INSTANCE.getDefaultCode())) {
                Logger.INSTANCE.log(payResult.toString());
                PayManager.INSTANCE.handlePurchase(mActivity, PayManager.INSTANCE.getSelectedType());
            } else {
                Logger.INSTANCE.log("error: " + payResult.toString());

            }

        }
    };

    /**
     * PayTask.payV2 blocks until the user finishes the Alipay flow, so it runs on a new thread and
     * passes its result to mHandler instead of touching views.
     */
    private void payAli(final String payInfo) {
        Thread paythread = new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(mActivity);
                Map<String, String> result = alipay.payV2(payInfo, true);
                Message msg = new Message();
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        });
        paythread.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpay_m);
        // Touches outside the dialog do not close it, so the back button's exit dialog is the way
        // out.
        setCanceledOnTouchOutside(false);

        onTimeLy =  findViewById(R.id.oneTime);
        onceLy =  findViewById(R.id.onceLy);
        onceTv =  findViewById(R.id.onceTv);
        danceLy = findViewById(R.id.danceLy);
        danceTv =  findViewById(R.id.danceTv);
        danceAndAdLy = findViewById(R.id.danceAndAdLy);
        danceAndAdTv = findViewById(R.id.danceAndAdTv);
        loadingProgressBar =  findViewById(R.id.loadingProgressBar);
        // The spinner starts hidden and is shown only while a pay request is in flight.
        loadingProgressBar.setVisibility(View.GONE);
        selectWexin =  findViewById(R.id.select_weixin);
        selectZhifubao =  findViewById(R.id.select_zhifubao);
        TextView customService = findViewById(R.id.kefu);
        customService.setText( PayManager.INSTANCE.getPayConfig().getKefu());
        initListners();
        // Prices are read after initListners has run, which works because the listeners read these
        // fields only at click time.
        monthPrice=  PayManager.INSTANCE.getPayConfig().getPrice();
        yearPrice=  PayManager.INSTANCE.getPayConfig().getYearPrice();
        allPrice=  PayManager.INSTANCE.getPayConfig().getAllPrice();
        onceTv.setText(monthPrice+"元");
        danceTv.setText(yearPrice+"元");
        danceAndAdTv.setText(allPrice+"元");
        TextView yearTip = findViewById(R.id.yearTip);
        // The year price is also shown as a per-month figure, for example "198" becomes
        // "16.50元/月".
        yearTip.setText( div(yearPrice, 12.00, 2) +"元/月");

        Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.play);
        danceLy.startAnimation(animation);


        // The one-time row, whose click goes to the ad path, is visible only when PayManager
        // allows ads.
        if(PayManager.INSTANCE.canShowAd()) {
            onTimeLy.setVisibility(View.VISIBLE);
        } else {
            onTimeLy.setVisibility(View.GONE);
        }
    }

    /**
     * price must be non-null, since equals is called on it directly.
     */
    public void startPay(String price, String code) {
        if(price.equals("0")) {
            PayManager.INSTANCE.onLaunchAd(mActivity);
            return;
        }
        // The plan code is stored before either request starts, because both requests and mHandler
        // read it back from PayManager.
        PayManager.INSTANCE.setSelectedType(code);
        Logger.INSTANCE.log(price+" "+code);
        // Whichever checkbox is checked picks the provider, and because the pair keeps exactly one
        // checked, an unchecked WeChat box always means Alipay.
        if(selectWexin.isChecked()) {
            executeWxPay(price);
        } else {
            executeAliPay(price);
        }

    }
}
