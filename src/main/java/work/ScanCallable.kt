package work

import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.internal.BarcodeScannerImpl
import com.google.mlkit.vision.common.InputImage
import java.util.concurrent.Callable

/**
 * One barcode detection of the QR screen, run on the scanner's executor: every code the scanner
 * ([scanner]'s detector) finds in [image]. [kind] 7 is the barcode scanner's detection.
 */
class ScanCallable(
    private val scanner: BarcodeScannerImpl,
    private val image: InputImage,
    val kind: Int,
) : Callable<List<Barcode>> {
    override fun call(): List<Barcode> = scanner.t.run(image)
}
