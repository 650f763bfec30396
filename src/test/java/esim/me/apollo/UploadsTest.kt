/*
 * Checks the upload and side-service paths that the backend answers: log files sent through
 * LogUtil and UpLoadApi and then registered over GraphQL, and an issue report that names an
 * uploaded file. It also covers the WorkManager job that uploads the log directory, and the
 * marketplace LPA and newsletter REST endpoints. BackendStandIn records what reached it, so the
 * tests compare its recorded lists with what they sent.
 */
package esim.me.apollo

import android.content.Context
import esim.me.activities.subscribeApis.SubscribeLetterApi
import esim.me.activities.subscribeApis.models.RequestBody
import esim.me.apis.telcoCustomer.TelcoApi
import esim.me.apis.telcoCustomer.postMarketplaceLpa.PostMarketplaceLpaRequestBody
import esim.me.apis.uploadFile.UpLoadApi
import esim.me.apis.uploadFile.UploadRequestBody
import esim.me.lpa.SendIssueReportMutation
import esim.me.standin.BackendStandIn
import esim.me.stubs.AppHost
import esim.me.utils.FileManager
import esim.me.utils.LogUtil
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UploadsTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = freshBackend()

    @Test
    fun anUploadedLogIsRegisteredAndReportedAsAnIssue() = runBlocking {
        val log = File(context.cacheDir, "log_2024_03_07.txt").apply { writeText("2024-03-07 10:20:30 download failed\n") }
        // The upload returns the stored file name, which is then registered with the Apollo
        // backend together with the log's day string.
        val fileName = LogUtil.uploadLogToEsimBackEnd(log)!!
        assertTrue(LogUtil.uploadLogFileInfoToApollo(fileName, "2024_03_07", context))
        // A name that was never uploaded cannot be registered.
        assertFalse(LogUtil.uploadLogFileInfoToApollo("never-uploaded.txt", "2024_03_07", context))

        // The same upload built by hand as multipart form parts; its response reports success as
        // the string "true".
        val uploaded = UpLoadApi().uploadFile(
            MultipartBody.Part.createFormData("debugLog", log.name, UploadRequestBody(log, "text/plain")),
            "Log file".toRequestBody("multipart/form-data".toMediaTypeOrNull())
        ).execute().body()!!
        assertEquals("true", uploaded.isSuccess)
        // The issue report refers to the log by the file name that the upload returned.
        val report = apolloClient(context).mutation(SendIssueReportMutation("device-uuid", uploaded.fileName!!)).execute()
        assertEquals(true, report.data!!.sendIssueReport.isSuccess)
    }

    /** The splash's upload as WorkManager runs it: an earlier day's log, then a copy of today's, which stays. */
    @Test
    fun logFilesAreUploadedByWorkManager() {
        AppHost.phone()
        val dir = context.getExternalFilesDir(null)!!
        val old = File(dir, "log_2024_03_07.txt").apply { writeText("2024-03-07 10:20:30 download failed\n") }
        // The name comes from FileManager, so the job treats this file as the current day's log.
        val today = File(dir, FileManager.getTodayLogFileName()).apply { appendText("today\n") }
        // A lambda, so each call reads the fileName of every debug file recorded so far.
        val uploaded = { BackendStandIn.recorded("debugFiles").map { (it as Map<*, *>)["fileName"] } }
        // The count of files recorded before this test; the done check drops that many entries so
        // only this run's uploads count.
        val before = uploaded().size
        LogUtil.uploadLogFile(context)
        // Done once both the older log and today's copy, recorded as copied.txt, have arrived and
        // the older file has been deleted.
        val done = { uploaded().drop(before).containsAll(listOf(old.name, "copied.txt")) && !old.exists() }
        AppHost.runUntil(done = done)
        // Today's log survives its upload, unlike the older one.
        assertTrue(done() && today.exists())
    }

    @Test
    fun marketplaceCodesAndNewsletterAreAnswered() {
        val lpa = TelcoApi().postMarketplaceLpa(PostMarketplaceLpaRequestBody("esimme-mp-0001")).execute()
        // A known marketplace code is answered with an activation code string.
        assertTrue(lpa.body()!!.lpaCode!!.startsWith("LPA:1\$"))
        // An unknown code gives a response with no body.
        assertNull(TelcoApi().postMarketplaceLpa(PostMarketplaceLpaRequestBody("NOT-A-CODE")).execute().body())

        val email = uniqueEmail()
        val answer = SubscribeLetterApi().sendOfferEmail(requestBody = RequestBody(email = email, emailType = 1), eshopId = 381).execute()
        assertEquals("success", answer.body()!!.status)
        // The newsletter request is recorded with the subscribed address.
        assertTrue(email in BackendStandIn.recorded("newsletter"))
    }
}
