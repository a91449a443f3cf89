// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), a payment service: no payment is ever
// made, and every payV2 answers the cancelled status (resultStatus 6001).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        b_2 canceled = b_2.CANCELED;
        result.put("resultStatus", Integer.toString(canceled.b()));
        result.put("memo", canceled.a());
        result.put("result", "");
        return result;
    }
}
