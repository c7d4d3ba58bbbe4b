package app.weather;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.sync.Mutex;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;
import app.account.SearchResults;

// Holds the weather screen's LiveData; loadWeather() launches
// WeatherRefreshCoroutine in the view model's scope and keeps its job.
public final class WeatherViewModel extends ViewModel {
    public final MutableLiveData<CurrentWeather> weatherInfo = new MutableLiveData<>();
    public final MutableLiveData locationInfo = new MutableLiveData();
    public final MutableLiveData hourlyData = new MutableLiveData();
    public final MutableLiveData dailyData = new MutableLiveData();
    public final MutableLiveData airData = new MutableLiveData();
    public final MutableLiveData backgroundData = new MutableLiveData();
    public final MutableLiveData alertData = new MutableLiveData();
    public final Mutex scope = com.bumptech.glide.c_2.b();
    public Job job;
    /** The name of the place the weather is for, once known. */
    public final MutableLiveData<String> cityName = new MutableLiveData<>();

    /** The background images by weather code (climate/backgroundImages), as {@link #backgroundData} carries them. */
    @SuppressWarnings("unchecked")
    public final MutableLiveData<SearchResults> getSearchResults() {
        return (MutableLiveData<SearchResults>) backgroundData;
    }

    public final void loadWeather() {
        // WeatherCollector checks job before posting anything, so results reach the LiveData only
        // while this field holds a job.
        this.job = u.c_2.F(com.bumptech.glide.d_2.L(this), null, new WeatherRefreshCoroutine(this, null), 3);
    }
}
