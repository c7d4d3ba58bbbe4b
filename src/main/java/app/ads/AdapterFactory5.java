package app.ads;

/**
 * Factory 5: wraps a placement ID into a TypedPlacementLoader of type 2.
 */
public final class AdapterFactory5 extends AdFactoryBase {
    public static final AdapterFactory5 instance = new AdapterFactory5();

    /**
     * Registers under factory code 5 and passes type 2 to every loader it creates.
     */
    public AdapterFactory5() {
        super(5);
    }

    @Override
    public final TypedPlacementLoader create(String placementId) {
        return new TypedPlacementLoader(placementId, 2);
    }
}
