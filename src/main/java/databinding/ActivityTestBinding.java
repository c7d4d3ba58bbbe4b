/*
 * Holds typed references to the views of the test screen: a title back button, a long run of
 * buttons, a text input, a user ID line and a wavy loading text view. It has no inflate or bind;
 * the caller finds every view itself and passes it to the public constructor, which only stores
 * it. getRoot then returns the outer LinearLayout.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.ai.king.browser.ui.start.WavyLoadingTextView;

/** View binding of activity_test, the test screen (TestActivity): one button per test switch or action. */
public final class ActivityTestBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * All fields after rootView are declared in alphabetical order of name, buttons first, and the
     * constructor takes them in that same order, so a new view belongs in the same slot in both.
     */
    @NonNull
    public final Button btnAdweb;

    @NonNull
    public final Button btnBuy;

    @NonNull
    public final Button btnCrash;

    @NonNull
    public final Button btnDelayInsert;

    @NonNull
    public final Button btnDplkClean;

    @NonNull
    public final Button btnDplkDownload;

    @NonNull
    public final Button btnDplkTask;

    @NonNull
    public final Button btnDplkWeather;

    @NonNull
    public final Button btnFocusEmail;

    @NonNull
    public final Button btnFocusPhone;

    @NonNull
    public final Button btnFocusText;

    @NonNull
    public final Button btnFocusUrl;

    @NonNull
    public final Button btnFocusWifi;

    @NonNull
    public final Button btnJustNative;

    @NonNull
    public final Button btnJustOpen;

    @NonNull
    public final Button btnJustShowPrivacy;

    @NonNull
    public final Button btnLottie;

    @NonNull
    public final Button btnNewsStart;

    @NonNull
    public final Button btnNoShowFront;

    @NonNull
    public final Button btnPreloadInsert;

    @NonNull
    public final Button btnPreloadOpen;

    @NonNull
    public final Button btnResetGdpr;

    @NonNull
    public final Button btnScore;

    @NonNull
    public final Button btnShowDefaultBrowserDialog;

    @NonNull
    public final Button btnShowNotifyDialog;

    @NonNull
    public final Button btnShowOpenNative;

    @NonNull
    public final Button btnShowScore;

    @NonNull
    public final Button btnTestTopon;

    /**
     * The only editable view here; its text is read from this field.
     */
    @NonNull
    public final EditText gdprIdInput;

    @NonNull
    public final AppCompatImageView ivTitleBack;

    /**
     * An app view class from the start package rather than a platform widget.
     */
    @NonNull
    public final WavyLoadingTextView loadingText;

    @NonNull
    public final TextView userIdText;

    /**
     * Thirty-two positional arguments follow the root: twenty-eight Buttons, then the EditText,
     * the back image, the loading view and the user ID text. Because the Buttons all share one
     * type, two of them placed in the wrong slots still compile, and a click listener set on one
     * field then lands on the other button.
     */
    public ActivityTestBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnAdweb,
            @NonNull Button btnBuy,
            @NonNull Button btnCrash,
            @NonNull Button btnDelayInsert,
            @NonNull Button btnDplkClean,
            @NonNull Button btnDplkDownload,
            @NonNull Button btnDplkTask,
            @NonNull Button btnDplkWeather,
            @NonNull Button btnFocusEmail,
            @NonNull Button btnFocusPhone,
            @NonNull Button btnFocusText,
            @NonNull Button btnFocusUrl,
            @NonNull Button btnFocusWifi,
            @NonNull Button btnJustNative,
            @NonNull Button btnJustOpen,
            @NonNull Button btnJustShowPrivacy,
            @NonNull Button btnLottie,
            @NonNull Button btnNewsStart,
            @NonNull Button btnNoShowFront,
            @NonNull Button btnPreloadInsert,
            @NonNull Button btnPreloadOpen,
            @NonNull Button btnResetGdpr,
            @NonNull Button btnScore,
            @NonNull Button btnShowDefaultBrowserDialog,
            @NonNull Button btnShowNotifyDialog,
            @NonNull Button btnShowOpenNative,
            @NonNull Button btnShowScore,
            @NonNull Button btnTestTopon,
            @NonNull EditText gdprIdInput,
            @NonNull AppCompatImageView ivTitleBack,
            @NonNull WavyLoadingTextView loadingText,
            @NonNull TextView userIdText) {
        // Plain assignments; nothing is checked here, so @NonNull is only a contract on the
        // caller.
        this.rootView = rootView;
        this.btnAdweb = btnAdweb;
        this.btnBuy = btnBuy;
        this.btnCrash = btnCrash;
        this.btnDelayInsert = btnDelayInsert;
        this.btnDplkClean = btnDplkClean;
        this.btnDplkDownload = btnDplkDownload;
        this.btnDplkTask = btnDplkTask;
        this.btnDplkWeather = btnDplkWeather;
        this.btnFocusEmail = btnFocusEmail;
        this.btnFocusPhone = btnFocusPhone;
        this.btnFocusText = btnFocusText;
        this.btnFocusUrl = btnFocusUrl;
        this.btnFocusWifi = btnFocusWifi;
        this.btnJustNative = btnJustNative;
        this.btnJustOpen = btnJustOpen;
        this.btnJustShowPrivacy = btnJustShowPrivacy;
        this.btnLottie = btnLottie;
        this.btnNewsStart = btnNewsStart;
        this.btnNoShowFront = btnNoShowFront;
        this.btnPreloadInsert = btnPreloadInsert;
        this.btnPreloadOpen = btnPreloadOpen;
        this.btnResetGdpr = btnResetGdpr;
        this.btnScore = btnScore;
        this.btnShowDefaultBrowserDialog = btnShowDefaultBrowserDialog;
        this.btnShowNotifyDialog = btnShowNotifyDialog;
        this.btnShowOpenNative = btnShowOpenNative;
        this.btnShowScore = btnShowScore;
        this.btnTestTopon = btnTestTopon;
        this.gdprIdInput = gdprIdInput;
        this.ivTitleBack = ivTitleBack;
        this.loadingText = loadingText;
        this.userIdText = userIdText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the stored root; the other views are reached through the fields.
        return rootView;
    }
}
