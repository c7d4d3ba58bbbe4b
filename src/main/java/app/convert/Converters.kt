package app.convert

import app.download.Draft
import app.model2.SiteInfo
import app.work.constraints2.Utils

/** A navigation site as a navigation entry: the existing mapping of [Utils.toDraft]. */
fun SiteInfo.toDraft(): Draft = Utils.toDraft(this)
