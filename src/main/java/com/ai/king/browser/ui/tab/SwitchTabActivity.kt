/*
 * Declares the tab switcher screen as SwitchTabActivity2 with no changes.
 */
package com.ai.king.browser.ui.tab

import app.ui.switchtab.SwitchTabActivity2

class SwitchTabActivity : SwitchTabActivity2()
