/*
 * Wraps activity_news_list: a close icon, a RecyclerView of category tabs and a ViewPager2 of
 * pages. Only inflate builds it. It looks up the three views in a fixed order and fails with a
 * NullPointerException that names the first id not found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.ai.king.browser.R;

import util.ViewUtils;

/** Binding of activity_news_list: close button, category tab list and the page of each category. */
public final class NewsHostBinding implements ViewBinding {
    @NonNull
    public final View root;
    @NonNull
    public final AppCompatImageView ivClose;
    @NonNull
    public final RecyclerView tabs;
    @NonNull
    public final ViewPager2 pager;
    /** The pager under the name the host callback reads. */
    @NonNull
    public final ViewPager2 viewPager;

    private NewsHostBinding(@NonNull View root, @NonNull AppCompatImageView ivClose,
                            @NonNull RecyclerView tabs, @NonNull ViewPager2 pager) {
        this.root = root;
        this.ivClose = ivClose;
        this.tabs = tabs;
        this.pager = pager;
        // viewPager and pager are the same object, so state set through either name is seen
        // through the other.
        this.viewPager = pager;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static NewsHostBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewsHostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                          boolean attachToParent) {
        View view = inflater.inflate(R.layout.activity_news_list, parent, false);
        // The layout is inflated detached so view is its own root. It is attached to parent, when
        // one is given, before the lookups run.
        if (attachToParent && parent != null) parent.addView(view);
        // id always holds the id being looked up, so when a lookup returns null the exception
        // below reports that id. For example, a missing rv_news_tabs leaves id at
        // R.id.rv_news_tabs.
        int id = R.id.iv_close;
        AppCompatImageView ivClose = (AppCompatImageView) ViewUtils.findChildViewById(id, view);
        if (ivClose != null) {
            id = R.id.rv_news_tabs;
            RecyclerView tabs = (RecyclerView) ViewUtils.findChildViewById(id, view);
            if (tabs != null) {
                id = R.id.vp_news;
                ViewPager2 pager = (ViewPager2) ViewUtils.findChildViewById(id, view);
                if (pager != null) {
                    return new NewsHostBinding(view, ivClose, tabs, pager);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
