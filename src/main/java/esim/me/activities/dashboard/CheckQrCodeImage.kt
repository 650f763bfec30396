/*
 * Decodes a picked image and scans it for a QR code, opening the download dialog on success or the
 * not-recognized dialog when decoding or scanning fails.
 */
package esim.me.activities.dashboard

import android.graphics.BitmapFactory
import android.net.Uri

suspend fun DashboardActivity.checkQrCodeImage(selectedImageUri: Uri) {
    val inputStream = contentResolver.openInputStream(selectedImageUri)
    val bitmap = BitmapFactory.decodeStream(inputStream)
    // decodeStream yields null when the stream holds no decodable image.
    if (bitmap == null) {
        qrCodeNotRecognizedDialog()
    } else {
        imageProcessor.parseBitmap(bitmap) { qrCodeResult ->
            val qrCode = qrCodeResult.getOrNull()
            if (qrCode != null) {
                requestDownloadDialog(qrCode)
            } else {
                qrCodeNotRecognizedDialog()
            }
        }
    }
}
