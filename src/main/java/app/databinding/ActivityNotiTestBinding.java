package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ai.king.browser.R;

/** Binding of the notification test screen (activity_noti_test): the scroll view and its twelve rows. */
public final class ActivityNotiTestBinding implements ViewBinding {
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final TextView tvNoti1;
    @NonNull
    public final TextView tvNoti2;
    @NonNull
    public final TextView tvNoti3;
    @NonNull
    public final TextView tvNoti4;
    @NonNull
    public final TextView tvNoti5;
    @NonNull
    public final TextView tvNoti6;
    @NonNull
    public final TextView tvNoti7;
    @NonNull
    public final TextView tvNoti8;
    @NonNull
    public final TextView tvNoti9;
    @NonNull
    public final TextView tvNoti10;
    @NonNull
    public final TextView tvNoti11;
    @NonNull
    public final TextView tvNoti12;

    private ActivityNotiTestBinding(@NonNull ScrollView root) {
        this.scrollView = root;
        this.tvNoti1 = root.findViewById(R.id.tv_noti_1);
        this.tvNoti2 = root.findViewById(R.id.tv_noti_2);
        this.tvNoti3 = root.findViewById(R.id.tv_noti_3);
        this.tvNoti4 = root.findViewById(R.id.tv_noti_4);
        this.tvNoti5 = root.findViewById(R.id.tv_noti_5);
        this.tvNoti6 = root.findViewById(R.id.tv_noti_6);
        this.tvNoti7 = root.findViewById(R.id.tv_noti_7);
        this.tvNoti8 = root.findViewById(R.id.tv_noti_8);
        this.tvNoti9 = root.findViewById(R.id.tv_noti_9);
        this.tvNoti10 = root.findViewById(R.id.tv_noti_10);
        this.tvNoti11 = root.findViewById(R.id.tv_noti_11);
        this.tvNoti12 = root.findViewById(R.id.tv_noti_12);
    }

    @NonNull
    @Override
    public ScrollView getRoot() {
        return scrollView;
    }

    @NonNull
    public static ActivityNotiTestBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_noti_test, null, false));
    }

    @NonNull
    public static ActivityNotiTestBinding bind(@NonNull View view) {
        return new ActivityNotiTestBinding((ScrollView) view);
    }
}
