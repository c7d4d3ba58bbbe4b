package app.remote

/** The task push imports the push layout helpers from here. */
typealias RemoteViewsUtil = app.widget.RemoteViewsUtil
