package com.ai.king.browser.ui.vip

import app.billing.VipDetailActivity
import app.workdb.ActivityNavigator

class VipActivity : VipDetailActivity() {

    companion object {
        /**
         * One shared instance, created when the companion is first loaded.
         */
        val PROMO_CONFIG: ActivityNavigator = ActivityNavigator(26, 0)
    }
}
