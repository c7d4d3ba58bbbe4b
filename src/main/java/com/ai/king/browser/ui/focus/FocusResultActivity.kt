/*
 * Adds nothing to QrResultActivity, only exposing it under this package.
 */
package com.ai.king.browser.ui.focus

import app.focus.QrResultActivity

class FocusResultActivity : QrResultActivity() {

}
