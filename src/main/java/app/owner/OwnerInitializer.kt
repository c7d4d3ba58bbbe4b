package app.owner

import androidx.lifecycle.ViewModelStoreOwner

/** Makes the view-model owner on first use by calling [ownerProducer]; [index] names the caller. */
class OwnerInitializer(
    val ownerProducer: () -> ViewModelStoreOwner,
    val index: Int
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
