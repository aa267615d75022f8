/*
 * Groups stateless static helpers. MediaFormat helpers copy color, HDR and codec-specific data
 * while skipping -1 values. getEffectiveAdUnitId picks a unit id by prefix-matching a path against
 * regex lists through hasRegexMatch. formatTemplate and formatTemplateSafe fill %s placeholders
 * leniently. The log helpers attach a cause-aware stack trace built by appendStackTrace, and the
 * script helpers build call strings and pass them to the view's q method.
 */
package app.media.util

import android.media.MediaFormat
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import androidx.media2.exoplayer.external.video.ColorInfo
import ff.a1_2
import ff.q_2
import ads.util.do_
import ads.util.jy
import ads.util.mt
import app.coroutine.context.n_2
import j8.o_2
import l8.r0_2
import java.net.UnknownHostException
import java.nio.ByteBuffer
import java.util.logging.Level
import java.util.logging.Logger
import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.math.hypot
import org.json.JSONArray
import org.json.JSONObject

object MediaAdUtils {

    /**
     * Leaves the format untouched when colorInfo is null. Each integer field equal to -1 is
     * skipped. HDR static info is set only when present, wrapped around the same byte array
     * without copying.
     */
    @JvmStatic
    fun setColorInfo(format: MediaFormat, colorInfo: ColorInfo?) {
        if (colorInfo != null) {
            setIntegerIfValid(format, MediaFormat.KEY_COLOR_TRANSFER, colorInfo.colorTransfer)
            setIntegerIfValid(format, MediaFormat.KEY_COLOR_STANDARD, colorInfo.colorSpace)
            setIntegerIfValid(format, MediaFormat.KEY_COLOR_RANGE, colorInfo.colorRange)

            val hdrStaticInfo = colorInfo.hdrStaticInfo
            if (hdrStaticInfo != null) {
                format.setByteBuffer(MediaFormat.KEY_HDR_STATIC_INFO, ByteBuffer.wrap(hdrStaticInfo))
            }
        }
    }

    // Runs the block without dispatching; returns its result, or COROUTINE_SUSPENDED while it is still pending
    @JvmStatic
    fun <T, R> runCoroutineBlock(coroutine: n_2<T>, receiver: R, block: suspend R.() -> T): Any? {
        val result: Any? = try {
            block.startCoroutineUninterceptedOrReturn(receiver, coroutine)
        } catch (e: Throwable) {
            // A synchronous throw is not rethrown here; it becomes a q_2 value that goes through
            // coroutine.v like a normal result, and it is thrown again below if v hands a q_2
            // back.
            q_2(e, false, 2)
        }
        if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        // The value returned by coroutine.v decides the outcome: a1_2.b means still pending, a q_2
        // has its a thrown, an ff.r0_2 is unwrapped to its a, and anything else is returned as is.
        val state = coroutine.v(result)
        if (state === a1_2.b) return COROUTINE_SUSPENDED
        if (state is q_2) throw state.a
        return if (state is ff.r0_2) state.a else state
    }

    /**
     * Returns true at the first pattern that matches at the start of value. Because it uses
     * lookingAt, the pattern need not cover the whole string: "/12" matches "/123/x" but not
     * "/x/12". A null array or value, or an empty array, gives false.
     */
    @JvmStatic
    fun hasRegexMatch(regexArray: JSONArray?, value: String?): Boolean {
        if (regexArray == null || value == null) return false
        for (i in 0 until regexArray.length()) {
            val regexStr = regexArray.optString(i)
            try {
                if (Pattern.compile(regexStr).matcher(value).lookingAt()) {
                    return true
                }
            } catch (e: PatternSyntaxException) {
                // A pattern that fails to compile is reported through jy.d with the client state
                // fields and then skipped, so later patterns are still tried.
                val clientState = o_2.B.g
                jy.d(clientState.e, clientState.f).a(e, "RtbAdapterMap.hasAtleastOneRegexMatch")
            }
        }
        return false
    }

    /**
     * Euclidean distance computed in double: from (0,0) to (3,4) it gives 5.
     */
    @JvmStatic
    fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float =
        hypot((x2 - x1).toDouble(), (y2 - y1).toDouble()).toFloat()

    /**
     * t = 0 gives a and t = 1 gives b; with a = 0, b = 8 and t = 0.25 the result is 2. A t outside
     * 0..1 extrapolates.
     */
    @JvmStatic
    fun lerp(a: Float, b: Float, t: Float): Float = a * (1f - t) + b * t

