package model

/** The delete event, under the name the category screen observes it by (its class name is the key). */
typealias ProgressData = analytics.DeleteFileRequest

/** The storage-changed event, under the name the category screen observes it by. */
typealias HotWebSiteListBean = analytics.DeviceInfo
