/*
 * Connects a DepositActivity instance to its layout. bind looks up each required view by resource
 * id in the source, casts it to the type of the matching field and assigns it. It also attaches
 * debounced click listeners that forward to the activity's entryPhotonInfo and entryPhotonIntro
 * methods. unbind clears the same thirteen fields, so bind must run before any of them are read,
 * and unbind only once the views are no longer needed. The binder keeps no state of its own
 * between the two calls.
 */
package com.zalvotro.photon.view.acitivity.my;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvotro.photon.R;

public class DepositActivity$$ViewBinder<T extends com.zalvotro.photon.view.acitivity.my.DepositActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each looked-up view in turn, and every lookup overwrites it, so a listener
    // has to be attached before the next lookup.
    View view;
    // The three count fields are declared as plain View, so the found view is assigned directly
    // without a castView step.
    view = finder.findRequiredView(source, R.id.tv_deposit_count100, "field 'mCount100'");
    target.mCount100 = view;
    view = finder.findRequiredView(source, R.id.tv_deposit_count200, "field 'mCount200'");
    target.mCount200 = view;
    view = finder.findRequiredView(source, R.id.tv_deposit_count500, "field 'mCount500'");
    target.mCount500 = view;
    view = finder.findRequiredView(source, R.id.tv_deposit_get_money, "field 'mGetMoney'");
    // castView converts the found view to the field's declared type; the quoted description names
    // the field in any lookup or cast error.
    target.mGetMoney = finder.castView(view, R.id.tv_deposit_get_money, "field 'mGetMoney'");
    view = finder.findRequiredView(source, R.id.tv_deposit_need_money, "field 'mNeedMoney'");
    target.mNeedMoney = finder.castView(view, R.id.tv_deposit_need_money, "field 'mNeedMoney'");
    view = finder.findRequiredView(source, R.id.iv_wechat_pay_selector, "field 'mWechatPay'");
    target.mWechatPay = finder.castView(view, R.id.iv_wechat_pay_selector, "field 'mWechatPay'");
    view = finder.findRequiredView(source, R.id.iv_ali_pay_selector, "field 'mAliPay'");
    target.mAliPay = finder.castView(view, R.id.iv_ali_pay_selector, "field 'mAliPay'");
    view = finder.findRequiredView(source, R.id.bt_photon_deposit, "field 'mDepositSubmit'");
    target.mDepositSubmit = finder.castView(view, R.id.bt_photon_deposit, "field 'mDepositSubmit'");
    view = finder.findRequiredView(source, R.id.et_deposipay_pay_money, "field 'mPayMoney'");
    target.mPayMoney = finder.castView(view, R.id.et_deposipay_pay_money, "field 'mPayMoney'");
    view = finder.findRequiredView(source, R.id.rl_deposit_alipay, "field 'mRlAlipay'");
    target.mRlAlipay = finder.castView(view, R.id.rl_deposit_alipay, "field 'mRlAlipay'");
    view = finder.findRequiredView(source, R.id.rl_deposit_wechatpay, "field 'mRlWechatpay'");
    target.mRlWechatpay = finder.castView(view, R.id.rl_deposit_wechatpay, "field 'mRlWechatpay'");
    view = finder.findRequiredView(source, R.id.tv_deposit_balance, "field 'mBalance'");
    target.mBalance = finder.castView(view, R.id.tv_deposit_balance, "field 'mBalance'");
    // This view serves both a field and a click handler, which is why its description names both.
    view = finder.findRequiredView(source, R.id.tv_deposit_photon_info, "field 'mPhotonInfo' and method 'entryPhotonInfo'");
    target.mPhotonInfo = finder.castView(view, R.id.tv_deposit_photon_info, "field 'mPhotonInfo'");
    // The listener goes on the local view right after the cast and before view is reassigned
    // below; the debouncing base class filters rapid repeat taps before doClick reaches the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.entryPhotonInfo();
      }
    });
    // The intro icon has no field and is looked up only to receive its click listener.
    view = finder.findRequiredView(source, R.id.iv_deposit_photon_intro, "method 'entryPhotonIntro'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.entryPhotonIntro();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mCount100 = null;
    target.mCount200 = null;
    target.mCount500 = null;
    target.mGetMoney = null;
    target.mNeedMoney = null;
    target.mWechatPay = null;
    target.mAliPay = null;
    target.mDepositSubmit = null;
    target.mPayMoney = null;
    target.mRlAlipay = null;
    target.mRlWechatpay = null;
    target.mBalance = null;
    target.mPhotonInfo = null;
  }
}
