/*
 * Routes one two-argument callback to one of several owners, chosen by the integer kind fixed at
 * construction. Kind 0 adds a string property to a JSON object. Kind 1 passes a view and an index
 * to a popup's selection callback, and kind 2 opens a download. Kind 3 reacts to a
 * location-permission result on the weather screen. Any other kind tests whether an enum entry is
 * among a qualifier's applicability types. The owner and both arguments are cast for each kind, so
 * a mismatched owner or argument throws ClassCastException, and every branch returns Unit except
 * the last, which returns a Boolean.
 */
package analytics

import android.view.View
import androidx.fragment.app.FragmentManager
import app.databinding.WeatherBinding
import app.location.LocationProvider
import app.news.MoreOptionsPopup
import app.weather.SheetFragment
import app.weather.WeatherActionRunnable
import app.weather.WeatherUiHandler
import app.webtab.WebFragmentActions
import applicability.ApplicabilityTypes
import com.ai.king.browser.weather.WeatherActivity
import kotlin.reflect.jvm.internal.impl.resolve.constants.EnumValue
import kotlin.reflect.jvm.internal.impl.load.java.AnnotationQualifierApplicabilityType as QualifierArgument
import kotlin.reflect.jvm.internal.impl.load.java.AnnotationTypeQualifierResolver as QualifierResolver

class ActionHandler(private val owner: Any, private val kind: Int) : Function2<Any, Any, Any> {
  override fun invoke(a: Any, b: Any): Any {
    when (this.kind) {
      0 -> {
          val p0 = a as String
        val p1 = b as String
        (this.owner as com.google.gson.JsonObject).addProperty(p0, p1)
        return kotlin.Unit
      }

      1 -> {
          val arg0 = a as View
        // Any boxed number is accepted here and narrowed to Int.
        val arg1 = (b as Number).toInt()
        val callback = (this.owner as MoreOptionsPopup).onSelect
        // A popup with no onSelect set ignores the selection.
        if (callback != null) {
          callback.invoke(arg0, arg1)
        }
        return kotlin.Unit
      }

      2 -> {
          val arg0 = a as String
        val arg1 = (b as Number).toLong()
        (this.owner as WebFragmentActions).openDownloadUrl(arg1, arg0)
        return kotlin.Unit
      }

      3 -> {
          val arg0 = a as Boolean
        // On false, the request state is reset, a sheet is shown whose confirm action is a
        // WeatherActionRunnable, an event is reported and the permission view is shown. On true, a
        // location is requested, and its result runs the UI handler with null; the view is then
        // hidden.
        if (!arg0) {
            val actions = this.owner as WeatherActivity
          actions.locationRequestState = 0
          val callback = SheetFragment()
          val handler = WeatherActionRunnable(actions, 0)
          callback.onConfirm = handler
          val fm: FragmentManager = actions.getSupportFragmentManager()
          callback.show(fm)
          Analytics.reportEvent("KiB_Perm_gps_show")
          (actions.binding as WeatherBinding).locationPermissionView.setVisibility(0)
        } else {
            val actions = this.owner as WeatherActivity
          val handler = WeatherUiHandler(actions, 0)
          LocationProvider.requestLocation(actions) { handler(null) }
          (actions.binding as WeatherBinding).locationPermissionView.setVisibility(8)
        }
        return kotlin.Unit
      }

      else -> {
          val arg0 = a as EnumValue
        val arg1 = b as QualifierArgument
        val candidate = this.owner as QualifierResolver
        val key = arg1.javaTarget
        // applicability types registered for this qualifier, empty when unknown
        val result = ApplicabilityTypes.byName[key] ?: emptySet()
        val names = result.map { itStrings ->
            itStrings.name
        }
        // Matching is by name, so an entry named TYPE_USE matches only if a type with that name is
        // registered. An unknown target gives an empty set, so the result is false.
        return names.contains(arg0.enumEntryName.asString())
      }
    }
  }
}
