/*
 * Supplies a ViewModelProvider.Factory by acting as a zero-argument function wherever a factory
 * producer is expected. invoke calls resolveFactory. resolveFactory reads the store owner out of
 * the lazy holder and uses that owner's own default factory when it offers one. Otherwise it falls
 * back to the fragment's default factory. The index only picks a when branch, and every branch in
 * both methods takes the same path.
 */
package app.bookmark

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.util.AppSupportUtils

/**
 * The lazy owner is not read at construction; it is passed to AppSupportUtils.getStoreFromLazy
 * each time a factory is requested.
 */
class DefaultFactoryProvider(
    val fragment: Fragment,
    val owner: Lazy<ViewModelStoreOwner>,
    val index: Int
) : () -> ViewModelProvider.Factory {
    fun resolveFactory(): ViewModelProvider.Factory {
        return when (index) {
            0 -> {
                val viewModelStoreOwner = AppSupportUtils.getStoreFromLazy(owner)
                // The safe cast yields null for an owner that does not implement
                // HasDefaultViewModelProviderFactory, which sends control to the fragment fallback
                // instead of throwing.
                val hasDefaultViewModelProviderFactory = viewModelStoreOwner as? HasDefaultViewModelProviderFactory
                val defaultViewModelProviderFactory = hasDefaultViewModelProviderFactory?.defaultViewModelProviderFactory
                if (defaultViewModelProviderFactory != null) {
                    return defaultViewModelProviderFactory
                }
                // Fallback: an owner without its own default factory ends here and gets the
                // fragment's default factory.
                fragment.defaultViewModelProviderFactory
            }
            1 -> {
                val viewModelStoreOwner2 = AppSupportUtils.getStoreFromLazy(owner)
                val hasDefaultViewModelProviderFactory2 = viewModelStoreOwner2 as? HasDefaultViewModelProviderFactory
                val defaultViewModelProviderFactory2 = hasDefaultViewModelProviderFactory2?.defaultViewModelProviderFactory
                if (defaultViewModelProviderFactory2 != null) {
                    return defaultViewModelProviderFactory2
                }
                fragment.defaultViewModelProviderFactory
            }
            2 -> {
                val viewModelStoreOwner3 = AppSupportUtils.getStoreFromLazy(owner)
                val hasDefaultViewModelProviderFactory3 = viewModelStoreOwner3 as? HasDefaultViewModelProviderFactory
                val defaultViewModelProviderFactory3 = hasDefaultViewModelProviderFactory3?.defaultViewModelProviderFactory
                if (defaultViewModelProviderFactory3 != null) {
                    return defaultViewModelProviderFactory3
                }
                fragment.defaultViewModelProviderFactory
            }
            3 -> {
                val viewModelStoreOwner4 = AppSupportUtils.getStoreFromLazy(owner)
                val hasDefaultViewModelProviderFactory4 = viewModelStoreOwner4 as? HasDefaultViewModelProviderFactory
                val defaultViewModelProviderFactory4 = hasDefaultViewModelProviderFactory4?.defaultViewModelProviderFactory
                if (defaultViewModelProviderFactory4 != null) {
                    return defaultViewModelProviderFactory4
                }
                fragment.defaultViewModelProviderFactory
            }
            else -> {
                // Any index outside 0 to 3, negative ones included, lands here and behaves like
                // the numbered branches.
                val viewModelStoreOwner5 = AppSupportUtils.getStoreFromLazy(owner)
                val hasDefaultViewModelProviderFactory5 = viewModelStoreOwner5 as? HasDefaultViewModelProviderFactory
                val defaultViewModelProviderFactory5 = hasDefaultViewModelProviderFactory5?.defaultViewModelProviderFactory
                if (defaultViewModelProviderFactory5 != null) {
                    return defaultViewModelProviderFactory5
                }
                fragment.defaultViewModelProviderFactory
            }
        }
    }

    /**
     * Each branch delegates to resolveFactory, so the returned factory does not depend on index.
     */
    override operator fun invoke(): ViewModelProvider.Factory {
        return when (index) {
            0 -> {
                resolveFactory()
            }
            1 -> {
                resolveFactory()
            }
            2 -> {
                resolveFactory()
            }
            3 -> {
                resolveFactory()
            }
            else -> {
                resolveFactory()
            }
        }
    }
}
