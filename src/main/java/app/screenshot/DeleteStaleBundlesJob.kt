/*
 * Deletes BUNDLE_SAVE_<id> files in the app files directory whose id matches no normal tab's
 * shotId; any throwable, such as a non-numeric suffix, is logged and ends the sweep.
 */
package app.screenshot

import app.work.constraints2.AppContext
import common.ErrorLogger

class DeleteStaleBundlesJob
{
	suspend fun run()
	{
		try {
			val dir = AppContext.application().filesDir
			if (dir.exists()) {
				val files = dir.listFiles()?.filter { it.name.startsWith("BUNDLE_SAVE_") }
				if (files != null) {
					val ids = HashSet<Int>()

					TabManager.normalTabs.toList().forEach { ids.add(it.shotId) }

					files.forEach { file ->
						val id = file.name.replace("BUNDLE_SAVE_", "").toInt()
						if (file.exists() && id !in ids) file.delete()
					}
				}
			}
		}catch (e: Throwable) {
			ErrorLogger.log(e)
		}
	}
}
