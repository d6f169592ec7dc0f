/*
 * Stand-in for the Alipay SDK, which no registry serves: there is no Alipay on the phone, so
 * every payment ends unpaid, answered as cancelled (resultStatus 6001).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        return "resultStatus={6001};memo={Alipay is not available, the payment was not made};result={}";
    }
}
