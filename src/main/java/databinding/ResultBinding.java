/*
 * Inflates the result layout and wraps its root and nine child views. inflate is the only way to
 * get an instance, since the constructor is private and there is no bind from an existing view.
 * Every lookup goes through require, so a missing id throws before any field is set.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.ai.king.browser.R;

/**
 * View binding of activity_result, the screen after a junk clean (ActivityGarbageEndBinding) or a
 * power optimisation (TaskEndActivityBinding): title, icon, outcome texts, a suggestion and the
 * button that leaves. Each screen fills the texts it has; the others stay empty.
 */
public final class ResultBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final ImageView ivResult;
    @NonNull
    public final TextView tvResult;
    @NonNull
    public final TextView tvStopCount;
    @NonNull
    public final TextView tvSubtitle;
    @NonNull
    public final TextView tvMessage;
    @NonNull
    public final TextView tvHotTitle;
    @NonNull
    public final TextView tvHotDesc;
    @NonNull
    public final Button btnHotNext;

    private ResultBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull ImageView ivResult,
            @NonNull TextView tvResult, @NonNull TextView tvStopCount, @NonNull TextView tvSubtitle,
            @NonNull TextView tvMessage, @NonNull TextView tvHotTitle, @NonNull TextView tvHotDesc,
            @NonNull Button btnHotNext) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.ivResult = ivResult;
        this.tvResult = tvResult;
        this.tvStopCount = tvStopCount;
        this.tvSubtitle = tvSubtitle;
        this.tvMessage = tvMessage;
        this.tvHotTitle = tvHotTitle;
        this.tvHotDesc = tvHotDesc;
        this.btnHotNext = btnHotNext;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ResultBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes are not turned into layout params
        // here.
        View root = inflater.inflate(R.layout.activity_result, null, false);
        // The casts follow the constructor's argument order. A view whose real type does not match
        // its cast throws ClassCastException, and the layout root must be a LinearLayout.
        return new ResultBinding((LinearLayout) root,
                (TextView) require(root, R.id.tv_result_page_title),
                (ImageView) require(root, R.id.iv_result_icon),
                (TextView) require(root, R.id.tv_result_text),
                (TextView) require(root, R.id.tv_result_stop_count),
                (TextView) require(root, R.id.tv_result_subtitle),
                (TextView) require(root, R.id.tv_result_message),
                (TextView) require(root, R.id.tv_result_hot_title),
                (TextView) require(root, R.id.tv_result_hot_desc),
                (Button) require(root, R.id.btn_result_hot_next));
    }

    private static View require(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            // getResourceName turns the id into its package:type/name for the message, and it is
            // reached only for a missing view.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
