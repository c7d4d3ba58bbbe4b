/*
 * Every toast method ends in post, which uses the given context or else AppContext.get(), then
 * shows the toast at once on the main thread or hands it to a main-looper Handler. The other names
 * only forward, and the three scope getters return the same owner.lifecycleScope.
 */
package util

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.work.constraints2.AppContext

/**
 * Shows short and long toasts from any thread, and gives a lifecycle owner's coroutine scope.
 */
object ToastUtil {
    /**
     * Created on first use; anything posted to it runs on the main thread.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * text receives the resolved context, so a resource id is still looked up when the caller
     * passes null.
     */
    private fun post(context: Context?, duration: Int, text: (Context) -> CharSequence) {
        val ctx = context ?: AppContext.get()
        val show = { Toast.makeText(ctx, text(ctx), duration).show() }
        // Off the main thread, the call returns before the toast shows.
        if (Looper.myLooper() == Looper.getMainLooper()) show() else mainHandler.post(show)
    }

    @JvmStatic
    @JvmOverloads
    fun showToast(resId: Int, context: Context? = null) = post(context, Toast.LENGTH_SHORT) { it.getString(resId) }

    @JvmStatic
    @JvmOverloads
    fun showToast(text: CharSequence?, context: Context? = null) = post(context, Toast.LENGTH_SHORT) { text ?: "" }

    @JvmStatic
    @JvmOverloads
    fun showToastLong(resId: Int, context: Context? = null) = post(context, Toast.LENGTH_LONG) { it.getString(resId) }

    @JvmStatic
    @JvmOverloads
    fun show(resId: Int, context: Context? = null) = showToast(resId, context)

    @JvmStatic
    @JvmOverloads
    fun showMessage(resId: Int, context: Context? = null) = showToast(resId, context)

    @JvmStatic
    @JvmOverloads
    fun toast(text: CharSequence?, context: Context? = null) = showToast(text, context)

    @JvmStatic
    fun lifecycleScope(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope

    @JvmStatic
    fun getScope(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope

    @JvmStatic
    fun scopeOf(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope
}

fun showToast(resId: Int) = ToastUtil.showToast(resId)
