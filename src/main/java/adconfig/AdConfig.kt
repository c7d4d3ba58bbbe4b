package adconfig

/**
 * One bid's facts: the placement and group it belongs to, its price, ad format, the network-type
 * code that picks its loader, the network id, and the value type the bid response reported.
 */
class AdConfig(
    @JvmField val placementId: String,
    @JvmField val groupKey: String,
    @JvmField var price: Double,
    @JvmField val format: Int,
    @JvmField val adType: Int,
    @JvmField val networkId: Int
) {
    /** The bid response's value type; 0 until a response arrives. */
    @JvmField var valueType: Int = 0
}
