/*
 * Handles broadcasts for several unrelated owners with one receiver class: each constructor stores
 * an owner in target and fixes kind, and onReceive switches on kind to choose the handling and the
 * type that target is cast to. The cases include relayed app event logging, Facebook SDK profile
 * and access-token changes, custom tab activity control, power, battery and storage state,
 * connectivity classification, and a self-unregistering connectivity listener for
 * FirebaseMessaging. target is cast without checks, so kind and owner must match or onReceive
 * throws ClassCastException. registerNetworkReceiver and the finalizer apply only to particular
 * kinds.
 */
package app.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import android.util.Log

import androidx.work.Logger as s_2

import app.auth.TokenChangeTracker
import app.handlers.BroadcastHandler
import app.handlers.IntentParser
import app.io.BroadcastRegistry
import app.sync.LoginCallback
import androidx.media3.common.util.Util as BufferUtil
import app.network.NetworkStateReporter
import app.network.NetworkTypeCallback
import app.sync.ProfileChangeTracker
import app.tracker.BroadcastStateTracker
import app.util.Checks

import com.facebook.AccessToken
import com.facebook.CustomTabActivity
import com.facebook.CustomTabMainActivity
import com.facebook.Profile
import com.facebook.e_2
import com.facebook.appevents.InternalAppEventsLogger
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.t_2

