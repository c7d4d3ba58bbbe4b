/*
 * Screenshot record holding an id, a title, an optional in-memory thumbnail and its file path.
 */
package app.screenshot

import android.graphics.Bitmap
import app.work.constraints2.AppContext
import java.io.File

class ShotEntry(val shotId: Int, var title: String)
{
	var thumbnail: Bitmap? = null

	fun buildShotPath(): String
	{
		return AppContext.application().filesDir.absolutePath + File.separator + "BUNDLE_SHOT_" + shotId
	}
}
