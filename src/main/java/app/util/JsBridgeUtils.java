/*
 * Collects stateless static helpers: Kotlin-style collection and range builders, sRGB-aware color
 * blending, permission and storage checks, file reading, and builders for JSON command strings
 * that each carry a cmd name and an args object. Most methods stand alone. progressionLast aligns
 * range ends through modInt, blendColor runs each channel through srgbToLinear and linearToSrgb,
 * and hasAllPermissions loops over hasPermission. Apart from the public providerClass field, the
 * shared state lives in CacheImpl and StorageManager static fields that getInstance fills lazily,
 * so the first call's context and preferences name decide the storage used afterwards.
 */
package app.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;

import com.google.gson.JsonObject;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

import app.jump2.DebugFlags;

import b1.Cache;
import b1.CacheImpl;

import z0.StorageManager;

import app.login.ui.ServiceConfig;

import app.config.AppConfig;

import app.http.ApiConfig;

import p4.PluginBase;

import kotlinx.coroutines.internal.DispatchedContinuation;

import app.pay.util.PayJsonUtils;

import kotlinx.coroutines.internal.CoroutineExceptionHandlerImpl_commonKt;

import kotlin.Pair;


import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlin.jvm.internal.Intrinsics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlinx.coroutines.CoroutineExceptionHandler;

public class JsBridgeUtils {

    public static Class<? extends PluginBase> providerClass;

    /**
     * Stops at the first permission that is not granted; an empty array returns true.
     */
    public static boolean hasAllPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 将单个元素转换为列表（使用 Collections.singletonList）
     *
     * @param <T> 元素类型
     * @param element 唯一元素
     * @return 包含该元素的不可变列表
     */
    public static final <T> List<T> toSingletonList(T element) {
        // The returned list cannot be modified, and the check that follows only guards Kotlin's
        // non-null contract, since singletonList never returns null.
        List list = Collections.singletonList(element);
        Intrinsics.checkNotNullExpressionValue(list, "java.util.Collections.singletonList(element)");
        return list;
    }

    /**
     * 将可变参数转换为列表，无元素时返回空列表
     *
     * @param <T> 元素类型
     * @param elements 元素数组
     * @return 包含这些元素的列表
     * @throws NullPointerException 如果数组为 null
     */
    public static final <T> List<T> asListOrEmpty(T... elements) {
        // With no elements this returns the shared Kotlin empty list instead of wrapping a
        // zero-length array; otherwise the list is backed by the given array.
        return elements.length > 0 ? ArraysKt.asList(elements) : CollectionsKt.emptyList();
    }


    /**
     * 创建过滤掉空值的列表
     *
     * @param elements 可能包含空值的元素数组
     * @return 不包含空值的可变列表
     */
    public static final <T> List<T> listOfNonNull(T... elements) {
        // The result is a fresh ArrayList, so callers may add to it; for (a, null, b) it holds [a,
        // b].
        ArrayList<T> result = new ArrayList<>();
        for (T element : elements) {
            if (element != null) {
                result.add(element);
            }
        }
        return result;
    }

    /**
     * 创建只有一个键值对的Map
     *
     * @param pair 键值对
     * @return 只包含该键值对的不可变Map
     */
    public static final <K,V> Map<K,V> toSingletonMap(Pair<? extends K, ? extends V> pair) {
        // A null pair fails here with Kotlin's null-parameter exception; a null key or value
        // inside the pair is kept as given.
        Intrinsics.checkNotNullParameter(pair, "pair");
        Map map = Collections.singletonMap(pair.getFirst(), pair.getSecond());
        Intrinsics.checkNotNullExpressionValue(map, "java.util.Collections.si\u2026(pair.first, pair.second)");
        return map;
    }

    /**
     * Int 模运算
     *
     * @param dividend 被除数
     * @param divisor 除数
     * @return 非负余数
     */
    public static final int modInt(int dividend, int divisor) {
        // Java's % keeps the sign of the dividend, so a negative remainder is shifted up by the
        // divisor: modInt(-7, 3) turns -1 into 2. A zero divisor throws ArithmeticException, and
        // the result lies in [0, divisor) only for a positive divisor.
        int remainder = dividend % divisor;
        return remainder < 0 ? remainder + divisor : remainder;
    }

