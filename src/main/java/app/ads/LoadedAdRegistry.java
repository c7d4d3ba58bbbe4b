package app.ads;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The AnyThink rewarded placements recorded as loaded by app.camera.session.CallbackHandler (out of
 * the build); RewardVideoCallback records into LoadedPlacements, which the adapter clears.
 */
public final class LoadedAdRegistry {
    public final Set<String> loadedPlacements = Collections.synchronizedSet(new HashSet<>());
}
