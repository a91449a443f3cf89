/*
 * Collects top-level helpers for a payment bridge: starting Alipay and WeChat payments, reading
 * loosely typed Gson values, parsing "key={value};" result strings, and string, reflection,
 * hashing, gzip and coroutine utilities. Payment data arrives as a Gson JsonObject, is read
 * through the asStringOrNull-style extensions and handed to the payment SDK calls. Alipay result
 * strings go the other way, through parseKeyValueMap, which parseAlipayResultMap wraps with an
 * exception fallback. The top-level functions keep no state between calls and read only their
 * arguments plus system services such as external storage and system properties.
 */
@file:JvmName("PayJsonUtils")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.pay.util

import android.app.Activity
import android.os.Environment
import android.util.Base64
import app.util.JsBridgeUtils
import bizcontext.BizContext
import com.alipay.sdk.app.PayTask
import com.cyvofen.shadduck.utils.Logger
import com.cyvofen.x.shadduck.wxapi.WeChatHelper
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.tencent.mm.opensdk.modelpay.PayReq
import statistic.StatisticRecorder
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl
import kotlin.internal.IMPLEMENTATIONS
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass
import java.lang.Double as JavaDouble
import java.lang.Integer
import java.lang.Integer as JavaInteger
import java.lang.Byte as JavaByte
import java.lang.Character
import java.lang.Character as JavaCharacter
import java.lang.Long as JavaLong
import java.lang.Void as JavaVoid
import java.lang.Boolean as JavaBoolean
import java.lang.Float as JavaFloat
import java.lang.Short as JavaShort
import java.io.ByteArrayOutputStream
import java.io.File
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import java.util.HashMap
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import java.util.zip.GZIPOutputStream

/**
 * Only a ContinuationImpl can be intercepted; any other continuation is returned unchanged, so the
 * caller gets a continuation either way.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Continuation<T>.intercepted(): Continuation<T> =
    ((this as? ContinuationImpl)?.intercepted() ?: this) as Continuation<T>

/**
 * Runs the payment through PayTask.payV2 with the order string and pairs the returned resultStatus
 * with a tip from the table below. A missing resultStatus becomes "", and like any code not in the
 * table it gets the generic fallback tip; for example "6001" returns ("6001", its tip) and "1234"
 * returns ("1234", the fallback).
 */
fun parseAlipayResult(activity: Activity, payResult: String?): Pair<String, String> {
    val errcodeToTip = mapOf(
        "9000" to "订单支付成功",
        "8000" to "正在处理中，支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态",
        "4000" to "订单支付失败",
        "5000" to "重复请求",
        "6001" to "用户中途取消",
        "6002" to "网络连接出错",
        "6004" to "支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态"
    )

    val payTask = PayTask(activity)
    val result = payTask.payV2(payResult, true)
    val resultStatus = result["resultStatus"].orEmpty()
    val tip = errcodeToTip[resultStatus] ?: "其它支付错误"
    return Pair(resultStatus, tip)
}

/**
 * Builds a PayReq from the JSON fields and sends it. Returns false without sending when any of the
 * seven required fields is absent or not a JSON primitive. A numeric timestamp such as 12345 is
 * accepted, because asStringOrNull turns any primitive into its string form. A true result only
 * means the request was handed to WeChatHelper.
 */
fun sendWechatPayRequest(jsonObject: JsonObject): Boolean {
    val appId = jsonObject["appid"]?.asStringOrNull()
    val partnerId = jsonObject["partnerid"]?.asStringOrNull()
    val prepayId = jsonObject["prepayid"]?.asStringOrNull()
    val nonceStr = jsonObject["noncestr"]?.asStringOrNull()
    val timeStamp = jsonObject["timestamp"]?.asStringOrNull()
    val packageValue = jsonObject["package"]?.asStringOrNull()
    val sign = jsonObject["sign"]?.asStringOrNull()
    val extData = jsonObject["extData"]?.asStringOrNull()

    if (appId == null || partnerId == null || prepayId == null || nonceStr == null || timeStamp == null || packageValue == null || sign == null) {
        return false
    }

    // extData is optional. Exactly 1024 characters passes; 1025 is rejected, and the rejection is
    // logged with the raw argument.
    if (extData != null && extData.length > 1024) {
        Logger.warn("PayUtil", "Invalid ext data, extData too long: $extData, raw arg: $jsonObject")
        return false
    }

    val req = PayReq()
    req.appId = appId
    req.partnerId = partnerId
    req.prepayId = prepayId
    req.nonceStr = nonceStr
    req.timeStamp = timeStamp
    req.packageValue = packageValue
    req.sign = sign
    req.extData = extData

    WeChatHelper.sendRequest(req)
    return true
}

