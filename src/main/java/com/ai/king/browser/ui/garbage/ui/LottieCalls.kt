package com.ai.king.browser.ui.garbage.ui

import com.airbnb.lottie.LottieAnimationView

/** Stops the scan row's animation (the screen's name for cancelAnimation). */
fun LottieAnimationView.c() = cancelAnimation()

/** Starts the scan row's animation (the screen's name for playAnimation). */
fun LottieAnimationView.e() = playAnimation()
