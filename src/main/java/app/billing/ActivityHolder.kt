package app.billing

/**
 * Who hears how a purchase ended: the VIP screen's [PurchaseCallback] (type 0 the purchase, any
 * other type the renewal check); the consume and order coroutines hand their result to it.
 */
interface ActivityHolder