/** Receiver whose behaviour is selected by [kind]; [target] is the object it acts on. */
public class ActionReceiver(
    @JvmField var target: Any?,
    @JvmField var kind: Int
) : BroadcastReceiver() {

    /**
     * Keeps the application context rather than the given one, so the receiver holds no
     * short-lived Activity; kind 10 logs relayed events.
     */
    public constructor(context: Context) : this(context.applicationContext, 10)

    public constructor(tracker: ProfileChangeTracker) : this(tracker, 9)

    public constructor(tracker: TokenChangeTracker) : this(tracker, 6)

    override fun onReceive(context: Context, intent: Intent) {
        when (kind) {
            10 -> {
                val logger = InternalAppEventsLogger(context)
                // A missing event_name extra gives "bf_null" through string concatenation, while a
                // missing event_args makes the !! below throw.
                val eventName = "bf_" + intent.getStringExtra("event_name")
                val eventArgs = intent.getBundleExtra("event_args")!!
                val params = android.os.Bundle()
                val keysToCopy = eventArgs.keySet()
                // Keys are cleaned: characters other than letters, digits, space, underscore and
                // hyphen become '-', then leading and trailing spaces and hyphens are cut, so
                // "user.id!" becomes "user-id-" and then "user-id". Keys that clean to the same
                // text overwrite each other, and each value must be a String or null or the cast
                // throws.
                for (key in keysToCopy) {
                    params.putString(
                        key.replace(
                            "[^0-9a-zA-Z _-]".toRegex(),
                            "-"
                        )
                            .replace("^[ -]*".toRegex(), "")
                            .replace("[ -]*$".toRegex(), ""),
                        eventArgs.get(key) as String?
                    )
                }
                logger.logEvent(eventName, params)
            }

            9 -> {
                val action = intent.action
                if ("com.facebook.sdk.ACTION_CURRENT_PROFILE_CHANGED" == action) {
                    val oldProfile = intent.getParcelableExtra<Profile>("com.facebook.sdk.EXTRA_OLD_PROFILE")
                    val newProfile = intent.getParcelableExtra<Profile>("com.facebook.sdk.EXTRA_NEW_PROFILE")
                    val tracker = target as ProfileChangeTracker
                    // Nothing reaches the listener when the new profile is null or there is no
                    // current access token.
                    if (newProfile != null) {
                        val session = e_2()
                        val token = AccessToken.getCurrentAccessToken()
                        if (token != null) {
                            session.n = token.userId
                            session.t = token.token
                            session.v = newProfile.name
                            // The picture is sized by the tracker's pictureWidth and
                            // pictureHeight; a null URI leaves w null.
                            val uri = newProfile.getProfilePictureUri(tracker.pictureWidth, tracker.pictureHeight)
                            session.w = uri?.toString()
                            val listener = tracker.holder.listener
                            if (listener != null) {
                                (listener as LoginCallback).onProfileLoaded(session)
                            }
                        }
                    }
                }
            }

            8 -> {
                // Reopens CustomTabMainActivity with the refresh action, carrying the received URL
                // extra over.
                val activity2 = target as CustomTabMainActivity
                val intent2 = Intent(activity2, CustomTabMainActivity::class.java)
                intent2.action = "CustomTabMainActivity.action_refresh"
                intent2.putExtra(
                    "CustomTabMainActivity.extra_url",
                    intent.getStringExtra("CustomTabMainActivity.extra_url")
                )
                intent2.addFlags(603979776)
                activity2.startActivity(intent2)
            }

            7 -> {
                // Kind 7 closes the custom tab activity whatever the intent holds.
                val tabActivity = target as CustomTabActivity
                tabActivity.finish()
            }

            6 -> {
                val action2 = intent.action
                // Only the action is checked; the tokens in the extras are not handed to
                // onTokenChanged.
                if ("com.facebook.sdk.ACTION_CURRENT_ACCESS_TOKEN_CHANGED" == action2) {
                    val oldToken = intent.getParcelableExtra<AccessToken>("com.facebook.sdk.EXTRA_OLD_ACCESS_TOKEN")
                    val newToken = intent.getParcelableExtra<AccessToken>("com.facebook.sdk.EXTRA_NEW_ACCESS_TOKEN")
                    val tracker2 = target as TokenChangeTracker
                    tracker2.callback.onTokenChanged()
                }
            }

            5 -> {
                Checks.ensure(target)
                throw NullPointerException()
            }

            4 -> {
                val rule = target as BroadcastStateTracker
                // rule.type picks the family: 0 power and charging, 1 battery, any other value
                // storage. Disconnect, discharging and low actions set false, their counterparts
                // set true, and other actions leave the state as it is.
                when (rule.type) {
                    0 -> {
                        val action3 = intent.action ?: return
                        s_2.get()
                        when (action3) {
                            "android.intent.action.ACTION_POWER_DISCONNECTED" -> rule.setState(false)
                            "android.intent.action.ACTION_POWER_CONNECTED" -> rule.setState(true)
                            "android.os.action.CHARGING" -> rule.setState(true)
                            "android.os.action.DISCHARGING" -> rule.setState(false)
                        }
                    }

                    1 -> {
                        if (intent.action == null) return
                        s_2.get()
                        intent.action
                        val action4 = intent.action
                        if (action4 != null) {
                            when (action4) {
                                "android.intent.action.BATTERY_LOW" -> rule.setState(false)
                                "android.intent.action.BATTERY_OKAY" -> rule.setState(true)
                            }
                        }
                    }

                    else -> {
                        if (intent.action == null) return
                        s_2.get()
                        intent.action
                        val action5 = intent.action
                        if (action5 != null) {
                            when (action5) {
                                "android.intent.action.DEVICE_STORAGE_LOW" -> rule.setState(false)
                                "android.intent.action.DEVICE_STORAGE_OK" -> rule.setState(true)
                            }
                        }
                    }
                }
            }

            3 -> {
                // Skips the current sticky value delivered on registration, so only later changes
                // are dispatched.
                if (isInitialStickyBroadcast) return
                val tracker3 = target as BroadcastHandler
                val configBundle = IntentParser.parse(context, intent)
                BroadcastHandler.dispatch(tracker3, configBundle)
            }

            2 -> {
                Checks.ensure(target)
                throw NullPointerException()
            }

            // The connection is turned into a numeric state for NetworkStateReporter; it stays 0
            // without a ConnectivityManager or when reading the active network throws
            // SecurityException, and is 1 when no network is connected.
            1 -> {
                val reporter = target as NetworkStateReporter
                val connectivityManager = context.getSystemService("connectivity") as ConnectivityManager?
                var state = 0
                if (connectivityManager != null) {
                    var networkInfo: NetworkInfo? = null
                    var infoAvailable = true
                    try {
                        networkInfo = connectivityManager.activeNetworkInfo
                    } catch (e: SecurityException) {
                        infoAvailable = false
                    }
                    if (infoAvailable) {
                        if (networkInfo == null || !networkInfo.isConnected) {
                            state = 1
                        } else {
                            val type = networkInfo.type
                            // Types 0, 4 and 5 are classified by subtype, others by type alone:
                            // type 0 with subtype 13 gives 5, type 1 gives 2, and an unlisted type
                            // such as 7 gives 8.
                            state = if (type == 0 || type == 4 || type == 5) {
                                when (networkInfo.subtype) {
                                    1, 2 -> 3
                                    3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14, 15, 17 -> 4
                                    13 -> 5
                                    18 -> 2
                                    20 -> {
                                        // Subtype 20 gives 9 only from API level 29, and 0 before
                                        // it.
                                        if (BufferUtil.SDK_INT >= 29) {
                                            9
                                        } else {
                                            0
                                        }
                                    }
                                    else -> 6
                                }
                            } else if (type == 1) {
                                2
                            } else if (type == 6) {
                                5
                            } else if (type == 9) {
                                7
                            } else {
                                8
                            }
                        }
                    }
                }
                if (BufferUtil.SDK_INT < 31 || state != 5) {
                    NetworkStateReporter.report(state, reporter)
                    return
                }
                // From API level 31 a state of 5 is not reported here: a NetworkTypeCallback for
                // the reporter is registered on the main executor and removed at once, and only a
                // RuntimeException from these calls reports 5 directly.
                try {
                    val phoneManager = context.getSystemService("phone") as TelephonyManager
                    val callback = NetworkTypeCallback(reporter)
                    phoneManager.registerTelephonyCallback(context.getMainExecutor(), callback)
                    phoneManager.unregisterTelephonyCallback(callback)
                } catch (e2: RuntimeException) {
                    NetworkStateReporter.report(5, reporter)
                }
            }

            // Kind 0 ignores the intent and only calls onBroadcast.
            0 -> (target as BroadcastCallback).onBroadcast()

            else -> {
                // Kind 11 and any unlisted kind: once t_2.a() is true, FirebaseMessaging.b runs
                // with 0L, the receiver unregisters itself through u.b and clears target, so later
                // deliveries find null and do nothing.
                val tracker4 = target as t_2?
                if (tracker4 != null && tracker4.a()) {
                    Log.isLoggable("FirebaseMessaging", 3)
                    val handler = target as t_2
                    FirebaseMessaging.b(0L, handler)
                    val platformManager = (target as t_2).u.b
                    platformManager.unregisterReceiver(this)
                    target = null
                }
            }
        }
    }

    /**
     * Must be called while target is a t_2; it registers on the same u.b that onReceive later
     * unregisters from.
     */
    public fun registerNetworkReceiver() {
        Log.isLoggable("FirebaseMessaging", 3)
        val intentFilter = android.content.IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        val platformManager = (target as t_2).u.b
        platformManager.registerReceiver(this, intentFilter)
    }

    public constructor(tracker: NetworkStateReporter) : this(tracker, 1)

    public constructor(tracker: t_2) : this(tracker, 11)

    public constructor(tracker: BroadcastHandler) : this(tracker, 3)

    // Receivers created from a context unregister themselves when collected.
    protected fun finalize() {
        // Only kind 10 unregisters here, using target as the Context for BroadcastRegistry.
        when (kind) {
            10 -> BroadcastRegistry.getInstance(target as Context).unregisterReceiver(this)

            else -> {}
        }
    }

    public companion object {
        @JvmField
        public var instance: ActionReceiver? = null
    }
}
