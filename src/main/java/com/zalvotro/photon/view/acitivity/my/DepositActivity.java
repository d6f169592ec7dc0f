/*
 * Lets the user pick or type a top-up amount, shows the amount due and the photons credited, and
 * starts a payment through WeChat or Alipay. onCreate binds the views, injects mPhoton and mUser
 * and wires the clicks. Typing or tapping a preset flows through updateShowUI, and the submit
 * button runs payMoney, which validates the amount and requests a server order through
 * createNewOrder. WeChat receives the order parameters through its installed app, while the
 * blocking Alipay result reaches mHandler on the main thread. Each onResume clears the amount and
 * re-reads the balance, setting mIsDeposited when it changed, and onBackPressed returns that flag
 * to the caller.
 */
package com.zalvotro.photon.view.acitivity.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.zalvotro.photon.PhotonApplication;
import com.zalvotro.photon.R;
import com.zalvotro.photon.auth.Photon;
import com.zalvotro.photon.auth.User;
import com.zalvotro.photon.dagger.module.activity.DepositActivityModule;
import com.zalvotro.photon.model.OrderBean;
import com.zalvotro.photon.model.PayResult;
import com.zalvotro.photon.model.UserCounterBean;
import com.zalvotro.photon.presenter.http.Services;
import com.zalvotro.photon.presenter.http.subscrible.BaseSubscriber;
import com.zalvotro.photon.utils.ToastUtil;
import com.zalvotro.photon.view.acitivity.base.BaseActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 光子充值
 */