    /**
     * Long 模运算
     *
     * @param dividend 被除数
     * @param divisor 除数
     * @return 非负余数
     */
    public static final long modLong(long dividend, long divisor) {
        // Same rule as modInt for longs: modLong(-10, 4) turns -2 into 2.
        long remainder = dividend % divisor;
        return remainder < 0 ? remainder + divisor : remainder;
    }

    /**
     * 规整列表（安全处理空集合和单元素集合）
     *
     * @param list 输入的List
     * @return 空列表、单元素列表或原始列表
     */
    public static final <T> List<T> normalizeList(List<? extends T> list) {
        // Size 0 maps to the shared empty list and size 1 to a new immutable singleton, while
        // larger lists come back as the same instance through an unchecked cast.
        switch (list.size()) {
            case 0:
                return CollectionsKt.emptyList();
            case 1:
                return JsBridgeUtils.toSingletonList(list.get(0));
            default:
                return (List<T>) list;
        }
    }

    /**
     * 将进级范围转换为指定步长的递增或递减范围。
     *
     * @param range 原始进级范围。
     * @param step 新范围的步长。必须大于 `0`。
     */
    public static final IntProgression withStep(IntProgression range, int step) {
        Intrinsics.checkNotNullParameter(range, "$this$step");
        // The requested step is checked for being positive first; the direction is then taken from
        // the original range.
        boolean isPositive = step > 0;
        Integer boxedStep = step;
        Intrinsics.checkNotNullParameter(boxedStep, "step");
        if (!isPositive) {
            throw new IllegalArgumentException("Step must be positive, was: " + boxedStep + ".");
        }
        int first = range.getFirst();
        int last = range.getLast();
        int rangeStep = range.getStep();
        // A range with a non-positive step gets the negated step, so 10 downTo 1 with step 3
        // becomes fromClosedRange(10, 1, -3) and yields 10, 7, 4, 1.
        if (rangeStep <= 0) {
            step = -step;
        }
        return IntProgression.Companion.fromClosedRange(first, last, step);
    }

    public static final void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    /**
     * 安全调用 [Object.toString] 和 [Any.javaClass]。
     * 即使被调用对象的 toString 抛出异常，也返回良好的结果。
     *
     * @return `continuation.toString()`，失败时返回类名加标识哈希。
     */
    public static final String safeToString(Continuation<?> continuation) {
        // DispatchedContinuation instances go straight to their own toString with no fallback.
        if (continuation instanceof DispatchedContinuation) {
            return continuation.toString();
        }
        try {
            // Concatenation calls toString, which may throw. Then only the class name and identity
            // hash are used.
            return continuation + "@" + identityHashHex(continuation);
        } catch (Throwable throwable) {
            // Reached when toString throws; getClass().getName() runs no user code, so this
            // fallback cannot fail the same way.
            return continuation.getClass().getName() + "@" + identityHashHex(continuation);
        }
    }

    /**
     * 返回包含此映射的第一个条目的映射。
     *
     * @throws NoSuchElementException 映射为空。
     */
    public static final <K, V> Map<K, V> firstEntryAsMap(Map<? extends K, ? extends V> map) {
        // Which entry counts as first depends on the map's iteration order, for example insertion
        // order for a LinkedHashMap.
        Map.Entry<? extends K, ? extends V> next = map.entrySet().iterator().next();
        Map singletonMap = Collections.singletonMap(next.getKey(), next.getValue());
        Intrinsics.checkNotNullExpressionValue(singletonMap, "with(entries.iterator().\u2026ingletonMap(key, value) }");
        return singletonMap;
    }

    /**
     * 返回从 start 到 end（不含 end）的范围；end 为 Integer.MIN_VALUE 时返回空范围。
     */
    public static final IntRange until(int start, int end) {
        // end - 1 would wrap from Integer.MIN_VALUE to Integer.MAX_VALUE, so that case returns the
        // empty range instead. until(0, 5) gives 0..4, and start >= end also gives an empty range.
        if (end <= Integer.MIN_VALUE) {
            return IntRange.Companion.getEMPTY();
        }
        return new IntRange(start, end - 1);
    }

