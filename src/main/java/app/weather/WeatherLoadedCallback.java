/*
 * Callback run with an alert payload that makes the weather screen's alert banner visible and
 * fills it with the text of one alert picked at random.
 */
package app.weather;

import kotlin.jvm.internal.Lambda;

import app.account.LocationAlerts;
import app.account.AlertItem;
import app.databinding.WeatherBinding;

import com.ai.king.browser.weather.WeatherActivity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.random.Random;

// When alerts are present, shows the activity's alert banner with a randomly
// chosen alert text.
public final class WeatherLoadedCallback extends Lambda implements Function1 {
    public final WeatherActivity activity;

    public WeatherLoadedCallback(WeatherActivity activity) {
        super(1);
        this.activity = activity;
    }

    private void invokeInternal(LocationAlerts alert) {
        // A null payload, or a null or empty alert list, returns without touching the banner, so a
        // banner that is already showing stays as it was.
        if (alert != null) {
            ArrayList list = alert.getAlerts();
            if (list != null && !list.isEmpty()) {
                WeatherActivity act = activity;
                // 0 is View.VISIBLE.
                WeatherActivity.getBinding(act).alertLayout.setVisibility(0);
                WeatherBinding binding = WeatherActivity.getBinding(act);
                // nextInt(size) returns a value from 0 to size minus 1, so with 3 alerts the index
                // is 0, 1 or 2 and always in range.
                int idx = Random.Default.nextInt(list.size());
                Object item = list.get(idx);
                AlertItem ai = (AlertItem) item;
                String content = ai.getText();
                binding.alertText.setText(content);
                // If the layout uses marquee ellipsizing, selecting the text view is what starts
                // it scrolling.
                WeatherActivity.getBinding(act).alertText.setSelected(true);
            }
        }
    }

    @Override
    public final Object invoke(Object alert) {
        invokeInternal((LocationAlerts) alert);
        return Unit.INSTANCE;
    }
}