public class DepositActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Injected in onCreate; holds the locally known photon balance that onResume compares against
     * the server value and updates.
     */
    @Inject
    Photon mPhoton;
    @Inject
    User mUser;
    @Bind(R.id.tv_deposit_count100)
    protected View mCount100;
    @Bind(R.id.tv_deposit_count200)
    protected View mCount200;
    @Bind(R.id.tv_deposit_count500)
    protected View mCount500;
    @Bind(R.id.tv_deposit_get_money)
    protected TextView mGetMoney;
    @Bind(R.id.tv_deposit_need_money)
    protected TextView mNeedMoney;
    @Bind(R.id.iv_wechat_pay_selector)
    protected ImageView mWechatPay;
    @Bind(R.id.iv_ali_pay_selector)
    protected ImageView mAliPay;
    @Bind(R.id.bt_photon_deposit)
    protected Button mDepositSubmit;
    @Bind(R.id.et_deposipay_pay_money)
    protected EditText mPayMoney;
    @Bind(R.id.rl_deposit_alipay)
    protected RelativeLayout mRlAlipay;
    @Bind(R.id.rl_deposit_wechatpay)
    protected RelativeLayout mRlWechatpay;
    @Bind(R.id.tv_deposit_balance)
    protected TextView mBalance;
    @Bind(R.id.tv_deposit_photon_info)
    protected TextView mPhotonInfo;

    public static final int RESULT_CODE = 2;
    public static final String EXTRA_DEPOSIT_RESULT = "deposited";

    /**
     * The preset amount view tapped last, kept so it can be deselected when another preset is
     * tapped or the typed amount stops matching it.
     */
    private TextView mLastView;
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Set only in onResume when the server balance differs from mPhoton; onBackPressed returns it
     * under EXTRA_DEPOSIT_RESULT.
     */
    public boolean mIsDeposited = false;
    /**
     * The full-screen loading overlay from the latest createNewOrder call; each new call replaces
     * this reference.
     */
    private PopupWindow mWindow;
    /**
     * Static so the handler can read the amount of the last submitted order; payMoney writes it
     * before a payment path is chosen.
     */
    public static int photonValue;
    //支付宝支付结果
    private Handler mHandler = new Handler() {
        // This Handler is created with the no-argument constructor during field initialisation on
        // the main thread, so handleMessage runs there and can show toasts even though aliPay
        // posts from a background thread.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // PayResult parses the raw string returned by PayTask.pay; only its status
                    // code picks the toast, and the memo is logged only for status 6001.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResultStatus();
                    String resultStatus = "";
                    // The known codes map to a success, pending or cancelled message; any other
                    // status, including a null one, gets the generic failure toast.
                    if (TextUtils.equals(resultInfo, "9000")) {
                        // The amount sent with the order: onResume has cleared the field by now.
                        resultStatus = "成功充值" + photonValue +"点光子";
                    } else if(TextUtils.equals(resultInfo, "8000")){
                        resultStatus = "支付结果确认中...";
                    }else if (TextUtils.equals(resultInfo, "6001")){
                        resultStatus = "您已取消充值";
                        Log.e(payResult.getResultStatus(), payResult.getMemo());
                    }else{
                        resultStatus = "支付失败";
                    }
                    ToastUtil.showToast(resultStatus);
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackIconVisible(true);
        // setContentView must come before ButterKnife.bind, and binding must come before the
        // listener setup below, which dereferences bound fields.
        setContentView(R.layout.activity_deposit);
        ButterKnife.bind(this);
        // Injection fills mPhoton and mUser, and it must happen before mBalance is filled from
        // mPhoton at the end of this method.
        PhotonApplication.get(this).getUserComponent().plus(new DepositActivityModule(this)).inject(this);
        // The 10, 20 and 50 presets have no fields and are found directly; all six presets, the
        // submit button and both payment rows share this activity's onClick.
        findViewById(R.id.tv_deposit_count10).setOnClickListener(this);
        findViewById(R.id.tv_deposit_count20).setOnClickListener(this);
        findViewById(R.id.tv_deposit_count50).setOnClickListener(this);
        mCount100.setOnClickListener(this);
        mCount200.setOnClickListener(this);
        mCount500.setOnClickListener(this);
        mDepositSubmit.setOnClickListener(this);
        mRlAlipay.setOnClickListener(this);
        mRlWechatpay.setOnClickListener(this);
        // WeChat is the default method, and onClick leaves exactly one of the two selectors
        // selected after either row is tapped.
        mWechatPay.setSelected(true);
        mPayMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including the programmatic setText calls in onClick and onResume,
                // recomputes the labels.
                updateShowUI();
            }
        });
        mBalance.setText(mPhoton.toString());
    }

    @Override
    public void onClick(View v) {
        // Button extends TextView, so the submit button is excluded explicitly. The presets take
        // this branch when they are TextViews, while the two RelativeLayout rows fall through to
        // the switch.
        if (v instanceof TextView && v.getId() != R.id.bt_photon_deposit) {
            if (mLastView != null)
                mLastView.setSelected(false);
            // The selection is set before setText so that the updateShowUI call triggered by
            // setText finds the field equal to this view's text and keeps the view selected.
            v.setSelected(true);
            mLastView = (TextView) v;
            String photonCount = mLastView.getText().toString();
            mPayMoney.setText(photonCount);
            // Moves the cursor to the end of the copied amount.
            mPayMoney.setSelection(photonCount.length());
        } else {
            switch (v.getId()) {
                case R.id.rl_deposit_wechatpay:
                    mWechatPay.setSelected(true);
                    mAliPay.setSelected(false);
                    break;
                case R.id.rl_deposit_alipay:
                    mWechatPay.setSelected(false);
                    mAliPay.setSelected(true);
                    break;
                case R.id.bt_photon_deposit:
                    payMoney();
                    break;
            }
        }
    }

    /**
     * Recomputes the three labels from the amount field, which is expected to hold a number.
     * Amounts of 100 or more get a 10% bonus: 200 gives 220 photons, 99 gives 99, and 150.5 gives
     * 165.55, which is shown as 165 because intValue truncates.
     */
    private void updateShowUI() {
        String payMoney = mPayMoney.getText().toString();
        if (!TextUtils.isEmpty(payMoney)) {
            mNeedMoney.setText("需要支付: ￥" + payMoney);
            mDepositSubmit.setText(payMoney + "元  确认并支付");
            Double money = Double.valueOf(payMoney);
            if (money >= 100) {
                money = money + money*0.1;
            }
            mGetMoney.setText("到账光子数: " + money.intValue());
        } else {
            mNeedMoney.setText("");
            mGetMoney.setText("");
            mDepositSubmit.setText("确认并支付");
        }
        // Clears a preset's highlight once the field no longer matches it, for example after
        // tapping 100 and then editing the field to 1000.
        if (mLastView != null && mLastView.isSelected() && !TextUtils.equals(payMoney, mLastView.getText().toString())) {
            mLastView.setSelected(false);
        }
    }

    //充值
    private void payMoney() {
        String photonCount = mPayMoney.getText().toString();
        if(TextUtils.isEmpty(photonCount)){
            ToastUtil.showToast("请输入充值金额!");
        }else {
            // Integer.valueOf parses the whole field, so only integer text gets through;
            // photonValue is stored even when the amount is then rejected for being zero or
            // negative.
            Integer photon = Integer.valueOf(photonCount);
            photonValue= photon;
            if(photon > 0) {
                // WeChat is checked first; because onClick keeps one selector set, the no-method
                // toast appears only if both selectors have been cleared.
                if (mWechatPay.isSelected()) {
                    weChatPay(photon);
                } else if (mAliPay.isSelected()) {
                    aliPay(photon);
                } else {
                    ToastUtil.showToast("当前未选择支付方式");
                }
            }else{
                ToastUtil.showToast("充值金额必须为大于0的整数金额");
            }
        }
    }

    private void weChatPay(int photon) {
        final IWXAPI wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // An order is created only after the WeChat app is found and reports a supported API
        // level; otherwise a toast explains why and no overlay is shown.
        if(wxapi.isWXAppInstalled()){
            if(wxapi.getWXAppSupportAPI() >= 570425345){
                // Pay type 2 requests a WeChat order from the server.
                createNewOrder(2, photon, new BaseSubscriber<OrderBean>() {
                    @Override
                    public void onNext(OrderBean orderBean) {
                        super.onNext(orderBean);
                        // The callback is not moved to the main thread. It copies the server's
                        // prepay parameters field by field into the request the WeChat app
                        // expects, and sendReq hands that request over.
                        OrderBean.WXPayReq wxPayReq = orderBean.getWxpay_param();
                        PayReq payReq = new PayReq();
                        payReq.appId = wxPayReq.appid;
                        payReq.partnerId =wxPayReq.partnerid;
                        payReq.prepayId =wxPayReq.prepayid;
                        payReq.nonceStr= wxPayReq.noncestr;
                        payReq.timeStamp= wxPayReq.timestamp;
                        payReq.packageValue= wxPayReq.package_name;
                        payReq.sign= wxPayReq.sign;
                        wxapi.sendReq(payReq);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        popupWindowClose();
                    }
                });
            }else{
                ToastUtil.showToast("当前微信不支持支付");
            }
        }else{
            ToastUtil.showToast("您尚未安装微信，请安装后再充值");
        }
    }

    private void aliPay(Integer photon) {
        // Pay type 1 requests an Alipay order from the server.
        createNewOrder(1, photon, new BaseSubscriber<OrderBean>() {
            @Override
            public void onNext(OrderBean orderBean) {
                super.onNext(orderBean);
                // PayTask.pay blocks until the payment ends, so it runs on the background thread
                // that delivered the order. The result string then travels to mHandler as an
                // SDK_PAY_FLAG message for display.
                PayTask alipay = new PayTask(DepositActivity.this);
                String result = alipay.pay(orderBean.getAlipay_param());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                popupWindowClose();
            }
        });
    }

    /**
     * Shows a full-screen loading overlay and sends the pay type, goods type "photon" and amount
     * as the order request. The request runs on the io scheduler with no observeOn, so the
     * subscriber's callbacks run off the main thread. popupWindowClose closes the overlay on an
     * order error or in onPause.
     */
    private void createNewOrder(int payType, int amount , BaseSubscriber subscriber) {
        HashMap map = new HashMap();
        map.put("pay_type", payType);
        map.put("goods_type", "photon");
        map.put("amount", amount);
        mWindow = new PopupWindow(View.inflate(this, R.layout.layout_page_loading, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // mAliPay serves only as the anchor whose window hosts the overlay; Gravity.LEFT with zero
        // offsets places the overlay at the left edge.
        mWindow.showAtLocation(mAliPay, Gravity.LEFT, 0, 0);
        Subscription subscribe = PhotonApplication.getRetrofit().create(Services.OrderService.class)
                .createOrder(map)
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
        // The request is kept in mSubscription, inherited from BaseActivity, like the balance
        // request in onResume.
        mSubscription.add(subscribe);
    }

    @Override
    public void onBackPressed() {
        // The caller receives RESULT_CODE with mIsDeposited under EXTRA_DEPOSIT_RESULT; setResult
        // has to come before super.onBackPressed finishes the activity.
        Intent intent = new Intent();
        intent.putExtra(EXTRA_DEPOSIT_RESULT, mIsDeposited);
        setResult(RESULT_CODE, intent);
        super.onBackPressed();
        // The leftin/rightout pair mirrors the rightin/leftout pair used when opening the info and
        // intro screens.
        overridePendingTransition(R.anim.anim_activity_leftin, R.anim.anim_activity_rightout);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses any loading overlay whenever the activity leaves the foreground.
        popupWindowClose();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the field fires updateShowUI, which empties the labels and deselects any
        // highlighted preset.
        mPayMoney.setText("");
        // Re-reads the balance every time the screen returns. The response is held for 500 ms by
        // delay and then delivered on the main thread, where the views are updated.
        Subscription subscribe =
                PhotonApplication.getRetrofit().create(Services.UserService.class)
                        .getUserCounter(mUser.getInfo().get_id())
                        .subscribeOn(Schedulers.io())
                        .delay(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<UserCounterBean>() {
                            @Override
                            public void onNext(UserCounterBean userCounterBean) {
                                super.onNext(userCounterBean);
                                int newPhoton = userCounterBean.getPhoton();

                                // A change in either direction counts as a deposit. If mPhoton
                                // holds 50 and the server returns 160, mIsDeposited becomes true
                                // and both mPhoton and the label show 160; an equal value changes
                                // nothing.
                                if (newPhoton != mPhoton.getNum()) {
                                    mIsDeposited = true;
                                    mPhoton.setNum(newPhoton);
                                    mBalance.setText(String.valueOf(newPhoton));
                                }
                            }
                        });
        mSubscription.add(subscribe);
    }


    private void popupWindowClose() {
        // A failed order calls this on the io thread; the overlay is dismissed on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mWindow != null){
                    mWindow.dismiss();
                }
            }
        });
    }

    /**
     * 光子详情界面
     */
    @OnClick(R.id.tv_deposit_photon_info)
    protected void entryPhotonInfo() {
        // Reached through the click listener the view binder attaches to the photon info text.
        startActivity(new Intent(this, MyPhotonInfoActivity.class));
        overridePendingTransition(R.anim.anim_activity_rightin, R.anim.anim_activity_leftout);
    }

    /**
     * 光子介绍界面
     */
    @OnClick(R.id.iv_deposit_photon_intro)
    protected void entryPhotonIntro() {
        startActivity(new Intent(this, PhotonIntroActivity.class));
        overridePendingTransition(R.anim.anim_activity_rightin, R.anim.anim_activity_leftout);
    }

}
