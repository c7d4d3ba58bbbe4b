/*
 * Main screen entry point; all of its behavior comes from MainActivityBase.
 */
package com.ai.king.browser.ui.main

import app.home2.MainActivityBase

class MainActivity : MainActivityBase()
