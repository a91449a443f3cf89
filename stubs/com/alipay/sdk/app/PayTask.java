// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), a payment service: no payment is ever
// made, and every payV2 answers the cancelled status (resultStatus 6001). Only a test may change the
// answer, through setResultStatusForTest.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile String testResultStatus;

    public PayTask(Activity activity) {
    }

    /**
     * For tests only: the resultStatus every later payV2 returns, or null for the cancelled status.
     */
    public static void setResultStatusForTest(String resultStatus) {
        testResultStatus = resultStatus;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        String status = testResultStatus;
        if (status == null) {
            b_2 canceled = b_2.CANCELED;
            result.put("resultStatus", Integer.toString(canceled.b()));
            result.put("memo", canceled.a());
        } else {
            result.put("resultStatus", status);
            result.put("memo", "");
        }
        result.put("result", "");
        return result;
    }
}
