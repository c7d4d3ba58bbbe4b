/*
 * Holds eight untyped slots that one of three constructors fills, plus three ad loggers and a set
 * of static reporting helpers. The constructors store their arguments directly, load resources
 * named by the MaterialCalendar style attributes of a Context, or create eight AdEventLogger
 * instances. Only the no-argument constructor sets the three loggers, and it points them at three
 * of those instances. Each report helper wraps an id in a one-entry map and passes it with its own
 * event name to sendEvent. sendEvent builds a JsonObject and hands it to Analytics.enqueue.
 */
package app.analytics

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Paint
import androidx.work.g0_2
import com.facebook.login.v_2
import com.google.android.material.R
import com.google.android.material.datepicker.MaterialCalendar
import com.google.gson.JsonObject
import analytics.EventPayload
import app.work.constraints2.AppContext
import app.style.ResourceLoader
import app.ads.AdEventLogger
import analytics.Analytics
import java.util.ArrayList

class AnalyticsEvents {
  /**
   * These slots are typed Any? because the constructors store different kinds of value in them:
   * strings, a list and a payload, loaded resources and a Paint, or AdEventLogger instances.
   */
  var primaryLoader: Any? = null
  var secondaryLoader: Any? = null
  var listenerRegistry: Any? = null
  var networkClient: Any? = null
  var configProvider: Any? = null
  var analyticsClient: Any? = null
  var storageAdapter: Any? = null
  var renderer: Any? = null

  /** The loggers of open, insert (interstitial) and native ads that the ad listeners report to. */
  @JvmField
  var openLogger: Any? = null

  /**
   * The no-argument constructor is the only one that sets these three loggers, so they stay null
   * after the other two constructors.
   */
  @JvmField
  var insertLogger: Any? = null

  @JvmField
  var nativeLogger: Any? = null

  companion object {
    @JvmStatic
    fun reportThirdId(events: AnalyticsEvents, id: String) {
      // All three reporters put the id under the same key, so only the event name tells the events
      // apart.
      val data = mapOf("zilx" to id)
      sendEvent("cf6w", data)
    }

    @JvmStatic
    fun reportSecondId(events: AnalyticsEvents, id: String) {
      val data = mapOf("zilx" to id)
      sendEvent("zzsl", data)
    }

    /** A notification of kind [id] was shown (as [reportSecondId]). */
    @JvmStatic
    fun report(events: AnalyticsEvents, id: String) = reportSecondId(events, id)

    /** A notification action of kind [id] was tapped (as [reportFirstId]). */
    @JvmStatic
    fun trackFirstEventWithArg(events: AnalyticsEvents, id: String) = reportFirstId(events, id)

    @JvmStatic
    fun reportFirstId(events: AnalyticsEvents, id: String) {
      val data = mapOf("zilx" to id)
      sendEvent("ihi8", data)
    }


    /**
     * The fixed properties are added before the data entries, and Gson's addProperty replaces an
     * existing member, so a data key equal to a fixed key overwrites that value.
     */
    private fun sendEvent(id: String, data: Map<String, String>) {
      val obj = JsonObject()
      try {
        obj.addProperty("mbwa", "zngc")
        obj.addProperty("wv63", id)
        obj.addProperty("timestamp", AppContext.now())
        val handler = { key: String, value: String -> obj.addProperty(key, value) }
        data.forEach(handler)
      } catch (e: Exception) {
        e.printStackTrace()
      }

      // the event is sent even if building it failed part way
      Analytics.enqueue(obj, null)
    }
  }

  constructor(primaryLoader: String?, secondaryLoader: String?, listenerRegistry: ArrayList<Any?>?, networkClient: String?, configProvider: String?, analyticsClient: String?, storageAdapter: String?, renderer: EventPayload?) {
    this.primaryLoader = primaryLoader
    this.secondaryLoader = secondaryLoader
    this.listenerRegistry = listenerRegistry
    this.networkClient = networkClient
    this.configProvider = configProvider
    this.analyticsClient = analyticsClient
    this.storageAdapter = storageAdapter
    this.renderer = renderer
  }

  // R8-merged Dagger/Hilt component wiring (DoubleCheck over SwitchingProviders), not built by the app: taken out

  constructor(context: Context) {
    // The TypedArray belongs to this constructor, and every read from it must come before the
    // recycle at the end.
    val a: TypedArray = context.obtainStyledAttributes(
      v_2.F(
        context,
        R.attr.materialCalendarStyle,
        MaterialCalendar::class.java.canonicalName
      ), R.styleable.MaterialCalendar
    )
    // getResourceId returns the default 0 when the attribute is unset, and that 0 is passed to
    // ResourceLoader.load unchanged.
    this.primaryLoader =
      ResourceLoader.load(
        a.getResourceId(3, 0),
        context
      )
    this.storageAdapter =
      ResourceLoader.load(
        a.getResourceId(1, 0),
        context
      )
    this.secondaryLoader = ResourceLoader.load(
      a.getResourceId(2, 0),
      context
    )
    this.listenerRegistry = ResourceLoader.load(
      a.getResourceId(4, 0),
      context
    )
    // This color list is used only to set the color of the Paint below.
    val colorStateList: ColorStateList = g0_2.Q(
      context,
      a,
      6
    )
    this.networkClient = ResourceLoader.load(
      a.getResourceId(8, 0),
      context
    )
    this.configProvider = ResourceLoader.load(
      a.getResourceId(7, 0),
      context
    )
    this.analyticsClient = ResourceLoader.load(
      a.getResourceId(9, 0),
      context
    )
    val paint = Paint()
    this.renderer = paint
    paint.color = colorStateList.defaultColor
    // The recycle has to follow the last read, because a recycled TypedArray must not be accessed
    // again.
    a.recycle()
  }

  /**
   * Each logger gets this instance, three strings and a number, and the eight numbers cover 1 to 8
   * with no repeats.
   */
  constructor() {
    this.primaryLoader = AdEventLogger(this, "l6ax", "kvdr", "qtxk", 5)
    this.secondaryLoader = AdEventLogger(this, "g295", "xvaq", "mzkn", 3)
    this.listenerRegistry = AdEventLogger(this, "mu0d", "dtg1", "xi9f", 1)
    this.networkClient = AdEventLogger(this, "pntr", "shhm", "wi3i", 4)
    this.configProvider = AdEventLogger(this, "ghzh", "r1h0", "i7l0", 7)
    this.analyticsClient = AdEventLogger(this, "lpyn", "tz8u", "fcc2", 2)
    this.storageAdapter = AdEventLogger(this, "unhi", "dbgh", "ym4o", 8)
    // All the loggers are created before the three copies below because those copies read these
    // fields, which are null until they are assigned.
    this.renderer = AdEventLogger(this, "bkum", "q0qz", "h8f4", 6)
    // The ad listeners report open ads to format 1, interstitials to format 2, native ads to 3.
    this.openLogger = listenerRegistry
    this.insertLogger = analyticsClient
    this.nativeLogger = secondaryLoader
  }


}
