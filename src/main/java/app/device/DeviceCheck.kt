package app.device

import android.os.Build
import android.text.TextUtils
import app.system.SystemPropertyReader

/**
 * Whether the system shows the pushes' custom views in the old, undecorated style: the ROMs of
 * Xiaomi (MIUI/HyperOS), vivo (Funtouch/OriginOS) and OPPO/realme/OnePlus (ColorOS) keep drawing
 * custom notifications whole, while stock Android 12+ wraps them in its own template (app icon,
 * name, time), so the pushes hide their own icon and compact there.
 */
object DeviceCheck {

    private val legacy: Boolean by lazy {
        !TextUtils.isEmpty(SystemPropertyReader.get("ro.miui.ui.version.name")) ||
            !TextUtils.isEmpty(SystemPropertyReader.get("ro.vivo.os.version")) ||
            !TextUtils.isEmpty(SystemPropertyReader.get("ro.build.version.opporom")) ||
            Build.MANUFACTURER.lowercase() in LEGACY_MAKERS
    }

    fun isLegacyStyle(): Boolean = legacy

    fun isCompatible(): Boolean = legacy

    fun isAllowed(): Boolean = legacy

    fun isSupported(): Boolean = legacy

    private val LEGACY_MAKERS = setOf("xiaomi", "redmi", "vivo", "oppo", "realme", "oneplus")
}
