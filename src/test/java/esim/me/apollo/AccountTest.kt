package esim.me.apollo

import android.content.Context
import com.apollographql.apollo3.api.Optional
import esim.me.User
import esim.me.lpa.EsimQuery
import esim.me.lpa.InitializeAuthMutation
import esim.me.lpa.MeQuery
import esim.me.lpa.ResendVerificationCodeMutation
import esim.me.lpa.SignInMutation
import esim.me.lpa.SignUpMutation
import esim.me.lpa.type.SignInInput
import esim.me.lpa.type.SignUpInput
import esim.me.standin.BackendStandIn
import esim.me.utils.AuthUtil
import kotlinx.coroutines.runBlocking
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
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = freshBackend()

    @Test
    fun signUpThenSignInWithTheMailedCodeStoresTheSession() = runBlocking {
        val email = uniqueEmail()
        val signUp = apolloClient(context).mutation(
            SignUpMutation(SignUpInput(email = email, firstName = Optional.present("Ada"), companyName = Optional.present("ACME")))
        ).execute().data!!.signUp
        assertTrue(signUp.isSuccess)

        val auth = apolloClient(context).mutation(InitializeAuthMutation(email)).execute().data!!.initializeAuth
        assertEquals(signUp.me!!.id, auth.me!!.id)
        val firstCode = BackendStandIn.mailedCode(email)
        val resend = apolloClient(context).mutation(ResendVerificationCodeMutation(auth.me!!.id)).execute().data!!.resendVerificationCode
        assertEquals(true, resend.isSuccess)
        val code = BackendStandIn.mailedCode(email)

        val input = { otp: String? -> SignInMutation(SignInInput(email.uppercase(), emailVerificationCode = Optional.presentIfNotNull(otp))) }
        if (firstCode != code) assertFalse(apolloClient(context).mutation(input(firstCode)).execute().data!!.signIn.isSuccess)
        val signIn = apolloClient(context).mutation(input(code)).execute().data!!.signIn
        assertTrue(signIn.isSuccess)
        User.setUserInfo(context, signIn.accessToken, signIn.me)

        assertEquals(signIn.accessToken, AuthUtil.getCurrentToken(context))
        assertEquals("ACME", User.getCompanyName(context))
        assertEquals(email, apolloClient(context).query(MeQuery()).execute().data!!.me.email)
    }

    @Test
    fun unknownEmailTakenEmailAndInvalidTokenAreRefused() = runBlocking {
        val auth = apolloClient(context).mutation(InitializeAuthMutation(uniqueEmail())).execute().data!!.initializeAuth
        assertFalse(auth.isSuccess)
        assertNull(auth.me)

        val email = signedInUser(context).me!!.email.toString()
        val again = apolloClient(context).mutation(SignUpMutation(SignUpInput(email = email))).execute().data!!.signUp
        assertFalse(again.isSuccess)

        AuthUtil.setCurrentToken(context, "expired-token")
        val response = apolloClient(context).query(EsimQuery("89049032000000000000000000000001")).execute()
        assertNull(response.data)
        assertEquals("UNAUTHENTICATED", response.errors!!.first().extensions!!["code"])
        assertTrue("${response.errors}".contains("Invalid access token"))
    }
}