/**
 * Rethrows only VirtualMachineError, ThreadDeath and LinkageError. Any other throwable returns
 * normally, so the calling catch block can go on to handle it.
 */
inline fun rethrowFatal(e: Throwable) {
    when (e) {
        is VirtualMachineError,
        is ThreadDeath,
        is LinkageError -> throw e
    }
}

fun isNotBlank(char: String?): Boolean {
    return !isBlank(char)
}

/**
 * Null, "" and strings made only of whitespace, such as " \t\n", count as blank. The loop stops at
 * the first non-whitespace character.
 */
fun isBlank(char: String?): Boolean {
    if (char == null) return true
    for (i in char.indices) {
        if (!Character.isWhitespace(char[i])) {
            return false
        }
    }
    return true
}

/**
 * Deletes the external ".SystemConfig" file for the given key.
 * Returns "" when a file was deleted, otherwise null.
 */
fun clearSystemConfigFile(configGroup: String?): String? {
    // The system property of the same name is cleared first and any failure is ignored.
    // System.clearProperty rejects a null or empty key, and that must not stop the file step.
    try {
        System.clearProperty(configGroup)
    } catch (e: Throwable) {
    }
    var result: String? = ""
    if (isBlank("")) {
        // The file sits at <external storage>/.SystemConfig/<configGroup>.
        val configFile = ".SystemConfig" + File.separator + configGroup

        try {
            if (JsBridgeUtils.isExternalStorageAvailable()) {
                val sdCardPath = Environment.getExternalStorageDirectory().absolutePath
                val file = File(sdCardPath, configFile)
                // Returns "" as soon as the file was found and delete() was called, whatever
                // delete() reports.
                if (file.exists()) {
                    file.delete()
                    return result
                }
            }
        } catch (e: Exception) {
        }
        // Reached when storage is unavailable, the file is absent, or an exception was swallowed.
        result = null
    }
    return result
}

/**
 * Finds key={value} at the start of content or right after a ';' and returns the text inside the
 * braces (group 2). For "a={1};b={2}" and key "b" it returns "2". The key goes into the regex
 * unescaped, so characters such as '.' act as pattern syntax. An invalid pattern is logged and
 * ends in "?", and so does no match.
 */
fun extractConfigValue(content: String, key: String): String {
    try {
        val pattern = "(^|;)$key=\\{([^}]*?)\\}"
        val regex = Pattern.compile(pattern)
        val matcher = regex.matcher(content)
        if (matcher.find()) {
            return matcher.group(2)
        }
    } catch (t: Throwable) {
        JsBridgeUtils.logStackTrace(t)
    }
    return "?"
}

/**
 * Counts both Java whitespace and Unicode space characters, so a no-break space (U+00A0), which
 * isWhitespace rejects, also counts.
 */
fun Char.isWhitespaceOrSpace(): Boolean {
    return Character.isWhitespace(this) || Character.isSpaceChar(this)
}

/**
 * Parses "key={value};key2={value2}" into a map.
 */
fun parseKeyValueMap(content: String): MutableMap<String, String> {
    // Segments are cut at every ';', including one inside a value.
    val allSegment = Pattern.compile(";").split(content)
    val allEntry: MutableMap<String, String> = HashMap()
    allSegment.forEach { segment ->
        val end = segment.substring(0, segment.indexOf("={"))
        val key = "$end={"
        val start = segment.indexOf(key) + key.length
        // The value runs to the last '}' of the segment, so braces inside survive: "memo={a}b}"
        // gives key "memo" and value "a}b".
        val extracted = segment.substring(start, segment.lastIndexOf("}"))
        // A repeated key keeps its last value.
        allEntry[end] = extracted
    }
    return allEntry
}

/**
 * On any parse failure, including a null payResult hitting !!, the exception is recorded under
 * traceId. The prepared map with resultStatus, memo and an empty result is then returned instead.
 */
fun parseAlipayResultMap(traceId: BizContext?, payResult: String?): MutableMap<String, String> {
    val result = com.alipay.sdk.app.b_2.b(com.alipay.sdk.app.b_2.CANCELED.b())
    val resultMapVal: MutableMap<String, String> = HashMap()
    resultMapVal["resultStatus"] = Integer.toString(result.b())
    resultMapVal["memo"] = result.a()
    resultMapVal["result"] = ""
    try {
        return parseKeyValueMap(payResult!!)
    } catch (t: Throwable) {
        StatisticRecorder.recordException(
            traceId,
            "biz",
            "FormatResultEx",
            t
        )
    }
    return resultMapVal
}

