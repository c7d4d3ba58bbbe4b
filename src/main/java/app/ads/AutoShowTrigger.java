/*
 * Starts ShowAdCoroutine2 on the main dispatcher once the owner is both ready and shown.
 */
package app.ads;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Dispatchers;

/** 两个标志都成立时，在协程中调用 setReady(true) */
public final class AutoShowTrigger {
    public final AdResultOwner loader;

    public AutoShowTrigger(AdResultOwner loader) {
        this.loader = loader;
    }

    public final boolean tryAutoShow() {
        // Returns false without launching when either flag is false; true means the coroutine was
        // started, not that it has run.
        if (!loader.ready || !loader.shown) return false;
        app.coroutine.CoroutineLauncher.launch(GlobalScope.INSTANCE, Dispatchers.getMain(),
            new ShowAdCoroutine2(this.loader, null), 2);
        return true;
    }

}