    /**
     * 将sRGB颜色空间中的颜色值转换为线性颜色空间。
     *
     * @param c 需要转换的颜色值。
     * @return 转换后的线性颜色空间中的颜色值。
     */
    public static float srgbToLinear(float c) {
        // Piecewise sRGB decode: values up to 0.04045 use the linear segment and the rest use the
        // 2.4 power curve, so 0.5 decodes to about 0.214. blendColor passes values in [0, 1].
        return c <= 0.04045f ? c / 12.92f : (float)Math.pow((c + 0.055f) / 1.055f, 2.4f);
    }
    /**
     * 将线性颜色空间中的颜色值转换为sRGB颜色空间。
     *
     * @param c 需要转换的颜色值。
     * @return 转换后的sRGB颜色空间中的颜色值。
     */
    public static float linearToSrgb(float c) {
        // Inverse of srgbToLinear, with the threshold moved to the linear side, so 0.214 encodes
        // back to about 0.5.
        return c <= 0.0031308f
                ? c * 12.92f
                : (float)(1.055f * Math.pow(c, 1.0f / 2.4f) - 0.055f);
    }

    /**
     * 格式化打印键值对
     *
     * @param key 键
     * @param value 值
     * @return 格式化后的字符串 例如： [calId][ABCDEFG]
     */
    public static String formatPair(String key, String value) {
        // Nulls become empty brackets, so formatPair(null, "x") returns "[][x]".
        if (key == null) key = "";
        if (value == null) value = "";
        return String.format("[%s][%s]", key, value);
    }

    public static void logStackTrace(Throwable throwable) {
        try {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            throwable.printStackTrace(printWriter);
            stringWriter.toString();
        } catch (Throwable ignored) {
        }
    }

    /**
     * 懒加载创建缓存单例及其存储
     */
    public static Cache getInstance(Context context, String sharedPreferencesName) {
        // A null context returns null instead of building the cache, so callers must handle null.
        if (context == null) {
            return null;
        }
        // Once CacheImpl.instance is set, later calls return it and ignore their context and name.
        if (CacheImpl.instance == null) {
            StorageManager storageManager;
            // The StorageManager is created under its class lock with a second null check, so this
            // method constructs it at most once, and the first caller's context and
            // sharedPreferencesName decide the storage.
            synchronized (StorageManager.class) {
                if (StorageManager.instance == null) {
                    StorageManager.instance = new StorageManager(context, sharedPreferencesName);
                }
                storageManager = StorageManager.instance;
            }
            CacheImpl.storageManager = storageManager;
            CacheImpl.instance = new CacheImpl();
        }
        return CacheImpl.instance;
    }

    /**
     * 解析字符串中"="符号后的值
     * @param str 需要解析的字符串
     * @return 解析后的值，如果未找到返回null
     */
    public static String parseQuotedValue(String str) {
        // Splits on every '=', so only the text between the first and second '=' is kept: a="b"=c
        // gives b with its quotes stripped. Input with no '=', or with nothing after it, gives
        // null.
        String[] split = str.split("=");
        String value = null;
        if (split.length > 1) {
            value = split[1];
            if (value.contains("\"")) {
                value = value.replaceAll("\"", "");
            }
        }
        return value;
    }

