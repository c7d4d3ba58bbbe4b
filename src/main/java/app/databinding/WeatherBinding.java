/*
 * Binds the weather screen by looking up every named view in the activity_weather tree while the
 * binding is built, so a missing id fails at bind time instead of at first use. inflate creates
 * the tree and delegates to bind, which casts the root and runs the private constructor. The
 * generic find helper does each lookup and casts to the field's type. Several fields are second
 * names for one view: ivBg and ivBackground, tvLocation and tvCity, alertLayout and alertText,
 * rvHourly and hourlyRecycler, rvDaily and dailyRecycler.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.weather.AqiGaugeView;
import com.ai.king.browser.R;

/**
 * View binding of activity_weather: the city bar, today's conditions with the detail rows and their
 * info marks, the AQI gauge, hourly and daily lists, the native ad slot, the location-permission
 * and no-network notes.
 */
public final class WeatherBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull public final ImageView ivBackground;
    @NonNull public final LinearLayout topLayout;
    @NonNull public final ImageView ivBack;
    @NonNull public final TextView tvCity;
    @NonNull public final ImageView ivLocation;
    @NonNull public final TextView tvRefresh;
    @NonNull public final NestedScrollView scrollView;
    @NonNull public final TextView tvDate;
    @NonNull public final TextView tvTemp;
    @NonNull public final TextView textView31;
    @NonNull public final View rlUnit;
    @NonNull public final TextView tvCondition;
    @NonNull public final TextView tvSummary;
    @NonNull public final TextView tvDescription;
    @NonNull public final TextView tvTempRange;
    @NonNull public final TextView tvTemperatureDetail;
    @NonNull public final TextView tvRainChance;
    @NonNull public final TextView alertText;
    /** The alert banner that the alerts make visible (the alert text itself). */
    @NonNull public final View alertLayout;
    @NonNull public final AqiGaugeView aqiView;
    @NonNull public final TextView tvAqi;
    @NonNull public final RecyclerView hourlyRecycler;
    @NonNull public final RecyclerView rvHourly;
    @NonNull public final RecyclerView dailyRecycler;
    @NonNull public final RecyclerView rvDaily;
    @NonNull public final TextView textView18;
    @NonNull public final ImageView ivRainInfo;
    @NonNull public final TextView textView19;
    @NonNull public final TextView tvUv;
    @NonNull public final ImageView ivUviInfo;
    @NonNull public final TextView textView20;
    @NonNull public final TextView tvHumidity;
    @NonNull public final ImageView ivHumidityInfo;
    @NonNull public final TextView textView22;
    @NonNull public final TextView tvVisibility;
    @NonNull public final ImageView ivVisibilityInfo;
    @NonNull public final TextView textView23;
    @NonNull public final TextView tvPressure;
    @NonNull public final ImageView ivPressureInfo;
    @NonNull public final TextView textView34;
    @NonNull public final TextView tvDew;
    @NonNull public final ImageView ivDewInfo;
    @NonNull public final TextView tvWind;
    @NonNull public final FrameLayout adContainer;
    @NonNull public final View locationPermissionView;
    @NonNull public final View noNetworkLayout;
    /** The background picture (the same view as ivBackground). */
    @NonNull public final ImageView ivBg;
    /** The city line (the same view as tvCity). */
    @NonNull public final TextView tvLocation;
    /** The coldest day of the forecast: its temperature and date; and the number of alert days. */
    @NonNull public final TextView tvDayTemp;
    @NonNull public final TextView tvDayDate;
    @NonNull public final TextView tvSessionVersion;

    /**
     * Lookups run in field order, and the first missing id throws, so an error names only the
     * earliest absent view. Each alias is assigned after its source field, because Java rejects
     * reading a blank final field before it is definitely assigned.
     */
    private WeatherBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        ivBackground = find(rootView, R.id.iv_background);
        topLayout = find(rootView, R.id.top_layout);
        ivBack = find(rootView, R.id.iv_back);
        tvCity = find(rootView, R.id.tv_city);
        ivLocation = find(rootView, R.id.iv_location);
        tvRefresh = find(rootView, R.id.tv_refresh);
        scrollView = find(rootView, R.id.scroll_view);
        tvDate = find(rootView, R.id.tv_date);
        tvTemp = find(rootView, R.id.tv_temp);
        // This field is filled from tv_temp_unit. The numbered textView fields below are filled
        // from each detail row's *_title id, so trace them by id rather than by field name.
        textView31 = find(rootView, R.id.tv_temp_unit);
        rlUnit = find(rootView, R.id.rl_unit);
        tvCondition = find(rootView, R.id.tv_condition);
        tvSummary = find(rootView, R.id.tv_summary);
        tvDescription = find(rootView, R.id.tv_description);
        tvTempRange = find(rootView, R.id.tv_temp_range);
        tvTemperatureDetail = find(rootView, R.id.tv_temperature_detail);
        tvRainChance = find(rootView, R.id.tv_rain_chance);
        alertText = find(rootView, R.id.tv_alert);
        // There is no separate lookup: the banner is the alert text view itself, so changing
        // alertLayout's visibility changes the text's as well.
        alertLayout = alertText;
        aqiView = find(rootView, R.id.aqi_view);
        tvAqi = find(rootView, R.id.tv_aqi);
        // hourlyRecycler and rvHourly, like dailyRecycler and rvDaily below, each share one
        // RecyclerView. An adapter set through one name is therefore what the other reads.
        hourlyRecycler = find(rootView, R.id.rv_hourly);
        rvHourly = hourlyRecycler;
        dailyRecycler = find(rootView, R.id.rv_daily);
        rvDaily = dailyRecycler;
        textView18 = find(rootView, R.id.tv_rain_title);
        ivRainInfo = find(rootView, R.id.iv_rain_info);
        textView19 = find(rootView, R.id.tv_uv_title);
        tvUv = find(rootView, R.id.tv_uv);
        ivUviInfo = find(rootView, R.id.iv_uvi_info);
        textView20 = find(rootView, R.id.tv_humidity_title);
        tvHumidity = find(rootView, R.id.tv_humidity);
        ivHumidityInfo = find(rootView, R.id.iv_humidity_info);
        textView22 = find(rootView, R.id.tv_visibility_title);
        tvVisibility = find(rootView, R.id.tv_visibility);
        ivVisibilityInfo = find(rootView, R.id.iv_visibility_info);
        textView23 = find(rootView, R.id.tv_pressure_title);
        tvPressure = find(rootView, R.id.tv_pressure);
        ivPressureInfo = find(rootView, R.id.iv_pressure_info);
        textView34 = find(rootView, R.id.tv_dew_title);
        tvDew = find(rootView, R.id.tv_dew);
        ivDewInfo = find(rootView, R.id.iv_dew_info);
        tvWind = find(rootView, R.id.tv_wind);
        adContainer = find(rootView, R.id.ad_container);
        locationPermissionView = find(rootView, R.id.location_permission_view);
        noNetworkLayout = find(rootView, R.id.no_network);
        // ivBg and tvLocation reuse views already found above rather than looking them up again.
        ivBg = ivBackground;
        tvLocation = tvCity;
        tvDayTemp = find(rootView, R.id.tv_day_temp);
        tvDayDate = find(rootView, R.id.tv_day_date);
        tvSessionVersion = find(rootView, R.id.tv_session_version);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WeatherBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the screen root is returned detached and without parent layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WeatherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the FrameLayout root that bind casts. When attachToParent is
        // true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.activity_weather, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WeatherBinding bind(@NonNull View rootView) {
        // The cast requires activity_weather's root to be a FrameLayout; every child lookup then
        // happens in the constructor.
        return new WeatherBinding((FrameLayout) rootView);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View rootView, int id) {
        // findViewById searches the whole tree, so the ids need not be direct children of the
        // root.
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The cast is unchecked: T is inferred from the field being assigned. A view of the wrong
        // type therefore fails with ClassCastException at that assignment in the constructor, not
        // here.
        return (T) view;
    }
}
