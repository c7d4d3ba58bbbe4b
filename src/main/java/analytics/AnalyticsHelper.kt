package analytics

import adapters.CallAdapterFactory
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import app.account.TimeoutInterceptor
import app.ads.DbIdService
import app.ads.SignatureInterceptor
import app.work.constraints2.AppContext
import com.google.gson.Gson
import converters.JsonConverterFactory
import http.ChangeInfo
import http.HttpClient
import net.RetrofitBuilder
import java.util.concurrent.TimeUnit

/**
 * The ad bidding service (POST /dbid on the app's backend, built once, signed like every API
 * call) and the hook that runs after the toolbar notification was rebuilt.
 */
object AnalyticsHelper {

    @Volatile
    private var dbIdService: DbIdService? = null

    /** The backend's /dbid service, at the base URL that api.base.url names. */
    @JvmStatic
    fun getDbIdService(): DbIdService? {
        dbIdService?.let { return it }
        synchronized(this) {
            dbIdService?.let { return it }
            val client = ChangeInfo()
            client.connectTimeout(5L, TimeUnit.SECONDS)
            client.readTimeout(5L, TimeUnit.SECONDS)
            client.writeTimeout(5L, TimeUnit.SECONDS)
            client.addInterceptor(TimeoutInterceptor())
            client.addInterceptor(SignatureInterceptor())
            val builder = RetrofitBuilder().baseUrl(System.getProperty("api.base.url", "https://api.service.example"))
            builder.callFactory = HttpClient(client)
            builder.callAdapterFactories.add(CallAdapterFactory())
            builder.converterFactories.add(JsonConverterFactory(Gson()))
            return builder.build().create(DbIdService::class.java).also { dbIdService = it }
        }
    }

    /**
     * The home-screen widget shows the same RAM and junk figures as the toolbar notification:
     * once the notification is rebuilt, the widgets placed on the home screen are updated too.
     */
    @JvmStatic
    fun afterNotificationUpdate() {
        try {
            val context = AppContext.getApplication()
            val provider = ComponentName(context, WIDGET_PROVIDER)
            val ids = AppWidgetManager.getInstance(context)?.getAppWidgetIds(provider) ?: return
            if (ids.isEmpty()) return
            context.sendBroadcast(
                Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                    .setComponent(provider)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
            )
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /** The toolbar notification was rebuilt in the background: the same widget update. */
    @JvmStatic
    fun refresh() = afterNotificationUpdate()

    private const val WIDGET_PROVIDER = "com.ai.king.browser.provider.BigWidgetProvider"
}
