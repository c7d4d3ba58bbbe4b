package ads

/** A native ad position, named by its position id ("nativex", "native2"). */
class AdProvider(val adPosId: String)
