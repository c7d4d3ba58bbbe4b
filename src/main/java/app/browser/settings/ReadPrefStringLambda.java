/*
 * Coroutine body that reads one string preference and returns it as the coroutine result. The
 * preferences and key are fixed at construction and copied into each instance that create makes.
 * invoke creates one and runs it with Unit.
 */
package app.browser.settings;

import android.content.SharedPreferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import com.facebook.login.v_2;

public final class ReadPrefStringLambda extends SuspendLambda implements Function2<Object, Object, Object> {

    public final String key;
    public final SharedPreferences preferences;

    public ReadPrefStringLambda(SharedPreferences sharedPreferences, String key, Continuation continuation) {
        super(2, continuation);
        this.preferences = sharedPreferences;
        this.key = key;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ReadPrefStringLambda) create((CoroutineScope) scope, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ReadPrefStringLambda(this.preferences, this.key, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        v_2.J(obj);
        // A missing key yields the empty string; a non-string value stored under the key makes
        // getString throw ClassCastException.
        return this.preferences.getString(this.key, "");
    }
}
