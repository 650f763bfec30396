/*
 * Decodes a QR code from a bitmap with ZXing on the Default dispatcher, then passes the Result to
 * the callback on the Main dispatcher. Pixels are copied into an ARGB array, turned into
 * luminance, binarized and read by a QR reader. Not-found, checksum and format errors become
 * failures instead of being thrown.
 */
package esim.me.activities.profile.add.image

import android.graphics.Bitmap

import com.google.zxing.BinaryBitmap
import com.google.zxing.ChecksumException
import com.google.zxing.FormatException
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ZXingQrCodeImageParser : ImageQRParser {
    override suspend fun parseBitmap(qrCodeBitmap: Bitmap, callback: (Result<String>) -> Unit) {
        withContext(Dispatchers.Default) {
            // Holds one ARGB int per pixel, row by row, with stride equal to width; a 200x100
            // bitmap gives 20000 entries.
            val pixels = IntArray(qrCodeBitmap.width * qrCodeBitmap.height)
            qrCodeBitmap.getPixels(
                pixels,
                0,
                qrCodeBitmap.width,
                0,
                0,
                qrCodeBitmap.width,
                qrCodeBitmap.height
            )

            val source = RGBLuminanceSource(qrCodeBitmap.width, qrCodeBitmap.height, pixels)
            // HybridBinarizer picks thresholds per local block, which copes with uneven lighting.
            val bitmap = BinaryBitmap(HybridBinarizer(source))
            val reader = QRCodeReader()

            // Only these three ZXing exceptions are caught; any other exception propagates and the
            // callback is never invoked.
            val result = try {
                val result = reader.decode(bitmap)
                Result.success(result.text)
            } catch (e: NotFoundException) {
                e.printStackTrace()
                Result.failure(e)
            } catch (e: ChecksumException) {
                e.printStackTrace()
                Result.failure(e)
            } catch (e: FormatException) {
                e.printStackTrace()
                Result.failure(e)
            }

            // Deliver the result on the main thread
            withContext(Dispatchers.Main) { callback(result) }
        }
    }
}
