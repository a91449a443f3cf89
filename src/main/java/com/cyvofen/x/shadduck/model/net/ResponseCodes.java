/*
 * Numeric result codes that the server returns: 10000 for success, 99999 for a server error, and
 * codes in the 207xx range for login, registration, account-binding, order and appointment
 * failures.
 */
package com.cyvofen.x.shadduck.model.net;

public class ResponseCodes {
    public static final long SERVICE_RUN_SUCCESS = 10000;
    public static final long SERVER_ERROR        = 99999;

    public static final long ACCOUNT_PHONE_LOGIN_ERROR = 20700;
    public static final long ACCOUNT_WECHAT_LOGIN_ERROR = 20701;
    public static final long PHONE_REGISTER_FAIL = 20703;
    public static final long LOGIN_BY_PHONE_ERROR = 20713;
    public static final long CODE_ERROR = 20714;

    /**
     * The binding codes are interleaved numerically with the login codes, so the range alone does
     * not tell a code's category.
     */
    public static final long BIND_WECHAT_ERROR = 20702;
    public static final long BIND_PHONE_ERROR = 20712;
    public static final long USER_ALREADY_BIND_WECHAT = 20706;
    public static final long WECHAT_ALREADY_BOUND = 20707;
    public static final long USER_ALREADY_BIND_APPLE = 20708;
    public static final long USER_ALREADY_BIND_PHONE = 20705;
    public static final long WECHAT_REGISTER_FAIL = 20711;

    public static final long WECHAT_ERROR = 20704;

    public static final long USER_NO_ORDER = 20709;

    public static final long USER_APPOINT_FAILED = 20710;
}
