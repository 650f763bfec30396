/*
 * Exercises the account flows of ApolloManager against BackendStandIn under Robolectric: sign-up,
 * sign-in with the code the backend records as mailed, storing the session, and the refusals for
 * unknown or taken addresses and unknown tokens. Each test starts from freshBackend, so no session
 * or cached client carries over between tests. The last test builds its own OkHttp client with
 * AuthorizationInterceptor ahead of an interceptor that answers 500 itself. It checks that the
 * request passes once and the error body reaches the caller.
 */
package esim.me.apollo

import android.content.Context
import esim.me.User
import esim.me.lpa.InitializeAuthMutation
import esim.me.lpa.MeQuery
import esim.me.standin.BackendStandIn
import esim.me.utils.AuthUtil
import esim.me.utils.EsimUtil
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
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

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AccountTest {
    /**
     * The Robolectric Application, passed to every call that reads or writes the stored session.
     */
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Runs before each test, so every test gets a freshly started backend and a new Apollo client
     * rather than one cached for an earlier Application.
     */
    @Before
    fun setUp() = freshBackend()

    @Test
    fun signUpThenSignInWithTheMailedCodeStoresTheSession() = runBlocking {
        // A random address, so this sign-up cannot collide with an account registered by another
        // test.
        val email = uniqueEmail()
        // The full set of sign-up fields; the second test shows that all but the email may be
        // null.
        val signUp = ApolloManager.signUp(context, "ACME", "HRB 1", "Ada", "Lovelace", "1990-01-01", "Main St 1", "Berlin", "DE", "10115", email, true)!!
        assertTrue(signUp.isSuccess)

        // SignInActivity asks for the code itself, then may have it sent again.
        val auth = apolloClient(context).mutation(InitializeAuthMutation(email)).execute().data!!.initializeAuth
        // For a registered address, initializeAuth returns the same user that sign-up created.
        assertEquals(signUp.me!!.id, auth.me!!.id)
        // Read before the resend so it can be compared with the code sent afterwards.
        val firstCode = BackendStandIn.mailedCode(email)
        assertTrue(ApolloManager.resendVerificationCode(context, auth.me!!.id).isSuccess)
        val code = BackendStandIn.mailedCode(email)

        // If the resend issued a new code, the old one must no longer sign in; if both are equal,
        // the check is skipped because that code is still the valid one.
        if (firstCode != code) assertFalse(ApolloManager.signIn(context, email, firstCode, "Pixel 8", "14", "app-uuid")!!.isSuccess)
        // Upper-casing the address shows that sign-in matches the email regardless of case.
        val signIn = ApolloManager.signIn(context, email.uppercase(), code, "Pixel 8", "14", "app-uuid")!!
        assertTrue(signIn.isSuccess)
        // Signing in does not store the session by itself; the test stores it so the token and
        // company number can be read back below.
        User.setUserInfo(context, signIn.accessToken, signIn.me)

        assertEquals(signIn.accessToken, AuthUtil.getCurrentToken(context))
        assertEquals("HRB 1", User.getCompanyNumber(context))
        // The me query answers with this user's email, so the stored token identifies the caller.
        assertEquals(email, apolloClient(context).query(MeQuery()).execute().data!!.me.email)
    }

    @Test
    fun unknownEmailTakenEmailAndInvalidTokenAreRefused() = runBlocking {
        // This address was never signed up, so initializeAuth reports failure and returns no user.
        val auth = apolloClient(context).mutation(InitializeAuthMutation(uniqueEmail())).execute().data!!.initializeAuth
        assertFalse(auth.isSuccess)
        assertNull(auth.me)

        val email = signedInUser(context).me!!.email.toString()
        // The address now belongs to the account signedInUser created, so a second sign-up with it
        // is refused.
        assertFalse(ApolloManager.signUp(context, null, null, null, null, null, null, null, null, null, email, false)!!.isSuccess)

        // Replaces the stored token with one the backend does not know, so the authenticated call
        // below is refused.
        AuthUtil.setCurrentToken(context, "expired-token")
        val refused = ApolloManager.addEsim(context, uniqueEid())
        assertFalse(refused.isSuccess)
        // The refusal's message is one that checkInvalidOrUnAuth classifies as invalid or
        // unauthorised.
        assertTrue(EsimUtil.checkInvalidOrUnAuth(refused.message))
    }

    @Test
    fun aServerErrorIsSentOnceAndHandedOnWithItsBody() {
        var sent = 0
        // AuthorizationInterceptor is added first, so it handles the request before the answering
        // interceptor and receives the 500 response back from it.
        val client = OkHttpClient.Builder()
            .addInterceptor(AuthorizationInterceptor(context))
            .addInterceptor { chain ->
                sent++
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(500).message("Server Error")
                    .body("""{"errors":[{"message":"Internal error","extensions":{"code":"INTERNAL_SERVER_ERROR"}}]}""".toResponseBody("application/json".toMediaType()))
                    .build()
            }
            .build()
        // The answering interceptor never calls proceed, so this URL is never contacted.
        val request = Request.Builder().url("https://backend.example/graphql").post("{}".toRequestBody()).build()

        val response = client.newCall(request).execute()
        // A single pass shows that the 500 did not cause the request to be repeated.
        assertEquals(1, sent)
        assertEquals(500, response.code)
        // The body can still be read, so the error JSON reaches the caller intact.
        assertTrue(response.body!!.string().contains("Internal error"))
    }
}
