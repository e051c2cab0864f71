/*
 * Groups stateless helpers that each do one small step: appending values to string builders,
 * writing log lines, applying a callback to one element of a string or unsigned array, reading a
 * remembered Compose value, and forwarding errors to SDK listeners. Methods share no state and
 * never call each other; each one only reads or mutates its arguments. The suppressions let the
 * file call declarations that are not normally visible, such as noImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE")

package cn.bravovio.learn

import android.util.Base64
import android.util.Log

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.tencent.open.utils.p_2
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError

import kotlin.KotlinNothingValueException
import kotlin.ranges.IntRange
import kotlin.sequences.Sequence

import kotlinx.coroutines.flow.noImpl

import okio.Path

object MiscUtils {

    /**
     * Appends the exception text, then passes everything the builder holds, including earlier
     * content, to target.a.
     */
    fun reportThrowable(e: Throwable, builder: StringBuilder, target: com.igexin.c.a.c.a.c) {
        builder.append(e.toString())
        target.a(builder.toString())
    }

    /**
     * Adds the range's last value, not its size: i = 2 and 1..5 give 7, and an empty 5..1 still
     * gives 2 + 1 = 3; Int overflow wraps silently.
     */
    fun addIntRangeEnd(i: Int, range: IntRange): Int {
        return i + range.last
    }

    fun charSequenceLength(charSequence: CharSequence, charSequenceName: String, function: Function1<*, *>, functionName: String): Int {
        return charSequence.length
    }

    /**
     * toUInt keeps the bits of a negative b, so the sum wraps: a = 5u and b = -1 add 4294967295u
     * and give 4u.
     */
    fun addToUInt(a: UInt, b: Int): UInt {
        return a + b.toUInt()
    }

    /**
     * Must run inside an open replace group: it ends that group and opens a new one under key, so
     * the value read belongs to the new group, which the caller must end.
     */
    fun rememberReplaceGroupValue(composer: Composer, key: Int): Any? {
        composer.endReplaceGroup()
        composer.startReplaceGroup(key)
        return composer.rememberedValue()
    }

    /**
     * The !! throws NullPointerException on a null sequence, and a bad index throws before the
     * lambda runs.
     */
    fun mapCharAt(charSequence: kotlin.CharSequence?, index: Int, lambda: Function1<Any?, Any?>): Any? {
        return lambda.invoke(charSequence!!.get(index))
    }

    /**
     * The unsigned element is boxed for the untyped lambda, as in the next three helpers.
     */
    fun mapUByteAt(uByteArray: kotlin.UByteArray, index: Int, lambda: Function1<Any?, Any?>): Any? {
        return lambda.invoke(uByteArray.get(index))
    }

    fun mapUIntAt(uIntArray: kotlin.UIntArray, index: Int, lambda: Function1<Any?, Any?>): Any? {
        return lambda.invoke(uIntArray.get(index))
    }

    fun mapULongAt(uLongArray: kotlin.ULongArray, index: Int, lambda: Function1<Any?, Any?>): Any? {
        return lambda.invoke(uLongArray.get(index))
    }

    fun mapUShortAt(uShortArray: kotlin.UShortArray, index: Int, lambda: Function1<Any?, Any?>): Any? {
        return lambda.invoke(uShortArray.get(index))
    }

    fun appendExceptionString(e: Exception, builder: StringBuilder): String {
        builder.append(e.toString())
        return builder.toString()
    }

    /**
     * The call's result is dropped; the returned string depends only on str3 and str4.
     */
    fun concatAfterCheck(str1: String, str2: String, str3: String, str4: String): String {
        com.igexin.c.a.c.a_2.a(str1, str2)
        return str3 + str4
    }

    fun concatPath(path: Path, str: String): String {
        return StringBuilder(str).append(path).toString()
    }

    fun buildStringBuilder(
        number: Int,
        prefix: String,
        first: String,
        second: String,
        third: String,
    ): StringBuilder {
        // Returns the builder so callers can keep appending: 3, "n=", "a", "b", "c" give n=3abc.
        return StringBuilder(prefix).append(number).append(first).append(second).append(third)
    }

    fun putNewList(
        map: LinkedHashMap<Any?, Any?>,
        key: Any?
    ): ArrayList<Any?> {
        // Any list already under key is replaced, not reused; LinkedHashMap keeps the key's
        // original iteration position on replacement.
        val value = ArrayList<Any?>()
        map[key] = value
        return value
    }

    fun iterateChecked(
        iterable: Iterable<*>,
        iterableName: String,
        function: Function1<*, *>,
        functionName: String
    ): Iterator<*> {
        return iterable.iterator()
    }

    fun iterateSequenceChecked(
        iterable: Sequence<*>,
        iterableName: String,
        function: Function1<*, *>,
        functionName: String
    ): Iterator<*> {
        return iterable.iterator()
    }

    // noImpl always throws; the returned exception is only reached if it does not
    fun noImplementation(): KotlinNothingValueException {
        noImpl()
        return KotlinNothingValueException()
    }

    @Composable
    fun addVerticalSpacer(
        padding: Float,
        modifier: Modifier.Companion
    ): Unit {
        Spacer(modifier = modifier.height(padding.dp))
    }

    fun logRange(first: Int, second: Int, prefix: String, separator: String, tag: String): Unit {
        // Prefix "range ", 1, "-", 5 log "range 1-5" at info level under tag.
        Log.i(tag, (StringBuilder(prefix).append(first).append(separator).append(second)).toString())
    }

    fun notifyUiError(errorCode: Int, errorMessage: String, errorDetail: String, iUiListener: IUiListener): Unit {
        iUiListener.onError(UiError(errorCode, errorMessage, errorDetail))
    }

    fun logExceptionError(
        exception: Exception,
        stringBuilder: StringBuilder,
        string: String
    ): Unit {
        // A null message is appended as the text "null".
        stringBuilder.append(exception.message)
        com.tencent.mm.opensdk.utils.Log.e(string, stringBuilder.toString())
    }

    fun appendBase64Encoded(text: String, flags: Int, stringBuilder: StringBuilder, stringBuffer: StringBuffer): Unit {
        // The builder keeps the encoded text, and the buffer receives everything the builder
        // holds, not just this piece.
        stringBuilder.append(Base64.encodeToString(p_2.j(text), flags))
        stringBuffer.append(stringBuilder.toString())
    }

    fun appendCharChecked(stringBuffer: StringBuilder, char: Char, stringBuilder: StringBuilder, string: String, string2: String): Unit {
        stringBuffer.append(char)
    }

    fun appendFour(stringBuilder: StringBuilder, arg1: String, arg2: String, arg3: String, arg4: String): Unit {
        stringBuilder.append(arg1)
            .append(arg2)
            .append(arg3)
            .append(arg4)
    }

    fun appendCheckedPair(stringBuilder: StringBuilder, builderName: String, text: String, otherBuilder: StringBuilder, otherBuilderName: String): Unit {
        stringBuilder.append(text)
    }

    /**
     * Booleans print as true or false: true, ",", false, ";" give "true,false;".
     */
    fun appendBooleans(builder: StringBuilder, first: Boolean, firstSuffix: String, second: Boolean, secondSuffix: String): Unit {
        builder.append(first)
            .append(firstSuffix)
            .append(second)
            .append(secondSuffix)
    }
}
