package app.weather;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.h0_2;

// Holds the weather screen's LiveData; loadWeather() launches
// WeatherRefreshCoroutine in the view model's scope and keeps its job.
public final class WeatherViewModel extends ViewModel {
    public final h0_2 weatherInfo = new h0_2();
    public final h0_2 locationInfo = new h0_2();
    public final h0_2 hourlyData = new h0_2();
    public final h0_2 dailyData = new h0_2();
    public final h0_2 airData = new h0_2();
    public final h0_2 backgroundData = new h0_2();
    public final h0_2 alertData = new h0_2();
    public final zl.d_2 scope = com.bumptech.glide.c_2.b();
    public sl.v1_2 job;

    public final void loadWeather() {
        // WeatherCollector checks job before posting anything, so results reach the LiveData only
        // while this field holds a job.
        this.job = u.c_2.F(com.bumptech.glide.d_2.L(this), null, new WeatherRefreshCoroutine(this, null), 3);
    }
}
