/*
 * Checkout screen that charges a price through WeChat Pay or Alipay. onCreate reads the order
 * extras and stores the pay type in PayManager, a shared singleton that the purchase handlers read
 * later. onResume fills in the original price, or skips payment when the amount is not positive. A
 * pay click disables the button and asks the server for an order. For WeChat the signed order goes
 * to the WeChat app, this screen closes, and WXPayEntryActivity gets the result. For Alipay the
 * SDK runs on a background thread, and the result is checked here on the main thread. Every
 * failure path turns the button back on.
 */
package com.zentalor.wxapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.teldebex.game.TrafficApp;
import com.zentalor.R;
import com.zentalor.StarBaseActivity;
import com.zentalor.pay.MyElideTextView;
import com.zentalor.click.AbstractThrottledClickListener;
import com.zentalor.dialog.Logger;
import com.zentalor.foundation.networkdata.BaseBean;
import com.zentalor.network.RetrofitHolder;
import com.zentalor.pay.PayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayerActivity;

import app.pay.AliPayBean;
import app.pay.PayManager;
import app.pay.WXPayBean;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WXPayActivity extends StarBaseActivity {
    private TextView orderDetailText;
    private TextView orderPriceText;
    private CheckBox weixinCheckBox, aliPayCheckBox;
    private LinearLayout loadingLayout;
    private Button payButton;
    private TextView coinText;
    /**
     * priceText is only displayed. payAmount holds the same extra, is sent to the server as the
     * price and is parsed as a float in onResume.
     */
    private String priceText;
    String payAmount;
    /**
     * Strike-through view that shows the original price.
     */
    private MyElideTextView originalPriceView ;
    private String payDetail;

    /**
     * Shows the loading overlay and requests an Alipay order. The returned order string goes to
     * startAlipaySdk, which reports the outcome.
     */
    private void payByAlipay() {
        loadingLayout.setVisibility(View.VISIBLE);

        // The body query is the device id joined with the ad string. The subject query is the pay
        // type set in onCreate.
        RetrofitHolder.INSTANCE.getNetworkService().getAliPay(payAmount, PayManager.INSTANCE.loadAndroidId(this) + PayManager.INSTANCE.getAd(), PayManager.INSTANCE.getSelectedType()).enqueue(new Callback<BaseBean<AliPayBean>>() {
            @Override
            public void onFailure(Call<BaseBean<AliPayBean>> call, Throwable t) {
                loadingLayout.setVisibility(View.GONE);
                Toast.makeText(WXPayActivity.this, getString(R.string.pay_error), Toast.LENGTH_SHORT).show();
                payButton.setEnabled(true);
            }

            @Override
            public void onResponse(Call<BaseBean<AliPayBean>> call, Response<BaseBean<AliPayBean>> response) {
                loadingLayout.setVisibility(View.GONE);

                // Without a result list no order can start, so the overlay is hidden, an error is
                // shown and the button is turned back on for a retry.
                if (response == null || response.body() == null || response.body().getResult() == null) {
                    Toast.makeText(WXPayActivity.this, getString(R.string.pay_error), Toast.LENGTH_SHORT).show();
                    payButton.setEnabled(true);
                    return;
                }

                // Only the first result is used. Its result string is the order info the Alipay
                // SDK expects.
                AliPayBean aliPayBean = response.body().getResult().get(0);
                String result = aliPayBean.getResult();
                Logger.INSTANCE.log(result + "");
                startAlipaySdk(result);

            }
        });

    }

    /**
     * Checks for the WeChat app, asks the server for a signed prepay order and hands it to the
     * WeChat SDK.
     */
    private void payByWeixin() {
        boolean weixinInstalled = isWeixinInstalled(WXPayActivity.this);
        // Without the app no request is made. The button is turned back on here because onPayClick
        // turned it off.
        if(!weixinInstalled){
            payButton.setEnabled(true);
            Toast.makeText(TrafficApp.instance,R.string.please_install_weixin,Toast.LENGTH_SHORT).show();
            return;
        }
        loadingLayout.setVisibility(View.VISIBLE);
        RetrofitHolder.INSTANCE.getNetworkService().getWXPay(payAmount, PayManager.INSTANCE.loadAndroidId(this) + PayManager.INSTANCE.getAd(), PayManager.INSTANCE.getSelectedType()).enqueue(new Callback<BaseBean<WXPayBean>>() {
            @Override
            public void onFailure(Call<BaseBean<WXPayBean>> call, Throwable t) {
                loadingLayout.setVisibility(View.GONE);
                Toast.makeText(WXPayActivity.this, getString(R.string.pay_error), Toast.LENGTH_SHORT).show();
                payButton.setEnabled(true);
            }

            @Override
            public void onResponse(Call<BaseBean<WXPayBean>> call, Response<BaseBean<WXPayBean>> response) {
                loadingLayout.setVisibility(View.GONE);

                Logger.INSTANCE.log(response.body() + " ");

                if (response.body() == null || response.body().getResult() == null) {
                    Toast.makeText(WXPayActivity.this, getString(R.string.pay_error), Toast.LENGTH_SHORT).show();
                    payButton.setEnabled(true);
                    return;
                }

                // The server signs these fields, so they are copied into the PayReq unchanged.
                WXPayBean wxPayBean = response.body().getResult().get(0);
                String appId = wxPayBean.getAppId();
                String partnerId = wxPayBean.getPartnerId();
                String prepayId = wxPayBean.getPrepayId();
                String nonceStr = wxPayBean.getNonceStr();
                String timestamp = wxPayBean.getTimestamp();
                String packageBean = wxPayBean.getExtData();
                String sign = wxPayBean.getSign();
                PayReq req = new PayReq();
                req.appId = appId;
                req.partnerId = partnerId;
                req.prepayId = prepayId;
                // packageValue is a fixed literal, not taken from the bean. The bean's ext data
                // goes into extData.
                req.packageValue = "Sign=WXPay";
                req.nonceStr = nonceStr;
                req.timeStamp = timestamp;
                req.extData = packageBean;
                req.sign = sign;
                // The handle is created without an app id and gets one through registerApp before
                // sendReq.
                IWXAPI api = WXAPIFactory.createWXAPI(WXPayActivity.this, null);
                api.registerApp("YOUR_WECHAT_APP_ID");
                boolean result = api.sendReq(req);

                // sendReq only reports whether the request reached WeChat. The payment result goes
                // to WXPayEntryActivity, so this screen closes once the send succeeds and stays
                // open for a retry if it fails.
                if (!result) {
                    payButton.setEnabled(true);
                } else {
                    WXPayActivity.this.finish();
                }
                Logger.INSTANCE.log("call pay result:" + result);
            }
        });


    }

    /**
     * Runs after the pay type is stored in onCreate, which the answer image check below depends
     * on.
     */
    private void initListeners() {
        //答案按钮默认隐藏，仅舞蹈类支付时显示
        ImageView answerImg = findViewById(R.id.payAnswerImg);
        answerImg.setVisibility(View.GONE);

        // The answer image is shown only when the selected type equals PayManager's dance type.
        if(PayManager.INSTANCE.getSelectedType().equals(PayManager.INSTANCE.getPayDance())){
            answerImg.setVisibility(View.VISIBLE);

        }

        answerImg.setOnClickListener(new AbstractThrottledClickListener(WXPayActivity.this) {
            @Override
            public void onClickX(View v) {
            }
        });
        // Keeps exactly one method checked. If the user unchecks WeChat, Alipay gets checked; the
        // Alipay listener then sets WeChat to false, which is already its state, so no further
        // event fires and no loop starts.
        weixinCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    aliPayCheckBox.setChecked(false);
                } else {
                    aliPayCheckBox.setChecked(true);
                }
            }
        });

        aliPayCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    weixinCheckBox.setChecked(false);
                } else {
                    weixinCheckBox.setChecked(true);
                }
            }
        });

        View backBtn = findViewById(R.id.backImg);
        // Back just closes the screen; no order has been started from here yet.
        backBtn.setOnClickListener(new AbstractThrottledClickListener(WXPayActivity.this) {
            @Override
            public void onClickX(View v) {
                WXPayActivity.this.finish();
            }
        });


        // The throttled listener and the disable in onPayClick together keep repeated taps from
        // creating several orders.
        payButton.setOnClickListener(new AbstractThrottledClickListener(WXPayActivity.this) {
            @Override
            public void onClickX(View v) {
                onPayClick();
            }
        });
    }

    /**
     * 判断微信是否安装
     *
     * @param context 上下文对象
     * @return 是否安装微信客户端
     */
    public static boolean isWeixinInstalled(Context context) {
        // Scans every installed package for com.tencent.mm and returns on the first match. A null
        // list counts as not installed.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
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

    /**
     * payV2 waits for the Alipay flow to finish, so it runs on the repository's background
     * executor. The result map is then posted to the main-thread executor, where views may be
     * changed.
     */
    private void startAlipaySdk(final String payInfo) {
        RetrofitHolder.INSTANCE.getRepository().backgroundExecutor().execute(new Runnable() {
            public final void run() {
                PayTask payTask = new PayTask(WXPayActivity.this);

                final Map map = payTask.payV2(payInfo, true);
                RetrofitHolder.INSTANCE.getRepository().mainThreadExecutor().execute(new Runnable() {
                    public final void run() {
                        // PayResult wraps the raw map; only its result status decides what happens
                        // next.
                        PayResult payResult = new PayResult(map);
                        payResult.getResult();
                        String resultStatus = payResult.getResultStatus();

                        // Only a status equal to PayManager's default code counts as paid. The
                        // purchase is then granted for the selected type and the screen closes;
                        // any other status turns the button back on.
                        if (TextUtils.equals(resultStatus, PayManager.INSTANCE.getDefaultCode())) {
                            Logger.INSTANCE.log(payResult.toString());
                            PayManager.INSTANCE.handlePurchase(WXPayActivity.this,PayManager.INSTANCE.getSelectedType());
                            WXPayActivity.this.finish();
                        } else {
                            Logger.INSTANCE.log("error: " + payResult.toString());
                            payButton.setEnabled(true);
                        }
                    }
                });
            }
        });
    }

    /**
     * Reads the extras pay_detail, pay_mount, aux_tag and subject_detail. The pay type must be
     * stored in PayManager before initListeners and onResume read it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpay);

        coinText = findViewById(R.id.curCoinText);
        originalPriceView = findViewById(R.id.originalPrice);
        loadingLayout = findViewById(R.id.loadingProgressBar);
        loadingLayout.setVisibility(View.GONE);

        weixinCheckBox = findViewById(R.id.select_weixin);
        aliPayCheckBox = findViewById(R.id.select_zhifubao);
        payButton = findViewById(R.id.payBtn);
        orderDetailText = findViewById(R.id.orderDetail);  //商品详情
        orderPriceText = findViewById(R.id.orderPrice);

        payDetail = getIntent().getStringExtra("pay_detail");
        priceText = getIntent().getStringExtra("pay_mount");
        // Both fields come from the same pay_mount extra.
        payAmount = priceText;
        String titleStr = getIntent().getStringExtra("aux_tag");
        TextView title = findViewById(R.id.payTitle);
        title.setText(titleStr);

        //设置用来标志为哪种支付类型
        PayManager.INSTANCE.setSelectedType(getIntent().getStringExtra("subject_detail"));

        orderDetailText.setText(payDetail);
        orderPriceText.setText("¥" + priceText);
        initListeners();
    }

    /**
     * Runs on every resume. For the no-ad type it shows the ad original price. For other types it
     * shows the normal original price when the amount is positive, or skips payment entirely when
     * it is not.
     */
    @Override
    protected void onResume() {
        super.onResume();


        //如果是去广告
        if(PayManager.INSTANCE.getSelectedType().equals(PayManager.INSTANCE.getPayNoAd())){
            coinText.setVisibility(View.GONE);
            // The original prices are strings, so only the literal "0" hides the view.
            if(PayManager.INSTANCE.getPayConfig().getAdOriginalPrice().equals("0")){
                //等于0就不显示
                originalPriceView.setVisibility(View.GONE);
            }else{
                originalPriceView.setVisibility(View.VISIBLE);
                originalPriceView.setText("(原价:¥" + PayManager.INSTANCE.getPayConfig().getAdOriginalPrice() + ")");
            }

        }else{

            coinText.setVisibility(View.GONE);

            // pay_mount must hold a number string. For example "6" parses to 6.0 and the button
            // reads 立即支付6元, while "0" gives 0.0 and takes the unlock branch.
            if(Float.valueOf(payAmount)>0){
                //显示原价
                if(PayManager.INSTANCE.getPayConfig().getOriginalPrice().equals("0")){
                    //等于0就不显示
                    originalPriceView.setVisibility(View.GONE);
                }else{
                    originalPriceView.setVisibility(View.VISIBLE);
                    originalPriceView.setText("(原价:¥" + PayManager.INSTANCE.getPayConfig().getOriginalPrice() + ")");
                }
            }else{
                // Nothing is left to pay, so the screen opens UnityPlayerActivity in a new task
                // and closes itself.
                Toast.makeText(WXPayActivity.this, "恭喜，钱已经攒够，绘画跳舞已解锁！", Toast.LENGTH_SHORT).show();

                Intent intent = new Intent();
                intent.setClass(WXPayActivity.this, UnityPlayerActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                finish();
                // Returning here skips setting the button text on a screen that is already
                // finishing.
                return ;
            }

        }

        //设置纯数字金额(单位"元")
        payButton.setText("立即支付" + payAmount + "元");

    }



    /**
     * Disables the button before any request so that a second tap cannot start a second order.
     * Every failure path turns it back on.
     */
    public void onPayClick() {
        payButton.setEnabled(false);
        // Any state other than WeChat checked goes to Alipay.
        if (weixinCheckBox.isChecked()) {
            payByWeixin();
        } else {
            payByAlipay();
        }
    }
}
