/*
 * Integer constants for startActivityForResult request codes and onActivityResult result codes.
 * Request and result values share numbers, such as 2, and are told apart only by the parameter
 * they arrive in.
 */
package com.cyvofen.x.shadduck.utils;

public class ActivityCodes {
    public static final int REQUEST_CODE_ANY = 2;
    public static final int REQUEST_CODE_BABY = 3;

    /**
     * Same value as Activity.RESULT_CANCELED.
     */
    public static final int RESULT_CODE_CANCELED = 0;
    private static final int CODE = 1;
    // onActivityResult requestCode
    public static final int REQUEST_CODE_WRITE_EXTERNAL = 4;
    public static final int REQUEST_CODE_MIRROR = 5;
    public static final int REQUEST_CODE_PERSONAL_INFO = 6;
    public static final int REQUEST_CODE_SETTING = 7;

    public static final int REQUEST_CODE_LIVE = 8;

    /** 未知的 request code */
    public static final int INVALID_REQUEST_CODE = 100001;

    /** onActivityResult result code */
    public static final int RESULT_FAILED = 2;
    public static final int RESULT_FINISHED = 3;
    public static final int RESULT_DELETED = 4;
}
