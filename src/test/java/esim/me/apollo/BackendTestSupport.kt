package esim.me.apollo

import android.content.Context
import com.apollographql.apollo3.api.Optional
import esim.me.User
import esim.me.lpa.SignInMutation
import esim.me.lpa.SignUpMutation
import esim.me.lpa.type.SignInInput
import esim.me.lpa.type.SignUpInput
import esim.me.standin.BackendStandIn
import kotlinx.coroutines.runBlocking
import java.util.UUID

/** Starts the backend stand-in and drops the client cached for an earlier test's Application. */
fun freshBackend() {
    BackendStandIn.start()
    Class.forName("esim.me.apollo.ApolloClientKt").getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
}

fun uniqueEmail() = "user-${UUID.randomUUID().toString().take(8)}@mail.example"

/** Signs a new user up and in with the mailed code, storing the session as SignInActivity does. */
fun signedInUser(context: Context, email: String = uniqueEmail()): SignInMutation.SignIn = runBlocking {
    apolloClient(context).mutation(SignUpMutation(SignUpInput(email = email, firstName = Optional.present("Ada")))).execute()
    val signIn = apolloClient(context).mutation(
        SignInMutation(SignInInput(email, emailVerificationCode = Optional.present(BackendStandIn.mailedCode(email))))
    ).execute().data!!.signIn
    User.setUserInfo(context, signIn.accessToken, signIn.me)
    signIn
}
