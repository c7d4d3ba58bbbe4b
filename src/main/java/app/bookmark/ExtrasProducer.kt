package app.bookmark

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/** Gives the owner's default creation extras (or none) to a view-model lazy; [index] names the caller. */
class ExtrasProducer(
    val owner: Lazy<ViewModelStoreOwner>,
    val index: Int
) : () -> CreationExtras {
    override fun invoke(): CreationExtras =
        (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
}
