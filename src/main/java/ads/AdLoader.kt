package ads

/** Loader of the app's full-screen ads; the slots it loads are held by [AdManager]. */
class AdLoader
