package app.clean

import app.notify.service.NotificationHelper
import kotlinx.coroutines.delay

suspend fun garbageNextInit() {
    // The init event is recorded only after a 1234 ms wait.
    delay(1234)
    NotificationHelper.record("GarbageNextActivity-initView", true)
}
