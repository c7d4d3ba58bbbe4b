/*
 * Static lookup tables that turn an enum constant's ordinal into a dense case number, for switch
 * statements over AdStatus, AdPlacement, AdSource and AdMode. Each array is sized by its enum's
 * values(), and slots left unassigned keep 0, which matches no case. For example, an AdStatus with
 * ordinal 2 reads statusOrdinals[2] = 3 and jumps to case 3.
 */
package ads;

// 枚举 switch 使用的序号映射表
public abstract class AdSwitchMaps {
    public static final int[] $SwitchMap$ads$AdStatus;
    public static final int[] $SwitchMap$ads$AdPlacement;
    public static final int[] $SwitchMap$ads$AdSource;
    public static final int[] $SwitchMap$ads$AdMode;

    static {
        int[] statusOrdinals = new int[AdStatus.values().length];
        try {
            // Each write sits in its own NoSuchFieldError handler, so one missing constant does
            // not stop the remaining entries.
            statusOrdinals[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            AdStatus status = AdStatus.DEFAULT;
            statusOrdinals[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            AdStatus status = AdStatus.DEFAULT;
            statusOrdinals[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            AdStatus status = AdStatus.DEFAULT;
            statusOrdinals[3] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ads$AdStatus = statusOrdinals;
        int[] placementOrdinals = new int[AdPlacement.values().length];
        // Placement ordinals map out of order: 3 goes to case 1, 1 to 2, 2 to 3 and 4 to 4, while
        // ordinal 0 stays 0. Writing index 4 needs at least five AdPlacement constants, since
        // ArrayIndexOutOfBoundsException is not caught here.
        try {
            placementOrdinals[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            AdPlacement placement = AdPlacement.DEFAULT;
            placementOrdinals[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            AdPlacement placement = AdPlacement.DEFAULT;
            placementOrdinals[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            AdPlacement placement = AdPlacement.DEFAULT;
            placementOrdinals[4] = 4;
        } catch (NoSuchFieldError e) {}
        // This table is sized by AdFormat, so its length follows AdFormat.
        int[] formatOrdinals = new int[AdFormat.values().length];
        try {
            formatOrdinals[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            AdFormat format = AdFormat.DEFAULT;
            formatOrdinals[0] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            AdFormat format = AdFormat.DEFAULT;
            formatOrdinals[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ads$AdPlacement = placementOrdinals;
        int[] sourceOrdinals = new int[AdSource.values().length];
        try {
            // Only ordinal 1 gets a case; every other AdSource ordinal maps to 0.
            sourceOrdinals[1] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ads$AdSource = sourceOrdinals;
        int[] modeOrdinals = new int[AdMode.values().length];
        // Only ordinal 1 gets a case; every other AdMode ordinal maps to 0.
        try {
            modeOrdinals[1] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ads$AdMode = modeOrdinals;
    }

}
