/*
 * Uploads one log file named in the input data, then records the returned URL and the log's day
 * through a second call, deleting the file only after both steps succeed. A missing input, null
 * result or thrown exception all end in failure, never retry.
 */
package esim.me.workmanager.log

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import esim.me.utils.LogUtil
import esim.me.utils.TimeUtils
import java.io.File

class UploadLogWorker(private val context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        return try {
            // A missing "file_path" key fails at once, before any upload is tried.
            val filePathString = inputData.getString("file_path") ?: return Result.failure()
            // Deletion is on unless the caller sets this flag false.
            val deleteAfterUpload = inputData.getBoolean("deleteAfterUpload", true)
            val file = File(filePathString)
            val fileUrl =
                LogUtil.uploadLogToEsimBackEnd(file) ?: return Result.failure()

            // The log day comes from the file name; copied logs use the current day instead
            var day: String =
                file.name.replace("log_", "").replace(".txt", "")
            if (file.name.contains("copied")) day =
                TimeUtils.getCurrentDay("yyyy_MM_dd") ?: return Result.failure()
            val addFile =

                LogUtil.uploadLogFileInfoToApollo(fileUrl, day, context)
            // The file stays on disk whenever the info call reports false.
            if (addFile && deleteAfterUpload) {
                LogUtil.deleteLogFile(file)
            }
            if (addFile) {
                Result.success()
            } else {
                Result.failure()
            }
        } catch (e: Exception) {
            // Exceptions, including any from deletion, end as failure rather than retry.
            e.printStackTrace()
            Result.failure()
        }
    }
}
