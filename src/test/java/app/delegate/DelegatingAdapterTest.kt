package app.delegate

import com.google.zxing.BarcodeFormat
import com.google.zxing.oned.EAN13Writer
import org.junit.Assert.assertEquals
import org.junit.Test

/** The app's UPC-A barcode writer: a UPC-A code is drawn as the EAN-13 code with a leading zero. */
class DelegatingAdapterTest {

    @Test
    fun upcAIsDrawnAsEan13WithLeadingZero() {
        val upcA = DelegatingAdapter(EAN13Writer()).encode("036000291452", BarcodeFormat.UPC_A, 190, 80)
        val ean13 = EAN13Writer().encode("0036000291452", BarcodeFormat.EAN_13, 190, 80)
        assertEquals(ean13, upcA)
    }

    @Test(expected = IllegalArgumentException::class)
    fun otherFormatsAreRefused() {
        DelegatingAdapter(EAN13Writer()).encode("036000291452", BarcodeFormat.EAN_13, 190, 80)
    }
}
