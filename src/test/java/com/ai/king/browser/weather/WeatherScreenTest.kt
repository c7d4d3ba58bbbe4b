package com.ai.king.browser.weather

import android.Manifest
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ai.king.browser.R
import example.service.backend.BackendServer
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Weather (F4): on a working connection the screen asks for location; once the user allows it, the
 * device's position (the location stand-in, London) goes to the backend stand-in and its
 * forecast shows: the current conditions, the hourly and the daily rows and the weather alert, in °C,
 * and in °F after the unit switch.
 */
@RunWith(RobolectricTestRunner::class)
class WeatherScreenTest {
    private lateinit var server: BackendServer

    @Before
    fun startServer() {
        server = BackendServer.start(0, BackendServer.defaultDataDir())
        System.setProperty("api.base.url", server.baseUrl())
        System.setProperty("standin.location", "51.51,-0.13")
    }

    @After
    fun stopServer() {
        System.clearProperty("standin.location")
        server.stop()
    }

    @Test
    fun forecastAtDeviceLocationInCelsiusAndFahrenheit() {
        val app = RuntimeEnvironment.getApplication()
        // A validated internet connection, as a phone online has (Robolectric's default network has neither).
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)

        val screen = Robolectric.buildActivity(WeatherActivity::class.java).setup()
        val activity = screen.get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.scroll_view).visibility)

        // The system's permission dialog covers the screen; the user allows location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        screen.pause().resume()

        val city = activity.findViewById<TextView>(R.id.tv_city)
        val temp = activity.findViewById<TextView>(R.id.tv_temp)
        waitUntil(activity) { city.text.toString() == "London" && temp.text.toString() == "8" }
        assertEquals("Cloudy", text(activity, R.id.tv_condition))
        assertEquals("81%", text(activity, R.id.tv_humidity))
        assertEquals("10/5℃", text(activity, R.id.tv_temp_range))
        assertEquals(listOf("8°", "9°"), rows(activity, R.id.rv_hourly, R.id.tv_temp))
        assertEquals(listOf("10°", "9°"), rows(activity, R.id.rv_daily, R.id.tv_daily_max))
        assertEquals(listOf("5°", "4°"), rows(activity, R.id.rv_daily, R.id.tv_daily_min))
        // The times come in seconds: the second hour is 10:00 in London, the days are Sunday 12/14 and Monday.
        assertEquals("10H", rows(activity, R.id.rv_hourly, R.id.tv_time)[1])
        assertEquals("Mon", rows(activity, R.id.rv_daily, R.id.tv_daily_time)[1])
        assertEquals("12/14", text(activity, R.id.tv_date))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tv_alert).visibility)
        assertEquals("Yellow warning: wind", text(activity, R.id.tv_alert))

        // The unit switch: the screen shows °F once the user comes back to it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.findViewById<View>(R.id.rl_unit).performClick()
        screen.pause().resume()
        waitUntil(activity) { temp.text.toString() == "46" }
        assertEquals("50/41℉", text(activity, R.id.tv_temp_range))
        assertEquals(listOf("46°", "48°"), rows(activity, R.id.rv_hourly, R.id.tv_temp))

        screen.pause().stop().destroy()
    }

    private fun text(activity: WeatherActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** The texts of view [id] in each row of the list [listId], laid out on a phone-sized screen. */
    private fun rows(activity: WeatherActivity, listId: Int, id: Int): List<String> {
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val list = activity.findViewById<RecyclerView>(listId)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return (0 until list.adapter!!.itemCount).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(id).text.toString()
        }
    }

    /** Runs the main looper (and real time, for the app's IO work) until [done], or 90 s pass. */
    private fun waitUntil(activity: WeatherActivity, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 90_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("waited for the weather of " + activity.findViewById<TextView>(R.id.tv_city).text, true, done())
    }
}
