/*
 * Runs a full-screen camera scanner that feeds frames to an ML Kit barcode scanner. initContent
 * pushes the root below the status bar, asks for camera permission when it is missing, wires the
 * close button, and starts fetching the CameraX provider, whose completion runs DispatchRunnable
 * case 12 on the main thread and fills the camera, imageAnalysis and executor properties.
 * scanImage submits one frame and attaches success, failure and completion listeners.
 * releaseCamera, called from onDestroy, detaches the analyzer, unbinds the use cases and closes
 * the scanner. If the camera is still denied after request 1025 returns, a dialog is shown.
 */
package com.ai.king.browser.ui.focus

import android.Manifest
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import base.BaseActivity
import androidx.camera.core.ImageAnalysis as AnalysisUseCase
import androidx.camera.core.Camera as CameraHandle
import androidx.camera.core.ImageProxy as OptionClickListener
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.barcode.internal.BarcodeScannerImpl
import com.hjq.permissions.XXPermissions
import app.res.ColorResolver
import com.google.common.util.concurrent.ListenableFuture as ProviderFuture
import app.config.RequestType as PermissionType
import contract.ResultContract
import app.databinding.ActivityFocusBinding
import app.dispatch3.DispatchRunnable
import app.focus.DispatchListener
import app.focus.ImageAnalyzer as FocusCallback
import app.focus.FocusHandler
import app.focus.Function1Listener
import app.focus.PermissionListener
import app.focus.SubmitDialogFragment
import app.handlers.MultiCallback
import com.google.mlkit.vision.common.InputImage as ScanImage
import com.google.mlkit.common.MlKitException as ScanException
import statusbar.StatusBarUtils
import tasks.SuccessTaskImpl
import util.ViewUtils
import work.ScanCallable
import java.util.concurrent.atomic.AtomicBoolean

class FocusActivity : BaseActivity<ActivityFocusBinding>() {

    // CameraX
    internal var cameraProviderFuture: ProviderFuture<ProcessCameraProvider>? = null

    // ML Kit
    private var barcodeScanner: BarcodeScannerImpl? = BarcodeScannerImpl()
    /**
     * Atomic booleans let a check-and-set happen across threads without a lock.
     */
    internal val analyzing = AtomicBoolean(false)
    internal val resultDelivered = AtomicBoolean(false)
    internal var overlayAnimator: ObjectAnimator? = null
    internal var pulseAnimator: ObjectAnimator? = null

    private var cameraHost: AnalysisUseCase? = null
    internal var cameraControl: CameraHandle? = null
    internal var cameraProvider: ProcessCameraProvider? = null

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity is started.
     */
    internal val permissionLauncher = registerForActivityResult(ResultContract(0), FocusCallback(this))

    override fun setupWindowFlags() {
        fullScreen = true
        transparentStatusBar = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // super.onActivityResult is called inside handlePermissionResult rather than here.
        handlePermissionResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // Android throws SuperNotCalledException when super.onDestroy is skipped; releaseCamera
        // makes that call, so this override must keep calling it.
        releaseCamera()
    }

