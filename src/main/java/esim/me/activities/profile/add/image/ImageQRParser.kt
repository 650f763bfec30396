/*
 * Suspending contract to decode a bitmap's QR code, reporting text or failure through a callback.
 */
package esim.me.activities.profile.add.image

import android.graphics.Bitmap

interface ImageQRParser {
    suspend fun parseBitmap(qrCodeBitmap: Bitmap, callback: (Result<String>) -> Unit)
}