    @JvmStatic
    fun setIntegerIfValid(format: MediaFormat, key: String, value: Int) {
        // -1 marks an unset value, so the key is left absent from the format rather than stored as
        // -1.
        if (value != -1) format.setInteger(key, value)
    }

    @JvmStatic
    fun setCsdBuffers(format: MediaFormat, buffers: List<ByteArray>) {
        // Keys are csd-0, csd-1 and so on, in list order, with the arrays wrapped without copying;
        // an empty list adds no keys.
        for (i in buffers.indices) {
            format.setByteBuffer("csd-$i", ByteBuffer.wrap(buffers[i]))
        }
    }

    /**
     * Maps 0..5 to value + 1, so 3 gives 4. Any other value, such as -1 or 6, falls back to 1, the
     * same result as for 0.
     */
    @JvmStatic
    fun findEnumForValue(value: Int): Int {
        val entries = intArrayOf(1, 2, 3, 4, 5, 6)
        for (entry in entries) {
            if (entry - 1 == value) return entry
        }
        return 1 // default to first
    }

    @JvmStatic
    fun nullToEmpty(`object`: String?): String = `object` ?: ""

    /**
     * Replaces each %s with the next argument in order. Leftover arguments are appended in
     * brackets, and leftover placeholders stay literal. Example: ("a %s b", 1, 2) puts 1 at the
     * first %s, finds no second one, and yields "a 1 b [2]"; ("%s and %s", "x") yields "x and %s".
     */
    @JvmStatic
    fun formatTemplate(template: String, vararg args: Any?): String {
        @Suppress("UNCHECKED_CAST")
        val args = args as Array<Any?>
        val placeholder = "%s"
        // The capacity allows an estimated 16 characters per argument; the builder still grows if
        // that is too small.
        val result = StringBuilder(template.length + (16 * args.size))
        var searchIndex = 0
        var argIndex = 0

        for (i in args.indices) {
            args[i] = when (args[i]) {
                null -> "null" // Handle null arguments
                else -> try {
                    // A throwing toString does not abort formatting: the argument becomes
                    // "<class@identityHash threw ExceptionClass>" and the exception is logged as a
                    // warning.
                    args[i].toString()
                } catch (e: Exception) {
                    val classname = args[i]!!.javaClass.name
                    val hashCode = Integer.toHexString(System.identityHashCode(args[i]))
                    val identityString = "$classname@$hashCode"

                    Logger.getLogger("com.google.common.base.Strings").logp(
                        Level.WARNING, "com.google.common.base.Strings", "lenientToString",
                        ("Exception during lenientFormat for $identityString"), e
                    )

                    "<$identityString threw ${e.javaClass.name}>"
                }
            }
        }

        while (argIndex < args.size) {
            val placeholderIndex = template.indexOf(placeholder, searchIndex)
            if (placeholderIndex == -1) break
            result.append(template, searchIndex, placeholderIndex)
            result.append(args[argIndex])
            searchIndex = placeholderIndex + placeholder.length
            argIndex++
        }
        // The template tail after the last used placeholder is always copied, including any unused
        // %s.
        result.append(template, searchIndex, template.length)

        if (argIndex < args.size) {
            result.append(" [")
            result.append(args[argIndex])
            for (i in argIndex + 1 until args.size) {
                result.append(", ")
                result.append(args[i])
            }
            result.append(']')
        }
        return result.toString()
    }

    @JvmStatic
    fun formatTemplateSafe(template: String, vararg args: Any?): String {
        @Suppress("UNCHECKED_CAST")
        val args = args as Array<Any?>
        val placeholder = "%s"
        val builder = StringBuilder(template.length + (16 * args.size))
        var lastIndex = 0
        var i = 0

        while (i < args.size) {
            var arg = args[i]

            if (arg == null) {
                args[i] = "null"
            } else {
                try {
                    args[i] = arg.toString()
                } catch (e: Exception) {
                    val classname = arg.javaClass.name
                    val hashCode = Integer.toHexString(System.identityHashCode(arg))
                    val identityString = "$classname@$hashCode"
                    Logger.getLogger("com.google.common.base.Strings")
                        .logp(
                            Level.WARNING, "com.google.common.base.Strings", "lenientToString",
                            "Exception during lenientFormat for $identityString", e
                        )
                    args[i] = "<$identityString threw ${e.javaClass.name}>"
                }
            }
            i++
        }

        var argIndex = 0
        while (argIndex < args.size) {
            val placeholderIndex = template.indexOf(placeholder, lastIndex)
            if (placeholderIndex == -1) break

            builder.append(template, lastIndex, placeholderIndex)
            builder.append(args[argIndex])
            lastIndex = placeholderIndex + placeholder.length
            argIndex++
        }

        builder.append(template, lastIndex, template.length)

        // Handle remaining arguments
        if (argIndex < args.size) {
            builder.append(" [")
            builder.append(args[argIndex])
            for (j in argIndex + 1 until args.size) {
                builder.append(", ").append(args[j])
            }
            builder.append(']')
        }

        return builder.toString()
    }

