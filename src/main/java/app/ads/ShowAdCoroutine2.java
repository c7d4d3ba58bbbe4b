package app.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ShowAdCoroutine2 extends vi.h_2 implements Function2 {
    public final AdResultOwner loader;

    public ShowAdCoroutine2(AdResultOwner loader, ti.f_2 continuation) {
        super(2, continuation);
        this.loader = loader;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowAdCoroutine2) j((sl.b0_2) obj, (ti.f_2) obj2)).m(Unit.INSTANCE);
    }

    @Override
    public final ti.f_2 j(Object obj, ti.f_2 continuation) {
        return new ShowAdCoroutine2(this.loader, continuation);
    }

    @Override
    public final Object m(Object obj) {
        com.facebook.login.v_2.J(obj);
        // This is the only effect. AutoShowTrigger launches it once both ready and shown are set.
        this.loader.setReady(true);
        return Unit.INSTANCE;
    }
}
