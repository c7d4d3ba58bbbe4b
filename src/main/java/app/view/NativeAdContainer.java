package app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.openmediation.sdk.api.nativead.AdIconView;
import com.openmediation.sdk.api.nativead.MediaView;

/**
 * The frame a native ad is shown in (OpenMediation's native ad view): the app's ad layout goes in
 * it and names its title, description, icon, call-to-action, media and ad-flag views, which the
 * network loaders fill with the loaded ad's assets.
 */
public class NativeAdContainer extends RelativeLayout {
    private View titleView;
    private View descView;
    private AdIconView adIconView;
    private View callToActionView;
    private MediaView mediaView;
    private View adFlagView;

    public NativeAdContainer(Context context) {
        super(context);
    }

    public NativeAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** An ad layout added without its own parameters (the insert ad's) fills the frame. */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public View getTitleView() {
        return titleView;
    }

    public void setTitleView(View view) {
        titleView = view;
    }

    public View getDescView() {
        return descView;
    }

    public void setDescView(View view) {
        descView = view;
    }

    public AdIconView getAdIconView() {
        return adIconView;
    }

    public void setAdIconView(AdIconView view) {
        adIconView = view;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public void setMediaView(MediaView view) {
        mediaView = view;
    }

    public View getAdFlagView() {
        return adFlagView;
    }

    public void setAdFlagView(View view) {
        adFlagView = view;
    }
}
