/*
 * Invoking this function object returns the activity's default view-model creation extras.
 */
package app.download.ui

import androidx.activity.ComponentActivity

class CreationExtrasSupplier(val owner: ComponentActivity, val index: Int) : () -> Any {
	override fun invoke() = extras()
	fun extras() = owner.defaultViewModelCreationExtras
}
