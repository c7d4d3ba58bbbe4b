package app.clean

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import base.BaseActivity
import databinding.ResultBinding

/**
 * Result screen shown after a clean or a task: the subclass names its native and interstitial ad
 * placements and fills the result views in [bindResultViews].
 */
abstract class BaseListActivity : BaseActivity<ViewBinding>() {

    /** Placement of the native ad shown on the result screen. */
    abstract val screenName: String

    /** Placement of the interstitial shown when the result screen closes. */
    abstract val screenTitle: String

    open fun bindResultViews(savedInstanceState: Bundle?) {}

    /** Both result screens use the shared result layout. */
    override fun createBinding(): ViewBinding? = ResultBinding.inflate(layoutInflater)

    override fun initViews(savedInstanceState: Bundle?) {
        bindResultViews(savedInstanceState)
    }
}
