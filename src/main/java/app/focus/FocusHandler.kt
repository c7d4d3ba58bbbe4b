/*
 * Routes the scanner screen's callbacks by kind. Kind 0 receives the observed flash value, kinds 1
 * to 3 receive clicked views, and any other kind receives ML Kit barcode results. A barcode result
 * becomes extras on an Intent for FocusResultActivity. The activity's resultDelivered flag lets
 * only the first result open that screen and finish the scanner.
 */
package app.focus

import analytics.Analytics
import android.content.Intent
import android.view.View
import common.ErrorLogger
import com.ai.king.browser.ui.focus.FocusActivity
import com.ai.king.browser.ui.focus.FocusResultActivity
import com.google.mlkit.vision.barcode.common.Barcode

class FocusHandler(val kind: Int, val activity: FocusActivity) :
    Function1<Any?, Unit> {

    /** The argument order FocusActivity uses. */
    constructor(activity: FocusActivity, kind: Int) : this(kind, activity)

    fun onClick(view: View) {
        when (kind) {
            1 -> {
                val isOn = (activity.cameraControl?.b()?.d()?.value as Int?) ?: 0
                if (isOn == 1) {
                    activity.cameraControl?.a()?.e(false)
                } else {
                    activity.cameraControl?.a()?.e(true)
                }
            }

            2 -> {
                activity.permissionLauncher.launch("image/*")
            }

            else -> {
                activity.onBackPressed()
            }
        }
    }

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                activity.updateFlashToggle((p1 as Int?) ?: 0)
            }

            // The casts assume each caller pairs kind with the matching payload: a View for kinds
            // 1 to 3 and a barcode list for the rest.
            1, 2, 3 -> onClick(p1 as View)

            else -> handleBarcodes(p1 as List<Barcode?>)
        }
    }
    private  fun handleBarcodes(barcodes: List<Barcode?>) {
        // Skips the extraction work once a result was delivered; the getAndSet further down is
        // what stops two concurrent callers.
        if (activity.resultDelivered.get()) {
            return
        }
        // Null entries are skipped, so with [null, wifiCode] the second entry is used. An empty or
        // all-null list returns without doing anything.
        val barcode = barcodes.firstOrNull {
            it != null
        } ?: return
        var format = barcode.valueType
        val intent = Intent(activity, FocusResultActivity::class.java)
        // FOCUS_TYPE defaults to 0, which the contact-phone and phone branches leave unchanged.
        var type = 0

        when (format) {
            1 -> {
                try {
                    (barcode.contactInfo?.phones as List<*>?)?.let {
                        if (!it.isNullOrEmpty()) {
                            ((barcode.contactInfo?.phones as List<*>?)?.get(0) as Barcode.Phone?)?.number?.let { it1 ->
                                if (!it1.isNullOrEmpty()) {
                                    intent.putExtra("FOCUS_PHONE",
                                        ((barcode.contactInfo?.phones as List<*>?)?.get(0) as Barcode.Phone?)?.number)
                                }
                            }
                        }
                    }

                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }
            }
            9 -> {
                // Set to -1 first so that, if reading the Wi-Fi fields throws, the result screen
                // gets -1 instead of 2. A null wifi object sends a null SSID and password and
                // encryption type -1.
                type = -1
                try {
                    intent.putExtra("FOCUS_WIFI_SSID", barcode.wifi?.ssid as String?)
                    intent.putExtra("FOCUS_WIFI_PWD", barcode.wifi?.password as String?)
                    intent.putExtra("FOCUS_WIFI_TYPE", barcode.wifi?.encryptionType ?: -1
                    )
                    type = 2
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }
            }
            2 -> {
                try {
                    // This branch reads the email address but stores it under FOCUS_URL, marked
                    // with type 4.
                    intent.putExtra("FOCUS_URL", barcode.email?.address as String?)
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }
                type = 4
            }
            6 -> {
                try {
                    intent.putExtra("FOCUS_TEXT", barcode.sms?.message as String?)
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }
                type = 1
            }
            4 -> {
                try {
                    intent.putExtra("FOCUS_PHONE", barcode.phone?.number)
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }
            }
            8 -> {
                try {
                    intent.putExtra("FOCUS_URL", barcode.url?.url)
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }
                type = 3
            }
            else -> {
                intent.putExtra("FOCUS_TEXT", barcode.rawValue)
                type = 1
            }
        }
        // Reported for every barcode that reaches this point, even when another call wins the
        // delivery race below.
        Analytics.reportEvent("Kib_qrcode_enter_pg_ok")
        /*一次只弹出一个页面*/
        if (!activity.resultDelivered.getAndSet(true)) {
            intent.putExtra("FOCUS_TYPE", type)
            activity.startActivity(intent)
            activity.finish()
        }
    }

}
