/*
 * Coroutine body that clears the WebView cache of the browser host held in TabManager.browser;
 * passing true to clearCache includes disk files. create builds a fresh instance for each run, and
 * invoke runs it once with Unit. It returns Unit when a host exists. When TabManager.browser is
 * null, nothing is cleared and it returns null.
 */
package app.browser.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import com.facebook.login.v_2;

import app.screenshot.TabManager;
import app.browser.chrome.WebViewHost;

public final class ClearCacheLambda extends SuspendLambda implements Function2<Object, Object, Object> {

    public ClearCacheLambda(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ClearCacheLambda) create((CoroutineScope) scope, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ClearCacheLambda(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        v_2.J(obj);
        int i = TabManager.nextTabId;
        WebViewHost webViewHost =
                TabManager.browser;
        if (webViewHost != null) {
            webViewHost.getWebView().clearCache(true);
            return Unit.INSTANCE;
        }
        return null;
    }
}
