/*
 * Immutable value holding four network flags. Equality, hash and text all use every flag, so two
 * states are equal only when all four match.
 */
package app.work.constraints;

import app.download.Utils;

public final class NetworkState {

    public final boolean isConnected;
    public final boolean isValidated;
    public final boolean isMetered;
    public final boolean isNotRoaming;

    public NetworkState(boolean isConnected, boolean isValidated, boolean isMetered, boolean isNotRoaming) {
        this.isConnected = isConnected;
        this.isValidated = isValidated;
        this.isMetered = isMetered;
        this.isNotRoaming = isNotRoaming;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof also rejects null, so equals(null) is false.
        if (!(obj instanceof NetworkState)) {
            return false;
        }
        NetworkState networkState = (NetworkState) obj;
        return this.isConnected == networkState.isConnected
                && this.isValidated == networkState.isValidated
                && this.isMetered == networkState.isMetered
                && this.isNotRoaming == networkState.isNotRoaming;
    }

    @Override
    public final int hashCode() {
        // Each flag counts as 0 or 1 and is folded in with a multiplier of 31: connected and
        // validated only gives ((1*31+1)*31+0)*31+0 = 30752.
        int connected = this.isConnected ? 1 : 0;
        int result = connected * 31;
        int validated = this.isValidated ? 1 : 0;
        result = (result + validated) * 31;
        int metered = this.isMetered ? 1 : 0;
        result = (result + metered) * 31;
        int notRoaming = this.isNotRoaming ? 1 : 0;
        return result + notRoaming;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("NetworkState(isConnected=");
        sb.append(this.isConnected);
        sb.append(", isValidated=");
        sb.append(this.isValidated);
        sb.append(", isMetered=");
        sb.append(this.isMetered);
        sb.append(", isNotRoaming=");
        return Utils.appendBoolChar(sb, this.isNotRoaming, ')');
    }
}
