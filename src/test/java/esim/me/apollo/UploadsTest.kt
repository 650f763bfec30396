package esim.me.apollo

import android.content.Context
import com.apollographql.apollo3.api.Optional
import esim.me.activities.subscribeApis.SubscribeLetterApi
import esim.me.activities.subscribeApis.models.RequestBody
import esim.me.apis.telcoCustomer.TelcoApi
import esim.me.apis.telcoCustomer.postMarketplaceLpa.PostMarketplaceLpaRequestBody
import esim.me.apis.uploadFile.UpLoadApi
import esim.me.apis.uploadFile.UploadRequestBody
import esim.me.lpa.SendIssueReportMutation
import esim.me.lpa.UploadDebugFileMutation
import esim.me.standin.BackendStandIn
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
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
        val uploaded = UpLoadApi().uploadFile(
            MultipartBody.Part.createFormData("debugLog", log.name, UploadRequestBody(log, "debugLog")),
            "Log file".toRequestBody("multipart/form-data".toMediaTypeOrNull())
        ).execute().body()!!
        assertEquals("true", uploaded.isSuccess)
        val fileName = uploaded.fileName!!

        val debug = apolloClient(context).mutation(UploadDebugFileMutation(fileName, Optional.present("2024-03-07T00:00:00Z"))).execute()
        assertEquals(true, debug.data!!.uploadDebugFile.isSuccess)
        val report = apolloClient(context).mutation(SendIssueReportMutation("device-uuid", fileName)).execute()
        assertEquals(true, report.data!!.sendIssueReport.isSuccess)
        val unknown = apolloClient(context).mutation(UploadDebugFileMutation("never-uploaded.txt")).execute()
        assertEquals(false, unknown.data!!.uploadDebugFile.isSuccess)
    }

    @Test
    fun marketplaceCodesAndNewsletterAreAnswered() {
        val lpa = TelcoApi().postMarketplaceLpa(PostMarketplaceLpaRequestBody("esimme-mp-0001")).execute()
        assertTrue(lpa.body()!!.lpaCode!!.startsWith("LPA:1\$"))
        assertNull(TelcoApi().postMarketplaceLpa(PostMarketplaceLpaRequestBody("NOT-A-CODE")).execute().body())

        val email = uniqueEmail()
        val answer = SubscribeLetterApi().sendOfferEmail(requestBody = RequestBody(email = email, emailType = 1), eshopId = 381).execute()
        assertEquals("success", answer.body()!!.status)
        assertTrue(email in BackendStandIn.recorded("newsletter"))
    }
}
