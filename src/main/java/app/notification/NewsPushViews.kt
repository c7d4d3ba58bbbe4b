package app.notification

import android.graphics.Bitmap
import android.widget.RemoteViews

/** One view of the news push with the cover drawn for its size (null: the placeholder is shown). */
class NewsPushViews(val bitmap: Bitmap?, val views: RemoteViews)
