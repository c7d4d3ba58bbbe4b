package ads

/** An insert (full-screen) ad position, named by its position id ("insertx", "insertOpen", ...). */
class InsertAd(val adPosId: String)
