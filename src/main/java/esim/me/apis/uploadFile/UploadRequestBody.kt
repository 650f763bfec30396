/*
 * Streams a file as an OkHttp request body in small chunks, so the whole file is never held in
 * memory.
 */
package esim.me.apis.uploadFile

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import java.io.File
import java.io.FileInputStream

class UploadRequestBody(
    private val file: File,
    private val contentType: String
) : RequestBody() {
    override fun contentType(): MediaType? = "$contentType/*".toMediaTypeOrNull()
    override fun contentLength() = file.length()

    override fun writeTo(sink: BufferedSink) {
        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
        val `in` = FileInputStream(file)
        var read: Int
        // Copies up to 2048 bytes per pass until read returns -1; use closes the stream even if a
        // write fails.
        `in`.use { inputStream ->
            while (inputStream.read(buffer).also { read = it } != -1) {
                sink.write(buffer, 0, read)
            }
        }
    }

    companion object {
        private const val DEFAULT_BUFFER_SIZE = 2 * 1024
    }
}
