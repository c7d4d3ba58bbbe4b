package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of activity_focus, the QR scan screen: camera preview, scan frame with its two moving
 * scan lines (the top and bottom overlays that take turns), close and flash buttons.
 */
public final class ActivityFocusBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    /** The root, whose top margin leaves room for the status bar. */
    @NonNull
    public final ConstraintLayout layoutRoot;
    /** The root, under the name the camera start posts its first frame work on. */
    @NonNull
    public final ConstraintLayout contentView;
    @NonNull
    public final AppCompatImageView ivClose;
    @NonNull
    public final AppCompatImageView ivFlash;
    @NonNull
    public final AppCompatImageView ivScanFrame;
    @NonNull
    public final AppCompatImageView ivScanLine;
    @NonNull
    public final AppCompatImageView ivScanTop;
    @NonNull
    public final AppCompatImageView ivScanBottom;
    /** The scan line that moves down (iv_scan_top). */
    @NonNull
    public final AppCompatImageView primaryOverlay;
    /** The scan line that moves back up (iv_scan_bottom). */
    @NonNull
    public final AppCompatImageView secondaryOverlay;
    @NonNull
    public final PreviewView previewView;
    /** The flash toggle, as the frame analyzer names it. */
    @NonNull
    public final AppCompatImageView ivFlashlight;
    /** The button that picks a picture from the gallery (the third top-bar button, id 2131362757). */
    @NonNull
    public final AppCompatImageView ivPic;

    public ActivityFocusBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout layoutRoot,
                                @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivFlash,
                                @NonNull AppCompatImageView ivScanFrame, @NonNull AppCompatImageView ivScanLine,
                                @NonNull AppCompatImageView ivScanTop, @NonNull AppCompatImageView ivScanBottom,
                                @NonNull PreviewView previewView) {
        this.root = root;
        this.layoutRoot = layoutRoot;
        this.contentView = root;
        this.ivClose = ivClose;
        this.ivFlash = ivFlash;
        this.ivScanFrame = ivScanFrame;
        this.ivScanLine = ivScanLine;
        this.ivScanTop = ivScanTop;
        this.ivScanBottom = ivScanBottom;
        this.primaryOverlay = ivScanTop;
        this.secondaryOverlay = ivScanBottom;
        this.previewView = previewView;
        this.ivFlashlight = ivFlash;
        this.ivPic = ivScanFrame;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
