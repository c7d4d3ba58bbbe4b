// Static helpers the decompiled code calls under an obfuscated name: Kotlin, Room, coroutines, serialization, material and request helpers.
package com.facebook.login;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import androidx.room.util.CursorUtil;
import com.google.android.material.resources.MaterialAttributes;
import java.util.regex.Pattern;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KType;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.internal.OnUndeliveredElementKt;
import kotlinx.coroutines.internal.UndeliveredElementException;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializersKt;
import kotlinx.serialization.modules.SerializersModule;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Two kinds of static members: permission-group arrays of Manifest permission names, and one-line
 * forwarders whose result and exceptions are those of the library call they wrap.
 */
public final class v_2 {
    // Permission group CALENDAR
    public static final String[] d = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
    // Permission group CAMERA
    public static final String[] e = {Manifest.permission.CAMERA};
    // Permission group CONTACTS
    public static final String[] f = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.GET_ACCOUNTS};
    // Permission group LOCATION
    public static final String[] g = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    // Permission group MICROPHONE
    public static final String[] h = {Manifest.permission.RECORD_AUDIO};
    // Permission group PHONE
    public static final String[] i = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG, Manifest.permission.ADD_VOICEMAIL, Manifest.permission.USE_SIP, Manifest.permission.PROCESS_OUTGOING_CALLS};
    // Permission group SENSORS
    public static final String[] j = {Manifest.permission.BODY_SENSORS};
    // Permission group SMS
    public static final String[] k = {Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_WAP_PUSH, Manifest.permission.RECEIVE_MMS};
    // Permission group STORAGE
    public static final String[] l = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    // Permission group ACTIVITY_RECOGNITION
    public static final String[] m = {Manifest.permission.ACTIVITY_RECOGNITION};

    /**
     * The private constructor keeps other classes from creating instances, so every member is used
     * statically.
     */
    private v_2() {
    }

    // CursorUtil.getColumnIndexOrThrow
    public static int r(Cursor cursor, String name) {
        // Throws instead of returning -1 when the column is missing, so the code fails where the
        // query and the reader disagree.
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }

    // CursorUtil.getColumnIndex
    public static int q(Cursor cursor, String name) {
        // Returns -1 for a missing column, so callers must check the index before reading with it.
        return CursorUtil.getColumnIndex(cursor, name);
    }

    // ResultKt.throwOnFailure
    public static void J(Object result) {
        // If the value is a failed kotlin.Result, its exception is thrown here; any other value
        // returns normally and the caller may then use it.
        ResultKt.throwOnFailure(result);
    }

    // Serializer for a KType: throwing lookup (SerializersKt.serializer) or SerializersKt.serializerOrNull
    public static KSerializer<Object> H(SerializersModule module, KType type, boolean failOnMissing) {
        // Chooses between the two lookups: with failOnMissing true a type without a serializer
        // throws SerializationException; with false the result is null and the caller must handle
        // it.
        return failOnMissing ? SerializersKt.serializer(module, type) : SerializersKt.serializerOrNull(module, type);
    }

    // OnUndeliveredElementKt.callUndeliveredElementCatchingException
    public static <E> UndeliveredElementException h(Function1<? super E, Unit> onUndeliveredElement, E element, UndeliveredElementException undeliveredElementException) {
        // Runs the handler on the element and returns null when it succeeds and nothing was passed
        // in. A handler exception is wrapped in a new UndeliveredElementException, or added as
        // suppressed to the one passed in, so one exception can gather the failures of several
        // elements.
        return OnUndeliveredElementKt.callUndeliveredElementCatchingException(onUndeliveredElement, element, undeliveredElementException);
    }

    // CoroutineExceptionHandlerKt.handleCoroutineException
    public static void A(CoroutineContext context, Throwable exception) {
        // Gives the exception to the context's CoroutineExceptionHandler when it has one,
        // otherwise to the global handlers and the thread's uncaught-exception handler.
        CoroutineExceptionHandlerKt.handleCoroutineException(context, exception);
    }

    // Whole-input regex match (Pattern.matches)
    public static boolean B(String regex, CharSequence input) {
        // The regex is compiled again on every call and must cover the whole input: "a.c" matches
        // "abc" but not "xabc". A malformed regex throws PatternSyntaxException.
        return Pattern.matches(regex, input);
    }

    // Common request body for the API service: an empty JSON object
    public static RequestBody s() {
        // A new two-character body "{}" is built on each call, sent with Content-Type
        // application/json; charset=utf-8.
        return RequestBody.create("{}", MediaType.get("application/json; charset=utf-8"));
    }

    // MaterialAttributes.resolveOrThrow
    public static int F(Context context, int attributeResId, String errorMessageComponent) {
        // Returns the theme attribute's resolved data; if the theme does not define it, an
        // IllegalArgumentException is thrown, and errorMessageComponent names the caller in its
        // message.
        return MaterialAttributes.resolveOrThrow(context, attributeResId, errorMessageComponent);
    }
}
