package app.work.constraints2

import app.download.Draft
import app.model2.SiteInfo

/** Converts server navigation sites into navigation entries. */
object Utils {
    /** The same field mapping as NavigationManager.addNavigation: icon, name, url, description. */
    @JvmStatic
    fun toDraft(site: SiteInfo): Draft {
        val draft = Draft()
        draft.title = site.getIconUrl()
        draft.subtitle = site.getName()
        draft.summary = site.getUrl()
        draft.source = site.getDesc()
        return draft
    }
}
