/*
 * Upload reply: isSuccess is text, while fileName and error may be null.
 */
package esim.me.apis.uploadFile

data class UploadResponse(
    val isSuccess: String,
    val fileName: String?,
    val error: String?
)
