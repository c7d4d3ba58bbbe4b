/*
 * Click handler for the summary card's clean areas: whatever the event code, it opens the garbage
 * cleaner from the adapter's context with EntryPoint.FILE.
 */
package app.file.category

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.apkcache.EntryPoint
import kotlin.jvm.internal.Lambda as LambdaBase
import app.garbage.GarbageLauncher

class CleanButtonClick(
    private val owner: SummaryAdapter,
    val event: Int
) : LambdaBase<Unit>(1), Function1<View, Unit> {
    override fun invoke(view: View) {

        // Both branches make the same call, so codes 0 and 1 behave alike; the cast throws if the
        // context is not an AppCompatActivity.
        when (this.event) {
            0 -> GarbageLauncher.start(
                owner.getContext() as AppCompatActivity,
                EntryPoint.FILE,
                false,
                12
            )
            else -> GarbageLauncher.start(
                owner.getContext() as AppCompatActivity,
                EntryPoint.FILE,
                false,
                12
            )
        }
    }
}
