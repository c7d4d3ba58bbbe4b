/*
 * Singleton factory whose create makes a TypedPlacementLoader for the given placement id with the
 * fixed type 3.
 */
package app.ads;

import app.ads.AdFactoryBase;

public final class AdFactory extends AdFactoryBase {
    public static final AdFactory instance = new AdFactory();

    public AdFactory() {
        super(1);
    }

    @Override
    public TypedPlacementLoader create(String str) {
        return new TypedPlacementLoader(str, 3);
    }
}