/**
 * A null map and an absent key both yield default.
 */
fun Map<String, String>?.getOrDefaultValue(key: String, default: String): String {
    return if (this == null) default else this[key] ?: default
}

/**
 * Two nulls are equal; null never equals a string, not even "".
 */
infix fun String?.equalsNullable(t: String?): Boolean {
    return if (this == null) t == null else this == t
}

fun Throwable.addSuppressed(exception: Throwable) {
    // Throwable.addSuppressed throws IllegalArgumentException when an exception would suppress
    // itself, so that case is skipped.
    if (this !== exception) {
        IMPLEMENTATIONS.addSuppressed(this, exception)
    }
}

/**
 * Accepts 2..36 inclusive: 16 returns 16, while 1 or 37 throw.
 */
fun checkRadix(radix: Int): Int {
    if (2 > radix || 36 < radix) {
        throw IllegalArgumentException("radix $radix was not in valid range ${IntRange(2, 36)}")
    }
    return radix
}

@Suppress("UNCHECKED_CAST")
fun <T : Comparable<*>> compareValues(a: T?, b: T?): Int {
    // Nulls sort first. (null, 1) gives -1 and (1, null) gives 1. Two nulls or the same instance
    // give 0 without calling compareTo. Values of unrelated types fail inside compareTo.
    if (a === b) return 0
    if (a == null) return -1
    if (b == null) return 1
    return (a as Comparable<Any>).compareTo(b)
}

/**
 * Creates a coroutine from the suspend function without intercepting it.
 * Plain suspend lambdas are wrapped so that they run once when first resumed.
 */
@Suppress("UNCHECKED_CAST")
fun <T> (suspend () -> T).createCoroutineUnintercepted(completion: Continuation<T>): Continuation<Unit> {
    // A compiled suspend lambda is already a BaseContinuationImpl, so create() builds its fresh
    // state machine directly. The wrappers below handle any other implementation of the function
    // type.
    if (this is BaseContinuationImpl) {
        return this.create(completion)
    }
    val context = completion.context
    // RestrictedContinuationImpl accepts only EmptyCoroutineContext, so any other context needs
    // ContinuationImpl.
    return if (context === EmptyCoroutineContext) {
        object : RestrictedContinuationImpl(completion as Continuation<Any?>) {
            /**
             * 0 means not started, 1 means the function was invoked and may have suspended, and 2
             * means its result has been delivered.
             */
            private var label = 0

            override fun invokeSuspend(result: Result<Any?>): Any? {
                // A resume after the function suspended passes its result on and moves the label
                // from 1 to 2. Any later resume throws.
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("This coroutine had already completed")
                    }
                    label = 2
                    result.throwOnFailure()
                    return result.getOrNull()
                }
                // On the first resume, a failure passed in is rethrown before the function runs.
                // Otherwise the function is invoked with this object as its continuation, so a
                // suspension resumes here. The Function1 cast works because a suspend function
                // takes its continuation as an extra argument.
                label = 1
                result.throwOnFailure()
                return (this@createCoroutineUnintercepted as Function1<Continuation<T>, Any?>).invoke(this)
            }
        }
    } else {
        object : ContinuationImpl(completion as Continuation<Any?>, context) {
            private var label = 0

            override fun invokeSuspend(result: Result<Any?>): Any? {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("This coroutine had already completed")
                    }
                    label = 2
                    result.throwOnFailure()
                    return result.getOrNull()
                }
                label = 1
                result.throwOnFailure()
                return (this@createCoroutineUnintercepted as Function1<Continuation<T>, Any?>).invoke(this)
            }
        }
    }
}

/**
 * Creates a coroutine from the suspend function with receiver without intercepting it.
 */
@Suppress("UNCHECKED_CAST")
fun <R, T> (suspend R.() -> T).createCoroutineUninterceptedWithReceiver(
    receiver: R,
    completion: Continuation<T>
): Continuation<Unit> {
    // Same state machine as createCoroutineUnintercepted, except that receiver is passed as the
    // first argument of create() and of the invocation.
    if (this is BaseContinuationImpl) {
        return this.create(receiver, completion)
    }
    val context = completion.context
    return if (context === EmptyCoroutineContext) {
        object : RestrictedContinuationImpl(completion as Continuation<Any?>) {
            private var label = 0

            override fun invokeSuspend(result: Result<Any?>): Any? {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("This coroutine had already completed")
                    }
                    label = 2
                    result.throwOnFailure()
                    return result.getOrNull()
                }
                label = 1
                result.throwOnFailure()
                return (this@createCoroutineUninterceptedWithReceiver as Function2<R, Continuation<T>, Any?>)
                    .invoke(receiver, this)
            }
        }
    } else {
        object : ContinuationImpl(completion as Continuation<Any?>, context) {
            private var label = 0

            override fun invokeSuspend(result: Result<Any?>): Any? {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("This coroutine had already completed")
                    }
                    label = 2
                    result.throwOnFailure()
                    return result.getOrNull()
                }
                label = 1
                result.throwOnFailure()
                return (this@createCoroutineUninterceptedWithReceiver as Function2<R, Continuation<T>, Any?>)
                    .invoke(receiver, this)
            }
        }
    }
}

