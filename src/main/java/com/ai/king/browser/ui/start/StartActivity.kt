/*
 * Declares the start screen as a LaunchActivity with no added behaviour.
 */
package com.ai.king.browser.ui.start

import app.launch.LaunchActivity

class StartActivity : LaunchActivity()
