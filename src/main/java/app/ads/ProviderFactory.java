/*
 * Shared singleton factory, built with super argument 2. Its create wraps each placement id in a
 * new TypedPlacementLoader constructed with 4.
 */
package app.ads;

import org.jetbrains.annotations.NotNull;

import app.ads.AdFactoryBase;

public final class ProviderFactory extends AdFactoryBase {
    public static final ProviderFactory instance = new ProviderFactory();

    public ProviderFactory() {
        super(2);
    }

    @NotNull
    @Override
    public final TypedPlacementLoader create(@NotNull String placementId) {
        return new TypedPlacementLoader(placementId, 4);
    }
}
