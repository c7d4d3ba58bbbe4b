package app.ads;

/**
 * Factory 3: wraps a placement ID into a TypedPlacementLoader of type 0.
 */
public final class AdapterFactory3 extends AdFactoryBase {
    public static final AdapterFactory3 instance = new AdapterFactory3();

    /**
     * Registers under factory code 3 and passes type 0 to every loader it creates.
     */
    public AdapterFactory3() {
        super(3);
    }

    @Override
    public final TypedPlacementLoader create(String placementId) {
        return new TypedPlacementLoader(placementId, 0);
    }
}
