/*
 * A single shared AdFactoryBase, built with 4, whose create returns a new TypedPlacementLoader for
 * the name with second argument 1.
 */
package app.ads;

import app.ads.AdFactoryBase;

public final class AdapterFactory extends AdFactoryBase {
    public static final AdapterFactory instance;

    public AdapterFactory() {
        super(4);
    }

    @Override
    public final TypedPlacementLoader create(final String s) {
        return new TypedPlacementLoader(s, 1);
    }

    static {
        instance = new AdapterFactory();
    }
}
