/*
 * Lets Java callers start coroutines and switch contexts by passing suspend lambdas in their
 * compiled Function2 form. Each entry casts that form back to a Kotlin suspend block and hands it
 * to kotlinx.coroutines launch or withContext. Separately, a bind call adds a
 * LifecycleEventObserver that pauses a Lottie view or Animator on ON_PAUSE and resumes it on
 * ON_RESUME. On ON_DESTROY the observer strips the listeners and cancels through releaseLottie or
 * releaseAnimator. Each bind call adds one more observer to the lifecycle it is given.
 */
package app.coroutine

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.airbnb.lottie.LottieAnimationView
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch as launchIn

/**
 * kotlinx.coroutines launch/withContext as the decompiled callers call them, and the lifecycle bindings of Lottie views and animators.
 */
object CoroutineLauncher {
    /**
     * A suspend lambda with a CoroutineScope receiver compiles to a function of the scope and a
     * Continuation, which is what lets this cast line up; the cast is unchecked, so the block's
     * parameter types are not verified here.
     */
    @Suppress("UNCHECKED_CAST")
    private fun asSuspend(block: Function2<CoroutineScope, Continuation<Any?>, Any?>) = block as suspend CoroutineScope.() -> Any?

    /** launch with the default-argument mask: bit 1 = no context given, bit 2 = no start given. */
    @JvmStatic
    @JvmOverloads
    fun launch(scope: CoroutineScope, context: CoroutineContext?, block: Function2<CoroutineScope, Continuation<Any?>, Any?>, mask: Int = 0): Job =
        @Suppress("UNCHECKED_CAST")
        launchMasked(scope, context, block as suspend CoroutineScope.() -> Unit, mask)

    /**
     * Needs its own JVM name because its suspend block erases to the same Function2 signature as
     * the launch above, and the two would clash.
     */
    @JvmStatic
    @JvmName("launchSuspend")
    fun launch(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        launchMasked(scope, context, block, mask)

    /**
     * Has no JvmOverloads, so Java callers pass every argument; EmptyCoroutineContext means the
     * coroutine runs in the scope's own context.
     */
    @JvmStatic
    @JvmName("launchBlock")
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit
    ): Job = scope.launchIn(context, start, block)

    private fun launchMasked(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit, mask: Int): Job {
        // Bit 1 or a null context both fall back to EmptyCoroutineContext. For example, mask 3
        // with Dispatchers.IO still launches in the scope's context.
        val ctx = if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context
        // The start is DEFAULT whatever bit 2 says, so the coroutine is scheduled at once.
        return scope.launchIn(ctx, CoroutineStart.DEFAULT, block)
    }

    /**
     * The Function2 block is typed to return Any?, so the result comes back untyped and the caller
     * casts it; the suspend overload below keeps T.
     */
    @JvmStatic
    suspend fun withContext(context: CoroutineContext, block: Function2<CoroutineScope, Continuation<Any?>, Any?>): Any? =
        kotlinx.coroutines.withContext(context, asSuspend(block))

    @JvmStatic
    @JvmName("withContextSuspend")
    suspend fun <T> withContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        kotlinx.coroutines.withContext(context, block)

    /**
     * The same call as withContext under another name.
     */
    @JvmStatic
    suspend fun withDispatcher(context: CoroutineContext, block: Function2<CoroutineScope, Continuation<Any?>, Any?>): Any? =
        kotlinx.coroutines.withContext(context, asSuspend(block))

    @JvmStatic
    @JvmName("withDispatcherSuspend")
    suspend fun <T> withDispatcher(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        kotlinx.coroutines.withContext(context, block)

    /**
     * The same call as withContext under another name.
     */
    @JvmStatic
    suspend fun runWithContext(context: CoroutineContext, block: Function2<CoroutineScope, Continuation<Any?>, Any?>): Any? =
        kotlinx.coroutines.withContext(context, asSuspend(block))

    @JvmStatic
    @JvmName("runWithContextSuspend")
    suspend fun <T> runWithContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        kotlinx.coroutines.withContext(context, block)

    /** Resumes the animation on ON_RESUME, pauses it on ON_PAUSE and releases it on ON_DESTROY. */
    @JvmStatic
    fun bindLottie(view: LottieAnimationView, context: Context?, lifecycle: Lifecycle) {
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                // Resumes only an animation stopped midway, with progress strictly between 0 and
                // 1. One paused at 0.4 goes on from 0.4; one at 0, never started, or at 1,
                // finished, stays as it is.
                Lifecycle.Event.ON_RESUME -> try {
                    if (!view.isAnimating && view.progress > 0f && view.progress < 1f) view.resumeAnimation()
                } catch (e: Throwable) {
                }
                // Errors thrown by the view are swallowed, so a lifecycle event never ends in a
                // crash here.
                Lifecycle.Event.ON_PAUSE -> try {
                    if (view.isAnimating) view.pauseAnimation()
                } catch (e: Throwable) {
                }
                // The observer itself stays registered; Lifecycle sends no further events after
                // ON_DESTROY.
                Lifecycle.Event.ON_DESTROY -> releaseLottie(view, context)
                else -> Unit
            }
        })
    }

    @JvmStatic
    fun bindLifecycle(view: LottieAnimationView, context: Context?, lifecycle: Lifecycle) = bindLottie(view, context, lifecycle)

    /**
     * Cancels but keeps the listeners, unlike releaseLottie; any Throwable is swallowed.
     */
    @JvmStatic
    fun stopAnimation(view: LottieAnimationView, context: Context?) {
        try {
            view.cancelAnimation()
        } catch (e: Throwable) {
        }
    }

    @JvmStatic
    fun releaseLottie(view: LottieAnimationView, context: Context?) {
        // Listeners are removed before the cancel, so the listeners added earlier hear no cancel
        // or end callback from it.
        view.removeAllAnimatorListeners()
        view.removeAllUpdateListeners()
        view.cancelAnimation()
    }

    /** Resumes a paused animator on ON_RESUME, pauses it on ON_PAUSE and releases it on ON_DESTROY. */
    @JvmStatic
    fun bindAnimator(animator: Animator, lifecycle: Lifecycle) {
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                // isPaused is true only after pause(), so an animator that never started or has
                // ended is not started here.
                Lifecycle.Event.ON_RESUME -> if (animator.isPaused) animator.resume()
                // isStarted also covers an animator still waiting out its start delay, which
                // isRunning does not.
                Lifecycle.Event.ON_PAUSE -> if (animator.isRunning || animator.isStarted) animator.pause()
                Lifecycle.Event.ON_DESTROY -> releaseAnimator(animator)
                else -> Unit
            }
        })
    }

    @JvmStatic
    fun bindAnimatorLifecycle(animator: Animator, lifecycle: Lifecycle) = bindAnimator(animator, lifecycle)

    @JvmStatic
    fun releaseAnimator(animator: Animator) {
        // Animator's removeAllListeners leaves update listeners, which exist only on
        // ValueAnimator; hence the type check.
        animator.removeAllListeners()
        if (animator is ValueAnimator) animator.removeAllUpdateListeners()
        animator.cancel()
    }
}
