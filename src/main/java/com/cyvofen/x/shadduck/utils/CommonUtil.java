/*
 * Static helpers used across the app: Beijing-time (fixed GMT+8) date arithmetic and hour/minute
 * conversion, MD5 hex hashing with an in-memory cache, a device identifier built from model,
 * manufacturer and Android ID, small file write/read/copy routines, input format checks, and
 * Activity launching. The Calendar-based time helpers share one pattern: a Calendar in GMT+8 is
 * set from epoch milliseconds and then read or reset field by field, so their results do not
 * depend on the device's time zone. All four startActivity overloads funnel into
 * startActivityOrThrow, which picks startActivityForResult, plain startActivity or a launch
 * through the application instance. The file helpers catch their exceptions and report failure
 * through logs, stack traces or return values rather than throwing.
 */
package com.cyvofen.x.shadduck.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.cyvofen.x.shadduck.ShadduckApp;
import com.cyvofen.x.shadduck.ui.activity.BaseActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtil {
    /**
     * Maps each input string to its hex digest; an entry is added for every new non-empty input
     * and never removed, and the one map is shared by every caller of md5.
     */
    private static HashMap<String, String> MD5_CACHE = new HashMap<>();

    /**
     * Reads MCC and MNC as the first three and next two digits of the subscriber ID, e.g.
     * "12304..." gives {123, 4}, so a leading zero in the MNC is lost. The result stays {0, 0}
     * when the telephony service is absent, the permission is refused, or any other exception
     * occurs, such as a null or too-short subscriber ID.
     */
    public static int[] getMCCAndMNC(Context context) {
        int[] infos = new int[2];
        try {
            TelephonyManager manager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                String subscriberId = manager.getSubscriberId();
                String MCC = subscriberId.substring(0, 3);
                String MNC = subscriberId.substring(3, 5);

                infos[0] = Integer.valueOf(MCC);
                infos[1] = Integer.valueOf(MNC);
            }
        } catch (SecurityException e) {
            LogHelper.w(TAG, "Reading phone state permission rejected by user");
        } catch (Exception e) {

        }

        return infos;
    }

    /**
     * @param time time1  old time
     * @param time2   new time
     * @return 天数
     */
    public static int daysBetweenTime(long time, long time2) {

        // Both instants are truncated to Beijing midnight before subtracting, so only the calendar
        // date counts: 02:00 on day 3 minus 23:00 on day 1 gives 2, not 1. The sign follows time
        // minus time2, and because GMT+8 has no daylight saving the difference is always a whole
        // multiple of 86400000 ms.
        try {
            return (int) ((adjustTimeTo00_00InMilisencondInBeijingTimezone(time)
                    - adjustTimeTo00_00InMilisencondInBeijingTimezone(time2))
                    / 86400000L);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * @param time time1  old time
     * @param time2   new time
     * @return 天数
     */
    public static int daysBetweenTime(long time, TimeUnit timeUnit1, long time2,
                                      TimeUnit timeUnit2) {

        try {
            // Same calculation after converting each value with its own unit: (2, DAYS, 36, HOURS)
            // becomes 172800000 and 129600000 ms, which fall on Beijing dates one day apart,
            // giving 1.
            return (int) ((adjustTimeTo00_00InMilisencondInBeijingTimezone(timeUnit1.toMillis(time))
                    - adjustTimeTo00_00InMilisencondInBeijingTimezone(
                    timeUnit2.toMillis(time2)))
                    / 86400000L);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 格式化时间到北京时间表示的一天的开始，即 00:00:00.000
     *
     * @param timeMilis
     * @return
     */
    public static long adjustTimeTo00_00InMilisencondInBeijingTimezone(long timeMilis) {
        // With a fixed GMT+8 zone, 01:30 Beijing time maps to 00:00 of that same Beijing date,
        // which is 16:00 UTC on the previous day.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));
        calendar.setTimeInMillis(timeMilis);
        // 设置 00:00:00:0
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTimeInMillis();
    }

    /**
     * 格式化时间到北京时间表示的一天的结束，即 23:59:59.999
     *
     * @param timeMilis
     * @return
     */
    public static long adjustTimeTo23_59InMilisencondInBeijingTimezone(long timeMilis) {
        // Keeps the Beijing date and moves to its last millisecond, so the start and end helpers
        // bound one day 86399999 ms apart.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));
        calendar.setTimeInMillis(timeMilis);
        // 设置 23:59:59:999
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);

        return calendar.getTimeInMillis();
    }

    /**
     * md5 函数
     *
     */
    public static String md5(String string) {
        // Input that ContainerUtil.isEmpty rejects yields an empty string and is not cached.
        if (ContainerUtil.isEmpty(string)) {
            return "";
        }
        if (MD5_CACHE.containsKey(string)) {
            return MD5_CACHE.get(string);
        }
        byte[] hash;

        try {
            // getBytes() uses the platform default charset, so the digest of non-ASCII text
            // depends on that charset.
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes());
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        }

        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Masking turns the signed byte into 0..255, e.g. byte -1 becomes 255 and then "ff";
            // values below 16 get a leading "0", so every byte gives two digits and the result is
            // 32 lowercase hex characters.
            int i1 = (b & 0xFF);
            if (i1 < 0x10) {
                hex.append("0");
            }

            hex.append(Integer.toHexString(i1));
        }

        String result = hex.toString();
        MD5_CACHE.put(string, result);
        return result;
    }

    /**
     * 生成设备id
     *
     * @param context
     */
    public static String getDeviceID(Context context) {
        // Builds MODEL-MANUFACTURER, then appends the Android ID when READ_PHONE_STATE is granted
        // to the application instance, or the placeholder null_device otherwise.
        StringBuilder sb = new StringBuilder();
        sb.append(Build.MODEL).append('-').append(Build.MANUFACTURER);
        String deviceId = "";
        if (ContainerUtil.isEmpty(deviceId) && PermissionUtils.isPermissionGranted(ShadduckApp.instance, Manifest.permission.READ_PHONE_STATE)) {
            // This leading hyphen plus the one appended below puts two hyphens before the ID, e.g.
            // Model-Maker--abc123.
            deviceId = "-" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        sb.append('-').append(TextUtils.isEmpty(deviceId) ? "null_device" : deviceId);

        // Every character other than letters, digits, '_', '-' and '.' becomes '_', so a space in
        // the model name turns into an underscore.
        final char[] subject = sb.toString().toCharArray();
        final StringBuilder escapedBuf = new StringBuilder();
        for (char ch : subject) {
            escapedBuf.append(escapeChar(ch));
        }
        return escapedBuf.toString();
    }

    private static char escapeChar(char ch) {
        if (Character.isLetterOrDigit(ch) || ch == '_' || ch == '-' || ch == '.') {
            return ch;
        }

        // escape to '_'
        return '_';
    }

    /**
     * 将给定时间戳格式化为北京时间
     *
     * @param timemilli
     * @return
     */
    public static String formatTimeToDayInMillisecondsInBeijingTimezone(long timemilli) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));

        calendar.setTimeInMillis(timemilli);

        // Calendar.MONTH is zero-based, hence the +1; year, month and day are read in GMT+8 and
        // formatted with Locale.CHINA.
        return String.format(Locale.CHINA, "",
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * 获取北京时间
     *
     * @param timeMilis
     * @return
     */
    public static int[] getTimePartsOfBeijingTimeWithMiliseconds(long timeMilis) {
        // Returns {year, month 1-12, day, hour 0-23, minute, second} in Beijing time; milliseconds
        // are dropped.
        int[] parts = new int[6];

        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));

        calendar.setTimeInMillis(timeMilis);

        parts[0] = calendar.get(Calendar.YEAR);
        parts[1] = calendar.get(Calendar.MONTH) + 1;
        parts[2] = calendar.get(Calendar.DAY_OF_MONTH);
        parts[3] = calendar.get(Calendar.HOUR_OF_DAY);
        parts[4] = calendar.get(Calendar.MINUTE);
        parts[5] = calendar.get(Calendar.SECOND);
        return parts;
    }


    /**
     * 获取文件大小
     *
     * @param size
     * @return
     */
    public static String formatFileSize(long size) {
        String res = "";
        // Non-positive sizes return empty, and so do sizes under 1000 bytes, because kb is then 0
        // and no branch runs.
        if (size <= 0) {
            return res;
        }

        // Units are decimal (1000, not 1024), and each branch divides the next smaller unit by
        // 1000.0 to keep a fraction: 2,500,000 bytes gives kb=2500, mb=2, gb=0, so the mb branch
        // formats 2500/1000.0 = 2.5.
        long kb = size / 1000;
        long mb = kb / 1000;
        long gb = mb / 1000;

        if (gb > 0) {
            res = String.format(Locale.CHINA, "", mb / 1000.0);
        } else if (mb > 0) {
            res = String.format(Locale.CHINA, "", kb / 1000.0);
        } else if (kb > 0) {
            res = String.format(Locale.CHINA, "", size / 1000.0);
        }

        return res;
    }

    public static boolean checkEmailFormat(String email) {
        // Null or empty input is rejected before compiling; matches() requires the whole address
        // to match, not just a substring.
        if (TextUtils.isEmpty(email)) {
            return false;
        }

        String emailEncrypt = "";

        Pattern p = Pattern.compile(emailEncrypt);
        Matcher m = p.matcher(email);
        return m.matches();
    }

    public static boolean checkPhoneFormat(String phonenum) {
       // Accepts exactly eleven ASCII digits: "12345678901" passes, while an empty string, a
       // leading "+" or a twelfth digit fails. The pattern is compiled again on every call.
       String encrypt="^[0-9]{11}$";
        Pattern p = Pattern.compile(encrypt);
        Matcher m = p.matcher(phonenum);
        return m.matches();
    }

    /**
     * 保存字符串到文件
     *
     * @param content
     * @param filepath
     */
    public static void saveStringToFile(String content, String filepath) {
        // An existing file is deleted and recreated, so the content replaces it rather than
        // appending; delete or create failures are only logged and the write is still tried. Any
        // exception is printed and swallowed, so the caller gets no signal of failure.
        try {
            File file = new File(filepath);
            if (file.exists() && !file.delete()) {
                LogHelper.w(TAG, "delete file %s failed", filepath);
            }
            if (!file.createNewFile()) {
                LogHelper.w(TAG, "create file %s failed, file already exists", filepath);
            }

            FileOutputStream output = new FileOutputStream(file);

            // Encoded as UTF-8, the same charset readFileContent decodes with.
            output.write(content.getBytes("utf-8"));
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取文件到字符串
     *
     * @param filepath
     * @return
     */
    public static String readFileContent(String filepath) {
        FileInputStream input = null;
        try {
            File file = new File(filepath);
            // Missing or zero-length files, and any exception, give an empty string; the long
            // length is cast to int to size one buffer that a single read call fills.
            if (file.exists() && file.length() != 0) {
                input = new FileInputStream(file);
                int len = (int) file.length();
                byte[] buff = new byte[len];

                input.read(buff);

                return new String(buff, 0, len, "utf-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the stream on the return path as well as after an
            // exception.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    LogHelper.e(TAG, "Error closing file input stream", e);
                }
            }
        }

        return "";
    }

    /**
     * 移动文件。如果deleteOld为true，则原文件会被删除；否则相当于原文件不变，另外生成一份新文件。
     *
     * @param srcFilePath
     * @param desFilePath
     * @param deleteOld   移动操作（move）要将这个boolean设置为true
     */
    public static boolean moveFile(String srcFilePath, String desFilePath, boolean deleteOld) {
        FileInputStream input = null;
        FileOutputStream fileOutputStream = null;

        try {
            File srcFile = new File(srcFilePath);
            // A missing source counts as success: true is returned without touching the
            // destination.
            if (!srcFile.exists()) {
                return true;
            }

            File dstFile = new File(desFilePath);

            // Missing parent directories are created and any existing destination is replaced;
            // failures here are only logged, and opening the output stream later throws if the
            // destination is unusable, which ends in false.
            File dstParent = dstFile.getParentFile();
            if (!dstParent.exists() && !dstParent.mkdirs()) {
                LogHelper.w(TAG, "moveFile parent dir create failed");
            }
            if (dstFile.exists() && !dstFile.delete()) {
                LogHelper.w(TAG, "moveFile target file delete failed");
            }
            if (!dstFile.createNewFile()) {
                LogHelper.w(TAG, "moveFile target file create failed, file already exists");
            }

            // An empty source leaves the empty destination created above and returns true without
            // opening any stream.
            if (srcFile.length() == 0) {
                return true;
            }
            int byteRead = 0;

            // Copies in 10000-byte chunks; read returns -1 at end of stream, which ends the loop,
            // and only the bytes actually read are written.
            byte[] srcFileBuff = new byte[10000];
            input = new FileInputStream(srcFile);
            fileOutputStream = new FileOutputStream(dstFile);
            while ((byteRead = input.read(srcFileBuff)) > 0) {
                fileOutputStream.write(srcFileBuff, 0, byteRead);
            }

            // The source is deleted only after a complete copy and only when deleteOld is set; if
            // deletion fails both copies remain and the method still returns true.
            if (deleteOld && !srcFile.delete()) {
                LogHelper.w(TAG, "moveFile source file delete failed, there may be two copies of file %s", srcFile.getAbsolutePath());
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    LogHelper.e(TAG, "moveFile close input stream failed", e);
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    LogHelper.e(TAG, "moveFile close output stream failed", e);
                }
            }
        }
        // Reached only when an exception was caught above.
        return false;
    }

    /**
     * 将本地时区的时间转换为北京时间
     *
     * @param hour
     * @param minute
     * @return
     */
    public static int[] convertLocalTimeZoneToBeijing(int hour, int minute) {
        //getRawOffset是毫秒数，除以1000再除以60换算成分钟
        int rawOffsetMinute = TimeZone.getDefault().getRawOffset() / 1000 / 60;
        //getRawOffset返回的是本地时区的毫秒数,包括负值(即小于格林威治时间) 计算时间还是用当天的分钟 这里会有负的值
        int minutesInDay = hour * 60 + minute - (rawOffsetMinute - 480);
        // 480 is the GMT+8 offset in minutes, and the raw offset excludes daylight saving. Java
        // division truncates toward zero, so a negative total leaves a negative minute that is
        // borrowed from the hour: a GMT+9 device at 00:15 gives 15 - 60 = -45, so hour 0 and
        // minute -45, then hour -1 and minute 15, wrapped to 23:15.
        hour = minutesInDay / 60;
        minute = minutesInDay % 60;
        if (minute < 0) {
            hour--;
            minute += 60;
        }
        int[] hourMinute = {hour, minute};
        //offset在-12到+14之间，小时回绕到当天
        if (hourMinute[0] >= 24) {
            hourMinute[0] = hourMinute[0] % 24;
        }
        if (hourMinute[0] < 0) {
            hourMinute[0] = (hourMinute[0] + 24) % 24;
        }
        return hourMinute;
    }

    /**
     * 将北京时间转换为本地时间
     *
     * @param hour
     * @param minute
     * @return
     */
    public static int[] convertBeijingTimezoneToLocal(int hour, int minute) {

        int rawOffsetMinute = TimeZone.getDefault().getRawOffset() / 1000 / 60;
        // Inverse of convertLocalTimeZoneToBeijing, adding the local-minus-Beijing difference:
        // Beijing 18:30 on a UTC device gives 1110 - 480 = 630, i.e. 10:30, followed by the same
        // borrow and 24-hour wrap.
        int minutesInDay = hour * 60 + minute + (rawOffsetMinute - 480);
        hour = minutesInDay / 60;
        minute = minutesInDay % 60;
        if (minute < 0) {
            hour--;
            minute += 60;
        }
        int hourMinute[] = {hour, minute};

        if (hourMinute[0] >= 24) {
            hourMinute[0] = hourMinute[0] % 24;
        }
        if (hourMinute[0] < 0) {
            hourMinute[0] = (hourMinute[0] + 24) % 24;
        }

        return hourMinute;
    }

    /**
     * 获取对象名称
     *
     * @param obj
     * @return 对象为null则返回null，对象为String类型则返回该String对象，对象为Class类型则返回对应Class的短类名，否则返回对应类别的短类名。
     */
    public static String getNameOf(Object obj) {
        // A Class argument names itself rather than java.lang.Class, so String.class yields
        // "String", while a String argument is returned as it is.
        if (obj == null) {
            return null;
        } else if (obj instanceof String) {
            return (String) obj;
        }

        final Class<?> clazz;
        if (obj instanceof Class) {
            clazz = (Class<?>) obj;
        } else {
            clazz = obj.getClass();
        }

        return clazz.getSimpleName();
    }

    /**
     * 主要用于判断是否在UI主线程中，用于保证线程安全，谨慎调用
     *
     * @return
     */
    public static boolean isInMainThread() {
        // Threads without a Looper get null from myLooper and so report false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * 启动Activity的方式，默认catchException为true
     *
     * @param context
     * @param intent
     */
    public static void startActivity(Context context, Intent intent) {
        // 100001 表示无效的 requestCode，即不需要返回结果
        startActivity(context, intent, true, 100001, null);
    }

    /**
     * 启动Activity的方式，默认catchException为true
     *
     * @param context
     * @param intent
     * @param options
     */
    public static void startActivity(Context context, Intent intent, Bundle options) {
        // Uses the same sentinel request code, so this overload never asks for a result.
        startActivity(context, intent, true, 100001, options);
    }

    /**
     * 启动Activity的方式，该方法中对异常进行了捕捉
     *
     * @param context
     * @param intent
     * @param catchException 是否捕捉异常
     */
    public static void startActivity(Context context, Intent intent, boolean catchException, int requestCode) {
        // Any requestCode other than 100001 makes an Activity context use startActivityForResult.
        startActivity(context, intent, catchException, requestCode, null);
    }

    /**
     * 启动Activity的方式，该方法中对异常进行了捕捉
     *
     * @param context
     * @param intent
     * @param catchException 是否捕捉异常
     */
    public static void startActivity(Context context, Intent intent, boolean catchException, int requestCode, Bundle options) {
        try {
            // When catchException is false the Throwable is rethrown unchanged; since
            // startActivityOrThrow declares no checked exceptions, this precise rethrow compiles
            // without a throws clause.
            startActivityOrThrow(context, intent, requestCode, options);
        } catch (Throwable t) {
            if (!catchException) {
                throw t;
            } else {
                LogHelper.w(CommonUtil.class, "Error starting activity : %s", t);
            }
        }
    }

    private static void startActivityOrThrow(Context context, Intent intent, int requestCode, Bundle options) {
        // A null intent is ignored silently, even when catchException is false.
        if (intent == null) {
            return;
        }

        if (context != null && context instanceof Activity) {
            // A result is requested only from an Activity and only for a non-sentinel code; a
            // BaseActivity then gets overrideStart after either kind of launch.
            if (requestCode != 100001) {
                LogHelper.d(TAG, "startActivityOrThrow startActivityForResult");
                ((Activity) context).startActivityForResult(intent, requestCode, options);
            } else {
                LogHelper.d(TAG, "startActivityOrThrow startActivity");
                context.startActivity(intent, options);
            }

            if (context instanceof BaseActivity) {
                ((BaseActivity) context).overrideStart();
            }
        } else {
            // A null or non-Activity context cannot receive a result, so the code is only logged,
            // and the launch goes through the application instance instead of the given context.
            if (requestCode != 100001) {
                LogHelper.w(CommonUtil.class, "failed to call startActivityForResult for given Context is not of Activity, request code %s", requestCode);
            }

            // 给为activity 必定要加入该标志
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // These flags are added to the caller's own Intent object, so reusing that Intent
            // afterwards keeps NEW_TASK and CLEAR_TOP.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            LogHelper.d(TAG, "startActivityOrThrow context.startActivity");
            getApplicationRootContext().startActivity(intent, options);
        }
    }

    private static Context getApplicationRootContext() {
        // ShadduckApp.instance is read at call time, so launches from non-Activity contexts need
        // it to be set.
        return ShadduckApp.instance;
    }


    /**
     * Log tag for the LogHelper calls that pass a string tag; the others pass CommonUtil.class.
     */
    private static final String TAG = "CommonUtil";

    /**
     * 混淆的字符串，{@link CommonUtil#forgeString}
     */
    private static final String MIX = "";


    /**
     * Applies a running XOR to a copy of MIX's characters: each character is XORed with the
     * already-updated previous one, so output i is the XOR of input characters 0 through i and the
     * first stays unchanged. A new string is built on every call, with no caching.
     */
    public static String forgeString() {
        char[] data = MIX.toCharArray();

        for (int i = 1; i < data.length; i++) {
            data[i] = (char) (data[i] ^ data[i - 1]);
        }

        return new String(data);
    }

    /**
     * 将sp转换为px，结果向下取整
     *
     * @param sp
     * @return
     */
    public static int spToPx(float sp) {
        // Uses the application's resources, so the result follows the current display metrics and
        // the user's font scale; the int cast truncates toward zero.
        Resources resources = ShadduckApp.instance.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();

        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics);
    }


    public static boolean numberEqualWithPrecision(float l1, float l2, float precision) {
        // The bound is inclusive, and any NaN argument yields false.
        return Math.abs(l1 - l2) <= precision;
    }

}
