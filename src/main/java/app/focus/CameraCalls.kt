package app.focus

import androidx.camera.core.Camera
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraInfo
import androidx.lifecycle.LiveData

// The QR screen's calls into CameraX under their shrunk names; each hands on to the public API.

/** The camera's information (Camera.getCameraInfo). */
fun Camera.b(): CameraInfo = cameraInfo

/** The torch state, 1 on and 0 off (CameraInfo.getTorchState). */
fun CameraInfo.d(): LiveData<Int> = torchState

/** The camera's controls (Camera.getCameraControl). */
fun Camera.a(): CameraControl = cameraControl

/** Switches the torch on or off (CameraControl.enableTorch). */
fun CameraControl.e(on: Boolean) = enableTorch(on)
