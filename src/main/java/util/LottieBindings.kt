package util

import android.animation.Animator
import android.content.Context
import androidx.lifecycle.Lifecycle
import app.coroutine.CoroutineLauncher
import com.airbnb.lottie.LottieAnimationView

/** Ties a Lottie animation to [lifecycle]: it pauses, resumes and is released with the screen. */
fun LottieAnimationView.bindLottie(context: Context?, lifecycle: Lifecycle) =
    CoroutineLauncher.bindLottie(this, context, lifecycle)

/** Same as [bindLottie], under the name the result screens use. */
fun LottieAnimationView.bindLifecycle(context: Context?, lifecycle: Lifecycle) =
    CoroutineLauncher.bindLottie(this, context, lifecycle)

/** Ties an animator to [lifecycle]: it is cancelled when the screen is destroyed. */
fun Animator.bindLifecycle(lifecycle: Lifecycle) = CoroutineLauncher.bindAnimator(this, lifecycle)