    /**
     * 将值限制在 [minimum, maximum] 范围内
     *
     * @param value 需要将值限制在此范围内。
     * @param minimum 最小值
     * @param maximum 最大值
     * @throws IllegalArgumentException 如果 [minimum] 大于 [maximum]。
     * @return 如果 [value] 小于 [minimum] 则返回 [minimum]，如果 [value] 大于 [maximum] 则返回 [maximum]，否则返回 [value]。
     */
    public static final int coerceIn(int value, int minimum, int maximum) {
        // minimum == maximum is allowed and always returns that value; coerceIn(15, 0, 10) gives
        // 10.
        if (minimum > maximum) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximum + " is less than minimum " + minimum + '.');
        }
        return value < minimum ? minimum : value > maximum ? maximum : value;
    }

    /**
     * 创建从 start 递减到 end、步长为 -1 的进级序列
     *
     * @param start 起始值
     * @param end 结束值
     * @return 递减的进级序列
     */
    public static final IntProgression downTo(int start, int end) {
        // The step is fixed at -1; downTo(5, 1) yields 5, 4, 3, 2, 1, and downTo(1, 5) is empty.
        return IntProgression.Companion.fromClosedRange(start, end, -1);
    }
    /**
     * 根据指定插值因子 fraction 计算插值颜色。
     *
     * @param fraction 插值因子，取值范围 [0.0, 1.0]。当 fraction=0 时返回颜色 startColor，fraction=1 时返回颜色 endColor。
     * @param startColor 起始颜色（ARGB格式），32位整数表示。
     * @param endColor 目标颜色（ARGB格式），32位整数表示。
     * @return 插值结果颜色，以32位整数表示ARGB。
     *
     * 实现细节：
     * 1. 将sRGB颜色转换到线性空间进行计算（两次变换）
     * 2. 使用线性插值公式：a + t*(b - a)
     * 3. Alpha通道单独处理（线性插值）
     * 4. 结果从线性空间转回sRGB空间
     * 5. 性能优化：当a与b颜色相同时直接返回
     *
     * 颜色格式说明：
     *   0xAARRGGBB (A:阿尔法/透明度, R/G/B:红绿蓝通道)
     */
    public static int blendColor(float fraction, int startColor, int endColor) {
        // Equal colors return early, which skips the eight gamma conversions below.
        if (startColor == endColor) return startColor;
        // The arithmetic >> copies the sign bit and & 0xFF removes it, so 0xFF336699 yields alpha
        // 255 (1.0) rather than -1. Each channel becomes a float in [0, 1]; the color channels are
        // then decoded to linear light, while alpha stays as is.
        float aA = (int)(startColor >> 24 & 0xFF) / 255f;
        float aR = srgbToLinear((int)(startColor >> 16 & 0xFF) / 255f);
        float aG = srgbToLinear((int)(startColor >> 8  & 0xFF) / 255f);
        float aB = srgbToLinear((int)(startColor       & 0xFF) / 255f);

        float bA = (int)(endColor >> 24 & 0xFF) / 255f;
        float bR = srgbToLinear((int)(endColor >> 16 & 0xFF) / 255f);
        float bG = srgbToLinear((int)(endColor >> 8  & 0xFF) / 255f);
        float bB = srgbToLinear((int)(endColor       & 0xFF) / 255f);

        float outA = androidx.appcompat.graphics.drawable.ColorLerp.lerp(bA, aA, fraction, aA);
        float outR = androidx.appcompat.graphics.drawable.ColorLerp.lerp(bR, aR, fraction, aR);
        float outG = androidx.appcompat.graphics.drawable.ColorLerp.lerp(bG, aG, fraction, aG);
        float outB = androidx.appcompat.graphics.drawable.ColorLerp.lerp(bB, aB, fraction, aB);
        // The color channels are encoded back to sRGB and rounded to 0-255; alpha is only scaled.
        int outRSrgb = Math.round(linearToSrgb(outR) * 255f);
        int outGSrgb = Math.round(linearToSrgb(outG) * 255f);
        int outBSrgb = Math.round(linearToSrgb(outB) * 255f);
        int outASrgb = Math.round(outA * 255f);
        // Shifting alpha by 24 puts its top bit in the sign bit, so an opaque result is a negative
        // int, as with any ARGB color.
        return (outASrgb << 24) | (outRSrgb << 16) | (outGSrgb << 8) | outBSrgb;
    }

    /**
     * 生成支付结果的JSON格式字符串
     * @param isSuccess 支付是否成功
     * @param isUserCancel 是否是用户取消
     * @return 格式化后的JSON字符串
     */
    public static final String payResultJson(boolean isSuccess, boolean isUserCancel) {
        // The output looks like
        // {"cmd":"cmd_js_pay_result","args":{"isSuccess":false,"failReason":"USER_CANCEL"}}.
        JsonObject res = new JsonObject();
        res.addProperty("cmd", "cmd_js_pay_result");
        JsonObject arg = new JsonObject();
        arg.addProperty("isSuccess", isSuccess);
        // failReason appears only on failure; isUserCancel is ignored when isSuccess is true.
        if (!isSuccess) {
            arg.addProperty("failReason", isUserCancel ? "USER_CANCEL" : "PAY_FAIL");
        }
        res.add("args", arg);
        String result = res.toString();
        Intrinsics.checkNotNullExpressionValue(result, "res.toString()");
        return result;
    }

    public static String payResultJson$default(boolean isSuccess, boolean isUserCancel, int mask) {
        // Bit 2 of mask marks isUserCancel as omitted, so it falls back to false and a failure
        // reports PAY_FAIL.
        if ((mask & 2) != 0) {
            isUserCancel = false;
        }
        return payResultJson(isSuccess, isUserCancel);
    }

    /**
     * 构建保存图片结果的JSON字符串
     *
     * @param isSuccess 保存是否成功
     * @return 格式化后的JSON字符串
     */
    public static final String saveImageResultJson(boolean isSuccess) {
        // Produces {"cmd":"cmd_js_save_img_result","args":{"isSuccess":true}} on success; no
        // failure reason is ever added.
        JsonObject res = new JsonObject();
        res.addProperty("cmd", "cmd_js_save_img_result");
        JsonObject arg = new JsonObject();
        arg.addProperty("isSuccess", isSuccess);
        res.add("args", arg);
        String result = res.toString();
        Intrinsics.checkNotNullExpressionValue(result, "res.toString()");
        return result;
    }

    /**
     * 生成登录结果的JSON字符串
     *
     * @param userId 用户ID
     * @param redirectUrl 重定向URL
     * @return 登录结果的JSON字符串
     */
    public static final String loginResultJson(long userId, String redirectUrl) {
        // A null redirectUrl fails here, before any JSON is built.
        Intrinsics.checkNotNullParameter(redirectUrl, "redirectUrl");
        JsonObject res = new JsonObject();
        res.addProperty("cmd", "cmd_js_login_result");
        JsonObject arg = new JsonObject();
        // userId is sent as a string, which keeps ids above 2^53 exact when JavaScript reads them.
        arg.addProperty("strUserId", String.valueOf(userId));
        // The token is read from AppConfig at call time, so the JSON carries whichever token is
        // current then.
        arg.addProperty("token", AppConfig.getToken());
        arg.addProperty("redirectUrl", redirectUrl);
        res.add("args", arg);
        String result = res.toString();
        Intrinsics.checkNotNullExpressionValue(result, "res.toString()");
        return result;
    }

    /**
     * 获取对象所属类的简单名称
     *
     * @param obj 任意类型的对象
     * @return 当前类的简单名称
     */
    public static final String simpleClassName(Object obj) {
        // Anonymous classes have an empty simple name, so they give "".
        return obj.getClass().getSimpleName();
    }

    /**
     * 构建预览URL
     *
     * @param url 文件地址
     * @return 构建后的URL
     */
    public static final String buildPreviewUrl(String url) {
        try {
            Intrinsics.checkNotNullParameter(url, "url");
            StringBuilder sb = new StringBuilder();
            sb.append(ApiConfig.getBaseUrl());
            sb.append("/api/yzy/content/file/preview?fileName=");
            // Decoding before encoding keeps an already-encoded name from being encoded twice:
            // "a%20b.pdf" and "a b.pdf" both become "a+b.pdf", because URLEncoder writes spaces as
            // +. A malformed % sequence makes decode throw IllegalArgumentException.
            sb.append(URLEncoder.encode(URLDecoder.decode(url, "utf-8"), "utf-8"));
            // The service-group parameter is appended only when DebugFlags.isForceDebug() is true;
            // otherwise an empty string is added.
            boolean isForceDebug = DebugFlags.isForceDebug();
            String str = "";
            if (isForceDebug) {
                ServiceConfig serviceConfig = ServiceConfig.INSTANCE;
                str = Intrinsics.stringPlus("&X-SERVICE-GROUP=", ServiceConfig.getServiceGroup());
            }
            sb.append(str);
            return sb.toString();
        } catch (Throwable throwable) {
            // Checked exceptions such as UnsupportedEncodingException pass through unwrapped via
            // rethrowUnchecked, so the method needs no throws clause.
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * The cast to T is erased, so any Throwable, checked or not, is thrown as is. The
     * RuntimeException return type only lets callers write throw rethrowUnchecked(...), and no
     * value is ever returned.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }

    public static final String identityHashHex(Object obj) {
        // Uses System.identityHashCode, so an overridden hashCode is never consulted and toString
        // is never called.
        return Integer.toHexString(System.identityHashCode(obj));
    }

    /**
     * 获取列表的最后一个元素的索引
     *
     * @return 列表最后一个元素的索引
     */
    public static final <T> int lastIndex(List<? extends T> list) {
        // An empty list gives -1.
        return list.size() - 1;
    }
    /**
     * 计算递进序列中的最后一个位置。
     *
     * @param start 递进序列的起始位置。
     * @param end 递进序列的结束位置。
     * @param step 递进序列的步长。
     * @return 递进序列中的最后一个位置。
     *
     * 实现原理：
     * 此函数计算给定递进序列中的最后一个元素位置。它根据起始位置、结束位置和步长的关系，
     * 调整结束位置以确保它是递进序列中的有效值。
     *
     * 示例：
     * 假设起始位置为1，结束位置为10，步长为2。函数将返回最后一个元素位置为9，
     * 因为它是在指定范围内与步长对齐的最后一个数字。
     */
    public static final int progressionLast(int start, int end, int step) {
        int diff;
        // For a positive step the end is pulled down to the nearest value reachable from start.
        // With start 0, end 10 and step 3, modInt(1 - 0, 3) = 1, so end becomes 9.
        if (step > 0) {
            // When start >= end, the end is returned unchanged; this covers single-element and
            // empty progressions.
            if (start < end) {
                end -= modInt(modInt(end, step) - modInt(start, step), step);
            }
        } else {
            // Reached only for step <= 0, so this check rejects exactly zero.
            if (step >= 0) throw new IllegalArgumentException("Step is zero.");
            if (start > end) {
                // For a negative step the end is raised to the nearest reachable value, using the
                // step's magnitude. With start 10, end 2 and step -3, modInt(1 - 2, 3) = 2, so end
                // becomes 4 and the sequence is 10, 7, 4.
                diff = -step;
                end += modInt(modInt(start, diff) - modInt(end, diff), diff);
            }
        }
        return end;
    }

    /**
     * 处理协程中的异常。
     *
     * @param context 协程的上下文对象，用于获取异常处理程序。
     * @param exception 需要处理的异常对象。
     *
     * 实现原理：
     * 该函数首先尝试从协程上下文中获取一个自定义的异常处理程序，
     * 如果找到，则调用该处理程序处理异常。如果没有找到处理程序，或处理程序本身抛出异常，则调用默认的异常处理逻辑来处理异常。
     */
    public static final void handleCoroutineException(CoroutineContext context, Throwable exception) {
        try {
            // Only a handler stored in the context under CoroutineExceptionHandler.Key is used;
            // when it returns normally, nothing else runs.
            CoroutineExceptionHandler handler = context.get(CoroutineExceptionHandler.Key);
            if (handler != null) {
                handler.handleException(context, exception);
                return;
            }
        } catch (Throwable handlerError) {
            // If the handler rethrew the same exception, it is passed on as is. Otherwise the
            // handler's failure becomes the cause of a new RuntimeException, and that wrapper and
            // the original exception are passed to PayJsonUtils.addSuppressed.
            if (exception != handlerError) {
                RuntimeException runtimeException = new RuntimeException("Exception while trying to handle coroutine exception", handlerError);
                PayJsonUtils.addSuppressed(runtimeException, exception);
                exception = runtimeException;
            }
            CoroutineExceptionHandlerImpl_commonKt.handleUncaughtCoroutineException(context, exception);
            return;
        }
        // With no handler in the context, the exception goes straight to the default
        // uncaught-exception handling.
        CoroutineExceptionHandlerImpl_commonKt.handleUncaughtCoroutineException(context, exception);
    }

    public static boolean isMediaUri(Uri uri) {
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    public static boolean isPermissionDenied(Context context, String permission) {
        // -1 is PackageManager.PERMISSION_DENIED; the check uses this process's pid and uid, not a
        // caller's.
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == -1;
    }

    /**
     * 检查当前上下文是否具有指定的权限。
     *
     * @param context 上下文对象，用于获取应用程序的当前进程和用户信息。
     * @param permission  要检查的权限字符串。
     * @return 如果上下文具有指定的权限，则返回 true；否则返回 false。
     *
     * 实现原理：
     * 此函数通过调用 `Context.checkPermission` 方法来检查当前进程是否具有指定的权限。
     *
     * 示例：
     * 假设上下文中权限 "android.permission.READ_EXTERNAL_STORAGE" 已被授予，
     * 调用 `hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)` 将返回 true。
     */
    public static boolean hasPermission(Context context, String permission) {
        // 0 is PackageManager.PERMISSION_GRANTED; hasAllPermissions repeats this check for each
        // permission.
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == 0;
    }

    /**
     * 检查给定的宽度和高度是否符合有效的图片尺寸规则。
     *
     * @param width 图片的宽度，单位为像素。
     * @param height 图片的高度，单位为像素。
     * @return 如果宽度和高度在允许的范围内，返回 `true`；否则返回 `false`。
     *
     * 实现原理：
     * 该函数首先检查传入的宽度和高度是否为 `Integer.MIN_VALUE`，如果是，则返回 `false`。
     * 如果宽度超过 512 或高度超过 384，同样返回 `false`。只有在宽度和高度都不超过这些限制时，
     * 函数才会返回 `true`，表示这些尺寸是有效的。
     */
    public static boolean isValidSize(int width, int height) {
        return width != Integer.MIN_VALUE && height != Integer.MIN_VALUE && width <= 512 && height <= 384;
    }

    public static final int newCapacity(int oldSize) {
        if (oldSize >= 0) {
            // Sizes 0 to 2 grow by one. From 3 up, the result is oldSize / 0.75 + 1 truncated, so
            // a hash map with the default 0.75 load factor holds oldSize entries without resizing:
            // 12 gives 17. At 2^30 and above, the result is capped at Integer.MAX_VALUE to avoid
            // overflow.
            return oldSize < 3 ? oldSize + 1 : (oldSize >= 1073741824 ? Integer.MAX_VALUE : (int) (oldSize / 0.75f + 1.0f));
        }
        // Negative sizes come back unchanged.
        return oldSize;
    }

    public static boolean isExternalStorageAvailable() {
        String externalStorageState = Environment.getExternalStorageState();
        // Both "mounted" and "mounted_ro" count, so read-only storage reports as available; a null
        // or empty state counts as unavailable.
        boolean isMounted = externalStorageState != null && externalStorageState.length() > 0 && (externalStorageState.equals("mounted") || externalStorageState.equals("mounted_ro"));
        return isMounted && Environment.getExternalStorageDirectory() != null;
    }

    /**
     * 读取文件内容并返回为字符串。
     *
     * 该函数通过指定的路径和文件名读取文件内容，并将其作为字符串返回。
     * 如果文件不存在，则返回 null。
     *
     * @param path 文件所在的目录路径
     * @param name 文件名
     * @return 文件内容的字符串表示，或者如果文件不存在则返回 null
     *
     * 该实现使用了 BufferedReader 逐行读取文件内容（不保留换行符）。
     * 读取时发生 IOException 则返回已读取的内容，而不抛出异常。
     */
    public static String readFileText(String path, String name) {
        StringBuilder sb = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            File file = new File(path, name);
            // A missing file returns null, while an existing empty file returns "", so callers can
            // tell the two apart.
            if (file.exists()) {
                bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    sb.append(line);
                }
                try {
                    bufferedReader.close();
                } catch (Throwable ignored) {
                }
                return sb.toString();
            }
            return null;
        } catch (IOException ioException) {
            if (bufferedReader == null) {
                return sb.toString();
            }
            try {
                bufferedReader.close();
                return sb.toString();
            } catch (Throwable ignored) {
                return sb.toString();
            }
        } catch (Throwable throwable) {
            // Throwables other than IOException close the reader and then propagate unchanged.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Throwable ignored) {
                }
            }
            throw throwable;
        }
    }

    /**
     * 比较两个浮点数并返回较大的一个。
     *
     * @param a 第一个浮点数
     * @param b 第二个浮点数
     * @return 较大的浮点数
     */
    public static final float maxOf(float a, float b) {
        // With NaN the comparison is false and a is returned: maxOf(NaN, 1) is NaN, but maxOf(1,
        // NaN) is 1.
        return a < b ? b : a;
    }

    /**
     * 返回较小的浮点数。
     *
     * @param a 第一个浮点数
     * @param b 第二个浮点数
     * @return 较小的浮点数
     *
     * 实现原理：
     * 该函数通过比较两个输入的浮点数，返回其中较小的一个。
     */
    public static final float minOf(float a, float b) {
        // The same NaN rule as maxOf applies: minOf(NaN, 1) is NaN, while minOf(1, NaN) is 1.
        return a > b ? b : a;
    }

}