    fun handlePermissionResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1025 is handled, and only while the camera permission is still not
        // granted.
        if (1025 == requestCode && !XXPermissions.isGranted(this, Manifest.permission.CAMERA)) {
            SubmitDialogFragment().apply {
                onSubmit = Function1Listener(this@FocusActivity, 0)
                onDismissListener = Function1Listener(this@FocusActivity, 1)
            }.show(supportFragmentManager)
        }
    }

    override fun inflateBinding(): ActivityFocusBinding {
        val view = layoutInflater.inflate(2131558436, null, false)
        // The root is cast before any lookup, so a root that is not a ConstraintLayout fails here
        // first.
        val layout = view as ConstraintLayout
        // Look up each required child view; the first missing one is reported by its resource name
        var id = 2131362699
        val ivClose = ViewUtils.findChildView(2131362699, view) as AppCompatImageView?
        if (ivClose != null) {
            id = 2131362717
            val ivFlash = ViewUtils.findChildView(2131362717, view) as AppCompatImageView?
            if (ivFlash != null) {
                id = 2131362757
                val ivScanFrame = ViewUtils.findChildView(2131362757, view) as AppCompatImageView?
                if (ivScanFrame != null) {
                    id = 2131362769
                    val ivScanLine = ViewUtils.findChildView(2131362769, view) as AppCompatImageView?
                    if (ivScanLine != null) {
                        id = 2131362779
                        val ivScanTop = ViewUtils.findChildView(2131362779, view) as AppCompatImageView?
                        if (ivScanTop != null) {
                            id = 2131362780
                            val ivScanBottom = ViewUtils.findChildView(2131362780, view) as AppCompatImageView?
                            if (ivScanBottom != null) {
                                id = 2131363232
                                val previewView = ViewUtils.findChildView(2131363232, view) as PreviewView?
                                if (previewView != null) {
                                    return ActivityFocusBinding(
                                        layout, layout, ivClose, ivFlash, ivScanFrame, ivScanLine,
                                        ivScanTop, ivScanBottom, previewView
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initContent(savedInstanceState: Bundle?) {
        StatusBarUtils.setStatusBarColor(this, getColor(2131099737))
        (binding.layoutRoot.layoutParams as FrameLayout.LayoutParams).apply {
            topMargin = StatusBarUtils.getStatusBarHeight()
            binding.layoutRoot.layoutParams = this
        }
        // Camera setup below runs whether or not permission is already granted.
        if (!XXPermissions.isGranted(this, Manifest.permission.CAMERA)) {
            val requestPermissionType = PermissionType.FIRST
            XXPermissions.with(this)
                .permission(Manifest.permission.CAMERA)
                .request(PermissionListener(0, requestPermissionType, this))
        }

        ViewUtils.setOnClick(binding.ivClose, FocusHandler(this, 3))

        setupCamera()
    }

    // ==================== CAMERA SETUP ====================

    private fun setupCamera() {
        // runCatching swallows any error from fetching the provider, leaving the future null and
        // no camera started.
        runCatching {
            cameraProviderFuture = ProcessCameraProvider.getInstance(this)
            // The listener runs on the main executor once the provider is ready.
            cameraProviderFuture?.addListener(
                DispatchRunnable(this, 12),
                ColorResolver.getMainExecutor(this)
            )
        }
    }

    fun releaseCamera() {
        super.onDestroy()
        // The two runCatching blocks are separate, so a failure while unbinding still lets the
        // scanner close.
        runCatching {
            // Detach the frame analyzer before the camera is released
            val host = cameraHost
            if (host != null) {
                // R8-merged CameraX internals (ImageAnalysis' private locks and analyzer): the public clearAnalyzer does the same
                host.clearAnalyzer()
            }
            // The safe call makes this a no-op when the provider was never obtained.
            cameraProvider?.unbindAll()
        }
        runCatching {
            barcodeScanner?.close()
        }
    }

    fun scanImage(image: ScanImage, listener: OptionClickListener?) {
        val impl = barcodeScanner ?: return
        // The closed check and the submission happen under the scanner's lock, so a close cannot
        // land between them.
        val task = synchronized(impl) {
            Preconditions.checkNotNull(image, "InputImage can not be null")
            if (impl.n.get()) {
                Tasks.forException(ScanException("This detector is already closed!", 14))
            } else if (image.width >= 32 && image.height >= 32) {
                impl.t.d(impl.v, ScanCallable(impl, image, 7), impl.u.token)
            } else {
                Tasks.forException(ScanException("InputImage width and height should be at least 32!", 3))
            }
        }
        // The frame size is captured here and handed to SuccessTaskImpl, which maps the raw
        // result.
        val width: Int = image.width
        val height: Int = image.height
        // Success goes to FocusHandler case 4 and failure to MultiCallback(12); the completion
        // listener runs on both outcomes and receives the frame passed in as listener.
        task
            .onSuccessTask(
                SuccessTaskImpl(
                    impl,
                    width,
                    height,
                    4
                )
            )?.addOnSuccessListener(FocusHandler(this, 4))
            ?.addOnFailureListener(MultiCallback(12))
            ?.addOnCompleteListener(DispatchListener(listener, 0))
    }

    fun updateFlashToggle(state: Int) {
        // Only state 1 counts as on; 0 or any other value shows the off background and tint.
        val enabled = state == 1
        binding.ivFlash.setBackgroundResource(if (enabled) 2131231432 else 2131232207)
        binding.ivFlash.setColorFilter(
            ColorResolver.getColor(this, if (enabled) 2131099899 else 2131100550),
            PorterDuff.Mode.SRC_IN
        )
    }

    /** The bound camera, under the name the camera start-up (DispatchRunnable case 12) sets. */
    internal var camera: CameraHandle?
        get() = cameraControl
        set(value) {
            cameraControl = value
        }

    /** The frame analysis use case, under the name the camera start-up sets. */
    internal var imageAnalysis: AnalysisUseCase?
        get() = cameraHost
        set(value) {
            cameraHost = value
        }

    /** The executor the camera start-up picked for the analysis. */
    internal var executor: java.util.concurrent.Executor? = null

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
