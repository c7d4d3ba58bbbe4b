package app.ads;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The AnyThink rewarded placements whose ad already played: a second show of one of them is
 * refused (the rewarded callbacks record each placement when its video starts).
 */
public final class LoadedAdRegistry {
    public final Set<String> loadedPlacements = Collections.synchronizedSet(new HashSet<>());
}
