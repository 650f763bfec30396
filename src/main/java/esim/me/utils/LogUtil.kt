/*
 * Hands app log files from the app's external files folder to UploadLogWorker through WorkManager,
 * at most once a minute. Older logs, excluding lock files and today's log, are queued with
 * deleteAfterUpload true. Today's log is copied to copied.txt, and that copy is queued with
 * deleteAfterUpload false. Each request waits for a connected network and retries with linear
 * ten-minute backoff. The upload helpers send a file as multipart form data, then record the
 * returned file name with a GraphQL mutation.
 */
package esim.me.utils

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import androidx.work.workDataOf
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.exception.ApolloException
import esim.me.apis.uploadFile.UpLoadApi
import esim.me.apis.uploadFile.UploadRequestBody
import esim.me.apis.uploadFile.UploadResponse
import esim.me.apollo.backgroundApolloClient
import esim.me.lpa.UploadDebugFileMutation
import esim.me.workmanager.log.UploadLogWorker
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object LogUtil {


    /**
     * Time in milliseconds of the last accepted uploadLogFile call; the initial zero lets the
     * first call through.
     */
    private var lastRequest: Long = 0

    fun uploadLogFile(context: Context) {

        val currentTime = System.currentTimeMillis()
        // Throttle: any call within 60,000 ms of the last accepted one returns without queuing
        // anything, so a call 30 s after the previous one does nothing.
        if (currentTime - lastRequest < 60 * 1000) {
            return
        }

        val oldFileLog = getOldFileLogToUpload()
        for (file in oldFileLog) {
            createWorkRequestUploadFile(file).apply {
                WorkManager.getInstance(context).enqueue(this)
            }
        }

        val todayLogFile = getTodayLogFile()
        if (todayLogFile != null) {
            createWorkRequestUploadFile(todayLogFile, false).apply {
                WorkManager.getInstance(context).enqueue(this)
            }
        }

        lastRequest = System.currentTimeMillis()
    }

    /**
     * Copies today's log to copied.txt so the worker gets a snapshot rather than the file still
     * being written. Returns null if the date is unavailable or any step throws, for example when
     * no log has been written today.
     */
    private fun getTodayLogFile(): File? {
        try {
            val strDate = TimeUtils.getCurrentDay("yyyy_MM_dd") ?: return null
            val logFileName = getLogFileName(strDate)
            val logFile =
                File("/storage/emulated/0/Android/data/esim.me/files/${logFileName}")

            val copyLogFile =
                File("/storage/emulated/0/Android/data/esim.me/files/copied.txt")

            copyLogFile.createNewFile()
            logFile.copyTo(copyLogFile, true)

            return copyLogFile
        } catch (ex: Exception) {
            return null
        }
    }

    private fun getOldFileLogToUpload(): List<File> {
        val files = getFileExistInPath("/storage/emulated/0/Android/data/esim.me/files/")
        return filterFileToUpload(files)
    }


    /**
     * Builds a one-time request for UploadLogWorker. The file's absolute path and the deletion
     * flag go in as input data under the keys "file_path" and "deleteAfterUpload", so the worker
     * has to read them by exactly those names.
     */
    private fun createWorkRequestUploadFile(
        file: File,
        deleteAfterUpload: Boolean = true
    ): WorkRequest {
        val constraints =
            Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

        return OneTimeWorkRequest.Builder(UploadLogWorker::class.java)
            .setConstraints(constraints)
            .setBackoffCriteria(
                BackoffPolicy.LINEAR,
                10,
                TimeUnit.MINUTES
            )
            .setInputData(
                workDataOf(
                    "file_path" to file.absolutePath,
                    "deleteAfterUpload" to deleteAfterUpload
                )
            )
            .build()
    }


    /**
     * Deletes the file and its "<name>.lck" companion in the fixed log folder. Exceptions are
     * swallowed, and the false result that delete returns when nothing was removed is ignored.
     */
    fun deleteLogFile(file: File) {
        val fileName = file.name
        try {
            val fileToDelete = file
            fileToDelete.delete()
        } catch (ex: java.lang.Exception) {

        }
        try {
            val lockFileName = "/storage/emulated/0/Android/data/esim.me/files/${fileName}.lck"
            val lockFile = File(lockFileName)
            lockFile.delete()
        } catch (ex: java.lang.Exception) {

        }
    }

    private fun getLogFileName(dateString: String) = "log_${dateString}.txt"

    private fun getFileExistInPath(path: String): Array<File> {
        return try {
            val file = File(path)
            if (!file.isDirectory) {
                return emptyArray()
            }
            file.listFiles() ?: emptyArray()
        } catch (ex: Exception) {
            emptyArray()
        }
    }

    /**
     * Keeps each file whose name contains neither "lck" nor today's date in yyyy_MM_dd form. For
     * example, "log_<date>.txt.lck" and today's "log_<today>.txt" are dropped, while earlier days'
     * logs remain.
     */
    private fun filterFileToUpload(files: Array<File>): List<File> {

        val todayString = TimeUtils.getCurrentDay("yyyy_MM_dd") ?: ""

        val result: MutableList<File> = mutableListOf()

        for (file in files) {
            // Skip lock files and today's log
            if (file.name.contains("lck") || file.name.contains(todayString)) {
                continue
            }

            result.add(file)
        }

        return result
    }


    /**
     * Suspends until the Retrofit call finishes, then resumes exactly once. The result is the
     * server's file name, or null on a network failure or when the response has no body, as with a
     * non-2xx reply.
     */
    suspend fun uploadLogToEsimBackEnd(
        file: File,
    ): String? = suspendCoroutine { con ->
        val fileBody = UploadRequestBody(file, "debugLog")

        UpLoadApi().uploadFile(
            MultipartBody.Part.createFormData(
                "debugLog",
                file.name,
                fileBody
            ),
            RequestBody.create("multipart/form-data".toMediaTypeOrNull(), "Log file")
        )
            .enqueue(object : Callback<UploadResponse> {
                override fun onResponse(
                    call: Call<UploadResponse>,
                    response: Response<UploadResponse>
                ) {
                    val fileName = response.body()?.fileName
                    con.resume(fileName)
                }

                override fun onFailure(call: Call<UploadResponse>, t: Throwable) {
                    con.resume(null)
                }

            })

    }


    /**
     * Converts date, a yyyy_MM_dd string, to ISO form and sends it with fileName in the mutation.
     * Returns true only when the server reports isSuccess true, and false when the date conversion
     * fails or an ApolloException is thrown; other exceptions reach the caller.
     */
    suspend fun uploadLogFileInfoToApollo(
        fileName: String,
        date: String,
        context: Context
    ): Boolean {

        return try {
            val dateString = TimeUtils.toIsoString(date, "yyyy_MM_dd") ?: return false
            val request = UploadDebugFileMutation(
                fileName,
                Optional.presentIfNotNull(dateString)
            )

            val response = backgroundApolloClient(context).mutation(request).execute()

            response.data?.uploadDebugFile?.isSuccess == true
        } catch (ex: ApolloException) {
            false
        }

    }

}