fun Char.equals(other: Char, ignoreCase: Boolean): Boolean {
    if (this == other) {
        return true
    }
    if (!ignoreCase) {
        return false
    }
    // Compares in upper case and then in lower case, since some characters only match after both
    // mappings; 'a' and 'A' already match at the upper-case step.
    val thisUpper = Character.toUpperCase(this)
    val otherUpper = Character.toUpperCase(other)
    return thisUpper == otherUpper || Character.toLowerCase(thisUpper) == Character.toLowerCase(otherUpper)
}

/**
 * Formats a duration as "MM:SS", or "HH:MM:SS" when it spans at least an hour.
 */
fun formatDuration(duration: Long, unit: TimeUnit): String {
    // toSeconds truncates, so 1999 milliseconds counts as 1 second.
    val totalSeconds = unit.toSeconds(duration)
    val builder = StringBuilder()
    // 3725 seconds gives 1 hour, 2 minutes and 5 seconds, printed "01:02:05"; 125 seconds gives
    // "02:05".
    val hours = totalSeconds / 3600L
    val minutes = totalSeconds % 3600L / 60L
    val seconds = totalSeconds % 60L
    if (hours > 0L) {
        // Digits are appended one at a time to pad with a leading zero. For 100 hours or more,
        // hours/10 prints several digits, so 123 hours prints "123".
        builder.append(hours / 10L)
        builder.append(hours % 10L)
        builder.append(":")
    }
    return builder.append(minutes / 10L).append(minutes % 10L).append(":")
        .append(seconds / 10L).append(seconds % 10L).toString()
}

@Suppress("UNCHECKED_CAST")
val <T : Any> KClass<T>.javaObjectType: Class<T>
    get() {
        // A primitive KClass such as Int::class holds the primitive int here; it is mapped below
        // to its boxed class, while a non-primitive class is returned as is.
        val thisJClass = (this as ClassBasedDeclarationContainer).jClass
        if (!thisJClass.isPrimitive) {
            return thisJClass as Class<T>
        }
        return when (thisJClass.name) {
            "double" -> JavaDouble::class.java
            "int" -> JavaInteger::class.java
            "byte" -> JavaByte::class.java
            "char" -> JavaCharacter::class.java
            "long" -> JavaLong::class.java
            "void" -> JavaVoid::class.java
            "boolean" -> JavaBoolean::class.java
            "float" -> JavaFloat::class.java
            "short" -> JavaShort::class.java
            else -> thisJClass
        } as Class<T>
    }

/**
 * Unwraps parameterized types down to their raw class.
 */
fun getRawClass(type: Type): Class<*> {
    var current = type
    while (current !is Class<*>) {
        // Any other Type, such as a type variable or a wildcard, throws. For List<Map<String,
        // Int>> the loop yields List.
        if (current !is ParameterizedType) {
            throw IllegalArgumentException("TODO")
        }
        current = current.rawType
    }
    return current
}

/**
 * Primitives, String and the boxed classes, Void included, count. Arrays and every other class do
 * not.
 */
fun isPrimitiveOrWrapper(type: Class<*>): Boolean {
    if (type.isPrimitive) {
        return true
    }
    if (type.equals(String::class.java)) {
        return true
    }
    if (type.equals(Integer::class.java)) {
        return true
    }
    if (type.equals(java.lang.Long::class.java)) {
        return true
    }
    if (type.equals(java.lang.Double::class.java)) {
        return true
    }
    if (type.equals(java.lang.Float::class.java)) {
        return true
    }
    if (type.equals(java.lang.Boolean::class.java)) {
        return true
    }
    if (type.equals(java.lang.Short::class.java)) {
        return true
    }
    if (type.equals(java.lang.Character::class.java)) {
        return true
    }
    if (type.equals(java.lang.Byte::class.java)) {
        return true
    }
    if (type.equals(java.lang.Void::class.java)) {
        return true
    }
    return false
}

