/*
 * Receives WeChat SDK callbacks, shows a toast for payment results and closes; onNewIntent reuses
 * the API handle that onCreate creates.
 */
package com.zalvotro.photon.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zalvotro.photon.utils.ToastUtil;
import com.zalvotro.photon.view.acitivity.my.DepositActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI mWXapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWXapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        mWXapi.handleIntent(getIntent(), this);
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest callback when the activity is reused rather than
        // recreated.
        setIntent(intent);
        mWXapi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // 5: WeChat pay response
        if (resp.getType() == 5) {
            String msg = "";
            switch (resp.errCode) {
                // Reads the static DepositActivity.photonValue, so the toast shows whatever amount
                // was last stored there.
                case 0: msg = "成功充值" + DepositActivity.photonValue + "点光子"; break;
                case -2: msg = "您已取消充值"; break;
                // Any code other than 0 or -2 is a failure; errStr is appended after a colon only
                // when present.
                default: msg = "支付失败"; if (resp != null && resp.errStr != null) msg += ":" + resp.errStr; break;
            }
            ToastUtil.showToast(msg);
            // Only pay responses close the activity; other response types leave it open.
            finish();
        }
    }
}
