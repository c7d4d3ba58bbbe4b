package navidata

import app.download.Draft

/** One row of the navidata table: a quick link of the Home page as the account stores it. */
class NaviEntity {
    var id: Int = 0
    var uuid: String = ""
    var iconUrl: String = ""
    var name: String = ""
    var url: String = ""
    var desc: String = ""
    var backgroundColorType: Int = 0
    var uin: Long = 0
    var uploadStatus: Int = 0
    var newIndex: Int = 0

    /** The same link as the Home grid shows it (the field mapping of NavigationManager.addNavigation). */
    fun toDraft(): Draft {
        val draft = Draft()
        draft.uuid = uuid
        draft.title = iconUrl
        draft.subtitle = name
        draft.summary = url
        draft.source = desc
        draft.category = backgroundColorType
        draft.timestamp = uin
        draft.position = uploadStatus
        draft.pageCount = newIndex
        return draft
    }
}
