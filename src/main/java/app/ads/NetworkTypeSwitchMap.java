/*
 * Static lookup table built once at class load. The index is a NetworkType ordinal and the value
 * is a case label from 1 to 8. Ordinal 6 keeps 0, which matches no case.
 */
package app.ads;

/** Maps {@link NetworkType} ordinals to the case labels of a switch over network types. */
public abstract class NetworkTypeSwitchMap {
    public static final int[] $SwitchMap$app$ads$NetworkType;

    static {
        // The array is sized by the enum so each ordinal has a slot; slots that are not set stay
        // 0.
        int[] map = new int[NetworkType.values().length];
        try {
            NetworkType type = NetworkType.NT_ETHERNET;
            // Example: ordinal 1 gets label 1 and ordinal 5 gets label 2, so a switch reads
            // map[type.ordinal()] to choose its branch.
            map[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            NetworkType type = NetworkType.NT_ETHERNET;
            map[5] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            NetworkType type = NetworkType.NT_ETHERNET;
            map[4] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            NetworkType type = NetworkType.NT_ETHERNET;
            map[3] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            NetworkType type = NetworkType.NT_ETHERNET;
            map[2] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            NetworkType type = NetworkType.NT_ETHERNET;
            map[0] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            NetworkType type = NetworkType.NT_ETHERNET;
            map[7] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            NetworkType type = NetworkType.NT_ETHERNET;
            map[8] = 8;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$ads$NetworkType = map;
    }
}
