package tasks

import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.internal.BarcodeScannerImpl

/**
 * Follows a barcode detection of the QR screen ([kind] 4): hands its codes on unchanged, or none
 * once the scanner ([scanner]) has been closed meanwhile. [width] and [height] are the scanned
 * image's size.
 */
class SuccessTaskImpl(
    private val scanner: BarcodeScannerImpl,
    val width: Int,
    val height: Int,
    val kind: Int,
) : SuccessContinuation<List<Barcode>, Any?> {
    override fun then(result: List<Barcode>?): Task<Any?> =
        Tasks.forResult(if (scanner.n.get()) emptyList<Barcode>() else result.orEmpty())
}
