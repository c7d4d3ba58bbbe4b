/*
 * Coroutine body that restarts the garbage screen's Lottie view with the second animation, picked
 * by theme, and plays it once.
 */
package app.garbage.scan;

import app.databinding.GarbageBinding;
import com.ai.king.browser.R;
import com.ai.king.browser.ui.garbage.ui.GarbageActivity;
import com.airbnb.lottie.LottieAnimationView;
import com.facebook.login.v_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class PlayAnimationTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public PlayAnimationTask(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new PlayAnimationTask(continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((PlayAnimationTask) create((CoroutineScope)p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object object = CoroutineSingletons.COROUTINE_SUSPENDED;
        v_2.J(result);

        // Read from GarbageManager at run time; when it is null the view is not touched and null
        // is returned instead of Unit.
        ScanListener listener = GarbageManager.activity;
        if (listener != null) {
            GarbageActivity activity = (GarbageActivity) listener;

            LottieAnimationView lottieView = ((GarbageBinding) activity.getBinding()).lottieView;

            // Cancelling first stops any animation still running before its composition is
            // replaced.
            lottieView.cancelAnimation();
            // isDarkMode chooses between the dark and light raw resources, so the same step serves
            // both themes.
            lottieView.setAnimation(activity.isDarkMode() ? R.raw.lottie_two_dark : R.raw.lottie_two_light);
            // A repeat count of 0 plays the animation once, with no repeats.
            lottieView.setRepeatCount(0);
            lottieView.playAnimation();

            return Unit.INSTANCE;
        }
        return null;
    }
}
