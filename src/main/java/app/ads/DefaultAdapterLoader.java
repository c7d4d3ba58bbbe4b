/*
 * An AdSlot for the given unit id that always uses AdapterFactory3.instance and AdTypes.typeB.
 */
package app.ads;

/** 默认 Loader，AdTypes.typeB 广告类型 */
public final class DefaultAdapterLoader extends AdSlot {
    public DefaultAdapterLoader(String adUnitId) {
        super(adUnitId, AdapterFactory3.instance, AdTypes.typeB);
    }
}
