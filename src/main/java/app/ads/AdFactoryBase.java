package app.ads;

import android.app.Application;

import java.util.HashMap;

import ads.AdManager;

/** Base of the five ad factories: a factory code and the loaders it made, one per placement id. */
public abstract class AdFactoryBase implements callbacks.AdProvider {
    /** Loaders made by this factory, keyed by placement id; entries may be null. */
    public final HashMap<String, AdResultOwner> ads = new HashMap<>();
    public final int code;

    public AdFactoryBase(int code) {
        this.code = code;
    }

    @Override
    public int getCode() {
        return code;
    }

    /** Makes the loader for one placement id. */
    public abstract AdResultOwner create(String placementId);

    /** This factory's loader for [placementId]: made by [create] on first use and kept in [ads]. */
    public final AdResultOwner loader(String placementId) {
        AdResultOwner owner = ads.get(placementId);
        if (owner == null) {
            owner = create(placementId);
            owner.provider = this;
            ads.put(placementId, owner);
        }
        return owner;
    }

    /** Starts the ad SDK and loads the ad slots through AdManager. */
    public static void init(Application application) {
        AdManager.INSTANCE.initSdk(application, "AdFactoryBase");
    }
}
