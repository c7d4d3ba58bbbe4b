// Local stand-in for AnyThink's ATNativePrepareInfo (TopOn/AnyThink SDK, com.anythink.sdk; not served by Maven Central): the app's asset
// views and the views that count a click.
package com.anythink.nativead.api;

import android.view.View;
import java.util.ArrayList;
import java.util.List;

public class ATNativePrepareInfo {
    private View titleView;
    private View descView;
    private View ctaView;
    private View iconView;
    private View mainImageView;
    private List<View> clickViewList = new ArrayList<>();

    public void setTitleView(View view) {
        this.titleView = view;
    }

    public void setDescView(View view) {
        this.descView = view;
    }

    public void setCtaView(View view) {
        this.ctaView = view;
    }

    public void setIconView(View view) {
        this.iconView = view;
    }

    public void setMainImageView(View view) {
        this.mainImageView = view;
    }

    public List<View> getClickViewList() {
        return clickViewList;
    }

    public void setClickViewList(List<View> clickViewList) {
        this.clickViewList = clickViewList;
    }
}
