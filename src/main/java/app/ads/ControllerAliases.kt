package app.ads

/** The ad delegate's type-1 controller: the mediated slot (AdSlotMediator builds AdDelegate(this, 1)). */
typealias FindResultListener = AdSlotMediator

/** The ad delegate's type-2 controller: the multi-format slot (MultiAdSlot builds AdDelegate(this, 2)). */
typealias JsBridge = MultiAdSlot
