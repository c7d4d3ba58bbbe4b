package app.bookmark

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/** Gives the ViewModelStore of the lazily made owner to a view-model lazy; [index] names the caller. */
class StoreProducer(
    val owner: Lazy<ViewModelStoreOwner>,
    val index: Int
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = owner.value.viewModelStore
}
