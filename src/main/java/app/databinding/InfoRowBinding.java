/*
 * Gives seven different row layouts one binding type by keeping every possible child in a single
 * set of nullable fields and tagging each object with a variant number. Callers that already hold
 * the views use the public constructors: those for variants 0, 2, 3 and 5 take the number from the
 * caller, and the one for video rows fixes it at 6. The two static factories inflate and look up
 * their own layouts as variants 7 and 8. Every path ends in the private constructor, so a reader
 * checks variant first and then reads only the fields that variant fills.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ai.king.browser.R;

import util.ViewUtils;

/**
 * Binding of the small list rows that share this name: download recommendations (variant 0),
 * suggestion popup rows (2), more-options rows (3), task app rows (5), video rows (6), search
 * engine rows (7, {@link #inflate}) and hourly weather rows (8, {@link #inflateHourly}). A field
 * a variant does not have is null.
 */
public final class InfoRowBinding implements ViewBinding {

    /**
     * The constructors for variants 0, 2, 3 and 5 copy this from the caller's argument, so those
     * objects carry whatever number was passed. The video constructor and both factories set it
     * themselves.
     */
    public final int variant;
    /**
     * Typed as ViewGroup for all variants. The factories cast their inflated roots to it, so
     * item_search_engine and item_weather_hourly must have a view group at the top.
     */
    @NonNull
    public final ViewGroup root;

    // variant 0: item_download_recommend
    public final AppCompatImageView image;
    public final View container;
    public final View recommendList;

    // variants 2 and 3: item_suggest, item_more_option
    public final View divider;
    public final AppCompatImageView icon;
    public final TextView label;
    public final TextView name;

    // variant 5: item_task_app
    public final View iconView;
    public final View titleView;
    public final View badge;

    // variant 6: item_video
    public final LinearLayout llContent;
    public final TextView tvSize;
    public final TextView tvName;

    // variant 7: item_search_engine
    public final ImageView ivIcon;
    public final View llItem;

    // variant 8: item_weather_hourly
    public final TextView tvTime;
    public final TextView tvTemp;

    /**
     * Every other constructor and both factories end here, passing nulls by position. With
     * nineteen parameters, counting positions against the field order is the only way to see which
     * field a caller fills.
     */
    private InfoRowBinding(int variant, ViewGroup root, AppCompatImageView image, View container,
                           View recommendList, View divider, AppCompatImageView icon, TextView label,
                           TextView name, View iconView, View titleView, View badge,
                           LinearLayout llContent, TextView tvSize, TextView tvName, ImageView ivIcon,
                           View llItem, TextView tvTime, TextView tvTemp) {
        this.variant = variant;
        this.root = root;
        this.image = image;
        this.container = container;
        this.recommendList = recommendList;
        this.divider = divider;
        this.icon = icon;
        this.label = label;
        this.name = name;
        this.iconView = iconView;
        this.titleView = titleView;
        this.badge = badge;
        this.llContent = llContent;
        this.tvSize = tvSize;
        this.tvName = tvName;
        this.ivIcon = ivIcon;
        this.llItem = llItem;
        this.tvTime = tvTime;
        this.tvTemp = tvTemp;
    }

    /** Variant 0: download recommendation header (image, its container and the nested list). */
    public InfoRowBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView image,
                          @NonNull LinearLayout container, @NonNull RecyclerView recommendList, int variant) {
        // Fills only image, container and recommendList; the list is kept as a plain View, so
        // readers cast it back to RecyclerView.
        this(variant, rootView, image, container, recommendList, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null);
    }

    /** Variant 2: suggestion row (divider above, icon, label). */
    public InfoRowBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
                          @NonNull AppCompatImageView icon, @NonNull TextView label, int variant) {
        this(variant, rootView, null, null, null, divider, icon, label, null, null, null, null,
                null, null, null, null, null, null, null);
    }

    /** Variant 3: more-options row (icon, name, divider below); the root is the click container. */
    public InfoRowBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView icon,
                          @NonNull TextView name, @NonNull View divider, int variant) {
        // rootView is passed both as root and as container, so a listener set on container acts on
        // the whole row.
        this(variant, rootView, null, rootView, null, divider, icon, null, name, null, null, null,
                null, null, null, null, null, null, null);
    }

    /** Variant 5: task app row (icon, title, badge). */
    public InfoRowBinding(@NonNull ViewGroup rootView, @NonNull View iconView, @NonNull View titleView,
                          @NonNull TextView badge, int variant) {
        // badge arrives as a TextView but is stored in a View field, so readers must cast it back
        // before setting text.
        this(variant, rootView, null, null, null, null, null, null, null, iconView, titleView, badge,
                null, null, null, null, null, null, null);
    }

    /** Variant 6: video resolution row (content box, size, name). */
    public InfoRowBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llContent,
                          @NonNull TextView tvSize, @NonNull TextView tvName) {
        this(6, rootView, null, null, null, null, null, null, null, null, null, null,
                llContent, tvSize, tvName, null, null, null, null);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    /** Search engine row: engine icon and name in a selectable box. */
    @NonNull
    public static InfoRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                         boolean attachToParent) {
        // The parent supplies layout params during inflation. The view is added to parent only
        // when attachToParent is true and parent is non-null.
        View view = inflater.inflate(R.layout.item_search_engine, parent, false);
        if (attachToParent && parent != null) parent.addView(view);
        // id always holds the id currently being looked up, so the exception at the end names the
        // one that failed. For example, if iv_icon is found but tv_name is not, id has already
        // moved to R.id.tv_name and the message reports tv_name.
        int id = R.id.iv_icon;
        ImageView ivIcon = (ImageView) ViewUtils.findChildViewById(id, view);
        if (ivIcon != null) {
            id = R.id.tv_name;
            TextView tvName = (TextView) ViewUtils.findChildViewById(id, view);
            if (tvName != null) {
                // The root is also stored as llItem, so the selectable box and the row root are
                // the same view. tvName is the same field video rows use for their name.
                return new InfoRowBinding(7, (ViewGroup) view, null, null, null, null, null, null,
                        null, null, null, null, null, null, tvName, ivIcon, view, null, null);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    /** Hourly forecast row: hour, weather icon and temperature. */
    @NonNull
    public static InfoRowBinding inflateHourly(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_weather_hourly, parent, false);
        if (attachToParent && parent != null) parent.addView(view);
        int id = R.id.tv_time;
        // The lookups are nested in a fixed order: time, then icon, then temperature. Any null
        // result skips the remaining lookups and falls through to the throw.
        TextView tvTime = (TextView) ViewUtils.findChildViewById(id, view);
        if (tvTime != null) {
            id = R.id.iv_icon;
            ImageView ivIcon = (ImageView) ViewUtils.findChildViewById(id, view);
            if (ivIcon != null) {
                id = R.id.tv_temp;
                TextView tvTemp = (TextView) ViewUtils.findChildViewById(id, view);
                if (tvTemp != null) {
                    // Only ivIcon, tvTime and tvTemp are filled. ivIcon is the field search engine
                    // rows also use, so the variant number is the only way to tell the two kinds
                    // apart.
                    return new InfoRowBinding(8, (ViewGroup) view, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, ivIcon, null, tvTime, tvTemp);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
