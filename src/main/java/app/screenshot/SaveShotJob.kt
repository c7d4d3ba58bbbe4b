package app.screenshot

import android.graphics.Bitmap
import app.config.MediaUtils
import app.work.constraints2.AppContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref.ObjectRef

class SaveShotJob(private val bitmapHolder: ObjectRef<Bitmap>, private val shotHolder: ObjectRef<ShotEntry>, private val onDone: () -> Unit)
	: suspend (kotlinx.coroutines.CoroutineScope) -> Unit
{
	/** The launchable form that TabManager starts; the continuation argument is unused. */
	constructor(bitmapHolder: ObjectRef<Bitmap>, shotHolder: ObjectRef<ShotEntry>, onDone: () -> Unit, @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?) :
		this(bitmapHolder, shotHolder, onDone)

	override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = run()

	suspend fun run()
	{
		// In private mode the screenshot stays in memory instead of being written to disk
		if (TabManager.privateMode) {
			shotHolder.element.thumbnail = bitmapHolder.element
		} else {
			MediaUtils.saveBitmap(bitmapHolder.element, AppContext.application().filesDir.absolutePath, "BUNDLE_SHOT_" + shotHolder.element.shotId)
			// Recycled only after saving, because in private mode the same bitmap stays alive as
			// the thumbnail.
			bitmapHolder.element.recycle()
		}

		// onDone runs on the main thread only after the bitmap is stored.
		withContext(Dispatchers.Main)
		{
			onDone()
		}
	}
}
