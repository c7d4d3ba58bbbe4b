package databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

/** View binding of activity_photo_open, the photo viewer: the pages and the top bar over them. */
public final class PhotoBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final AppCompatImageView ivDelete;
    @NonNull
    public final AppCompatImageView ivShare;
    /** The top bar; a tap on the photo shows or hides it. */
    @NonNull
    public final LinearLayout layout;
    @NonNull
    public final ViewPager2 pager;

    public PhotoBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView ivBack,
            @NonNull AppCompatImageView ivDelete, @NonNull AppCompatImageView ivShare,
            @NonNull LinearLayout layout, @NonNull ViewPager2 pager) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivDelete = ivDelete;
        this.ivShare = ivShare;
        this.layout = layout;
        this.pager = pager;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
