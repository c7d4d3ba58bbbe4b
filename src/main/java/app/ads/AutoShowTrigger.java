package app.ads;

/** 两个标志都成立时，在协程中调用 setReady(true) */
public final class AutoShowTrigger {
    public final AdResultOwner loader;

    public AutoShowTrigger(AdResultOwner loader) {
        this.loader = loader;
    }

    public final boolean tryAutoShow() {
        // Both flags must already be set. Otherwise nothing is launched and the method returns
        // false.
        if (!loader.ready || !loader.shown) return false;
        app.support.CoroutineLauncher.launch(sl.x0_2.n, xl.o_2.a,
            new ShowAdCoroutine2(this.loader, null), 2);
        return true;
    }

}
