/*
 * Provides a null-tolerant static launcher for this activity; all screen behavior comes from
 * VipDetailActivity.
 */
package com.ai.king.browser.ui.vip

import app.billing.VipDetailActivity
import app.workdb.ActivityNavigator

class VipActivity : VipDetailActivity() {

    companion object {
        /** Opens the VIP purchase screen; does nothing without a context. */
        @JvmStatic
        fun start(context: android.content.Context?) {
            if (context == null) return
            // The explicit Intent always targets VipActivity, and Screens.start performs the
            // launch.
            app.workdb.Screens.start(context, android.content.Intent(context, VipActivity::class.java))
        }

        val PROMO_CONFIG: ActivityNavigator = ActivityNavigator(26, 0)
    }
}
