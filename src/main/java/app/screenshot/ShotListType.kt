package app.screenshot

import typeinfo.TypeHolder

/**
 * Subclassing keeps ArrayList<ShotEntry> as a concrete superclass type argument.
 */
class ShotListType : TypeHolder<ArrayList<ShotEntry>>()
