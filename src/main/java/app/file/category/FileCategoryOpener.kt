/*
 * Boolean callback, built by CategoryClickListener, that opens FileCategoryActivity on one
 * category. The opener code fixed at construction picks the number passed to start, and the
 * Boolean argument is never read.
 */
package app.file.category

import androidx.fragment.app.FragmentActivity
import kotlin.jvm.internal.Lambda as LambdaBase
import com.ai.king.browser.ui.file.FileCategoryActivity

class FileCategoryOpener(
    val activity: FragmentActivity,
    val event: Int
) : LambdaBase<Unit>(1), Function1<Boolean, Unit> {
    override fun invoke(param: Boolean) {
        // Opener code 0 starts category 0, 1 starts 3, 2 starts 2, 3 starts 1, 4 starts 5, and any
        // other code starts 4. Editing one number changes which category the matching row opens.
        when (this.event) {
            0 -> {
                val companion: FileCategoryActivity.Companion = FileCategoryActivity.Companion
                companion.start(0, activity)
            }

            1 -> {
                val companion: FileCategoryActivity.Companion = FileCategoryActivity.Companion
                companion.start(3, activity)
            }

            2 -> {
                val companion: FileCategoryActivity.Companion = FileCategoryActivity.Companion
                companion.start(2, activity)
            }

            3 -> {
                val companion: FileCategoryActivity.Companion = FileCategoryActivity.Companion
                companion.start(1, activity)
            }

            4 -> {
                val companion: FileCategoryActivity.Companion = FileCategoryActivity.Companion
                companion.start(5, activity)
            }

            else -> {
                val companion: FileCategoryActivity.Companion = FileCategoryActivity.Companion
                companion.start(4, activity)
            }
        }
    }
}
