package app.download.ui

import androidx.activity.ComponentActivity

/**
 * The result is typed Any, so callers must cast it to the factory or the store according to the
 * index they passed.
 */
class ViewModelSupplier(val owner: ComponentActivity, val index: Int) : () -> Any {
	override fun invoke(): Any {
		// Even indexes 0..28 supply the factory, every other index the store
		return when {
			index in 0..28 && index % 2 == 0 -> factory()
			else -> store()
		}
	}

	fun factory() = owner.defaultViewModelProviderFactory
	fun store() = owner.viewModelStore
}
