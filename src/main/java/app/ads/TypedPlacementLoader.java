/*
 * Loads an AdResultOwner for a unit id with its ad type chosen by number: 1 gives typeD, 2 typeE,
 * 3 typeA, 4 typeC, and any other value typeB.
 */
package app.ads;

/** Typed Loader，接收 type 参数加载指定格式广告 */
public final class TypedPlacementLoader extends AdResultOwner {
    public final int type;

    public TypedPlacementLoader(String adUnitId, int type) {
        super(adUnitId, type == 1 ? AdTypes.typeD
            : (type == 2 ? AdTypes.typeE
            : (type == 3 ? AdTypes.typeA
            : (type == 4 ? AdTypes.typeC : AdTypes.typeB))));
        this.type = type;
    }
}
