// Stand-in for the Alipay SDK's result-status enum (com.alipay.sdk.app), under the obfuscated name
// the code calls: b() is the status code, a() its memo, and the static b(int) finds a status by code.
package com.alipay.sdk.app;

public enum b_2 {
    CANCELED(6001, "用户取消");

    private final int code;
    private final String memo;

    b_2(int code, String memo) {
        this.code = code;
        this.memo = memo;
    }

    public int b() {
        return code;
    }

    public String a() {
        return memo;
    }

    /**
     * An unknown code gives CANCELED, the only status a payment here ends in.
     */
    public static b_2 b(int code) {
        for (b_2 status : values()) {
            if (status.code == code) {
                return status;
            }
        }
        return CANCELED;
    }
}