    @JvmStatic
    fun getEffectiveAdUnitId(effectiveIds: JSONObject?, adUnitPath: String?, strategy: String): String {
        if (effectiveIds == null) return ""
        val array = effectiveIds.optJSONArray(strategy) ?: return ""
        for (i in 0 until array.length()) {
            val geoTarget = array.optJSONObject(i) ?: continue
            val including = geoTarget.optJSONArray("including")
            val excluding = geoTarget.optJSONArray("excluding")
            if (hasRegexMatch(including, adUnitPath) && !hasRegexMatch(excluding, adUnitPath)) {
                return geoTarget.optString("effective_ad_unit_id", "")
            }
        }
        return ""
    }

    @JvmStatic
    fun encodeBase64(binary: ByteArray, webSafe: Boolean): String {
        // Web-safe mode combines URL_SAFE, NO_PADDING and NO_WRAP, so it uses - and _ and writes
        // no trailing = or line breaks. Otherwise the standard alphabet with padding is used,
        // still on one line.
        val flags = if (webSafe) Base64.URL_SAFE or Base64.NO_PADDING.let { it or Base64.NO_WRAP } else Base64.NO_WRAP
        return Base64.encodeToString(binary, flags)
    }

    @JvmStatic
    fun decodeBase64(ascii: String, webSafe: Boolean): ByteArray {
        val flags = if (webSafe) Base64.URL_SAFE or Base64.NO_PADDING.let { it or Base64.NO_WRAP } else Base64.NO_WRAP
        val decoded = Base64.decode(ascii, flags)
        // Exceptions raised by the decoder propagate. This check also rejects non-empty input that
        // decodes to zero bytes, while empty input returns an empty array.
        require(!(decoded.isEmpty() && ascii.isNotEmpty())) { "Unable to decode $ascii" }
        return decoded
    }

    @JvmStatic
    fun appendStackTrace(msg: String, tr: Throwable?): String {
        var useMsg = msg
        var trace: String? = null
        if (tr != null) {
            var currentCause: Throwable? = tr
            while (currentCause != null) {
                if (currentCause is UnknownHostException) {
                    trace = "UnknownHostException (no network)"
                    break
                }
                currentCause = currentCause.cause
            }
            if (trace == null) {
                // Leading and trailing characters up to space are trimmed, and tabs become four
                // spaces so the added indentation lines up.
                trace = Log.getStackTraceString(tr).trim { it <= ' ' }.replace("\t", "    ")
            }
        }
        if (!TextUtils.isEmpty(trace)) {
            useMsg += "\n  " + trace!!.replace("\n", "\n  ") + '\n'
        }
        return useMsg
    }

    @JvmStatic
    fun logWarning(tag: String, msg: String, tr: Throwable?) {
        Log.w(tag, appendStackTrace(msg, tr))
    }

    @JvmStatic
    fun logError(tag: String, msg: String, tr: Throwable?) {
        Log.e(tag, appendStackTrace(msg, tr))
    }

    @JvmStatic
    fun logDebug(msg: String) {
        // The result of do_.a.o() is cast to Boolean, so the message reaches r0_2.d only when it
        // is true; a null or non-Boolean result throws.
        if (do_.a.o() as Boolean) {
            r0_2.d(msg)
        }
    }

    @JvmStatic
    fun sendJsCall(view: mt, func: String, args: String) {
        view.q("$func($args);")
    }

    @JvmStatic
    fun dispatchAfmaEvent(view: mt, message: String, data: JSONObject) {
        val dataString = data.toString()
        // message is placed inside single quotes as is, so it must not contain quotes or
        // backslashes, and data is inserted as a JSON literal. The || fallback makes the call a
        // no-op when window.AFMA_ReceiveMessage is undefined.
        val eventJs = "(window.AFMA_ReceiveMessage || function() {})('$message',$dataString);"
        r0_2.d("Dispatching AFMA event: $eventJs")
        view.q(eventJs)
    }

}