/**
 * Returns null for blank input or when SHA-1 is unavailable. Otherwise it returns 40 lowercase hex
 * characters, two per byte of the 20-byte digest. "%02x" prints a negative byte as its unsigned
 * value, so -1 gives "ff".
 */
fun sha1Hex(content: String?): String? {
    try {
        if (isBlank(content)) {
            return null
        }
        val digest = MessageDigest.getInstance("SHA-1")
        digest.update(content!!.toByteArray(Charsets.UTF_8))
        val bytes = digest.digest()
        val builder = StringBuilder()
        for (i in bytes.indices) {
            builder.append(String.format("%02x", bytes[i]))
        }
        return builder.toString()
    } catch (e: Exception) {
        return null
    }
}

/**
 * Any primitive is converted, so 12 and true give "12" and "true". Objects, arrays and JsonNull
 * give null.
 */
fun JsonElement.asStringOrNull(): String? {
    if (isJsonPrimitive) {
        return asString
    }
    return null
}

/**
 * A non-numeric string such as "abc" makes asLong throw; the error is logged and null is returned,
 * while "12" gives 12.
 */
fun JsonElement.asLongOrNull(): Long? {
    if (isJsonPrimitive) {
        try {
            return asLong
        } catch (ignore: Exception) {
            Logger.warn("GsonHelper", "Error parsing JsonElement as Long: %s", this)
        }
    }
    return null
}

/**
 * Same pattern as asLongOrNull, with Gson's int conversion.
 */
fun JsonElement.asIntOrNull(): Int? {
    if (isJsonPrimitive) {
        try {
            return asInt
        } catch (ignore: Exception) {
            Logger.warn("GsonHelper", "Error parsing JsonElement as Float: %s", this)
        }
    }
    return null
}

/**
 * Strings go through Gson's boolean conversion; anything that is not a primitive gives null.
 */
fun JsonElement.asBooleanOrNull(): Boolean? {
    if (isJsonPrimitive) {
        try {
            return asBoolean
        } catch (ignore: Exception) {
            Logger.warn("GsonHelper", "Error parsing JsonElement as Boolean: %s", this)
        }
    }
    return null
}

/**
 * Returns the element as an object, parsing it again while it is a JSON-encoded string.
 */
fun JsonElement.asJsonObjectOrNull(): JsonObject? {
    var element = this
    if (element.isJsonObject) {
        return element.asJsonObject
    }
    // Unwraps values encoded more than once: the string {"a":1} parses to an object and is
    // returned, while a string holding another JSON string is parsed again on the next pass. A
    // string that parses to a number or an array ends the loop with null. Malformed text makes
    // parseString throw out of this function.
    while (element.isJsonPrimitive && (element as JsonPrimitive).isString) {
        val parsed = JsonParser.parseString(element.asString)
        // A bare word such as "ok" parses to itself; stop rather than loop forever.
        if (parsed == element) break
        element = parsed
        if (element.isJsonObject) {
            return element.asJsonObject
        }
    }
    return null
}

fun JsonElement.asJsonArrayOrNull(): JsonArray? {
    if (isJsonArray) {
        return asJsonArray
    }
    return null
}

/**
 * Gzips the string and prefixes it with its little-endian length, encoded as URL-safe Base64.
 */
fun String.encodeGzipBase64(): String {
    var gzipData: String
    try {
        // The prefix holds this.length, the count of UTF-16 chars rather than UTF-8 bytes, so for
        // "é" it is 1 while two bytes are gzipped.
        var dataLen= ByteBuffer.allocate(4)
            .order(ByteOrder.LITTLE_ENDIAN)
            .putInt(this.length)
            .array()

        val os = ByteArrayOutputStream(this.length)
        val gzipOs = GZIPOutputStream(os)
        gzipOs.write(this.toByteArray(Charsets.UTF_8))
        // Closing the gzip stream writes its trailer, so os is read only after this point.
        gzipOs.close()
        os.close()

        var finalData = ByteArray(4 + os.toByteArray().size)
        System.arraycopy(dataLen, 0, finalData, 0, 4)
        System.arraycopy(os.toByteArray(), 0, finalData, 4, os.toByteArray().size)
        // URL_SAFE uses '-' and '_' but keeps padding and line wrapping, because NO_PADDING and
        // NO_WRAP are not set.
        gzipData = Base64.encodeToString(finalData, Base64.URL_SAFE)
    } catch (ex: Exception) {
        // Even empty input produces a non-empty result, so "" marks a failure.
        gzipData = ""
    }
    return gzipData
}
