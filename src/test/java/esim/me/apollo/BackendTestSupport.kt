package esim.me.apollo

import android.content.Context
import esim.me.User
import esim.me.lpa.SignInMutation
import esim.me.standin.BackendStandIn
import esim.me.stubs.euicc.VirtualEuicc
import kotlinx.coroutines.runBlocking
import java.util.UUID

/** Starts the backend stand-in and drops the client cached for an earlier test's Application. */
fun freshBackend() {
    BackendStandIn.start()
    // Clears the static cached client by reflection. Without this, a client built for an earlier
    // test's Application would be reused. Renaming that field breaks this silently.
    Class.forName("esim.me.apollo.ApolloClientKt").getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
}

fun uniqueEmail() = "user-${UUID.randomUUID().toString().take(8)}@mail.example"

/**
 * A 10-digit prefix plus 22 digits gives 32 digits. A UUID's digit count varies, so the value is
 * padded up to 22 and then cut to 22.
 */
fun uniqueEid() = "8904903200" + UUID.randomUUID().toString().filter { it.isDigit() }.padEnd(22, '0').take(22)

/** Signs a new user up and in with the mailed code, storing the session as CheckDetailActivity does. */
fun signedInUser(context: Context, email: String = uniqueEmail()): SignInMutation.SignIn = runBlocking {
    // The sign-up result is ignored. If no code was mailed, the sign-in below fails.
    ApolloManager.signUp(context, null, null, "Ada", "Lovelace", null, null, null, "DE", null, email, false)
    val signIn = ApolloManager.signIn(context, email, BackendStandIn.mailedCode(email), "Pixel 8", "14", "app-uuid")!!
    User.setUserInfo(context, signIn.accessToken, signIn.me)
    signIn
}

/** A signed-in user's card: Home (enabled) and Trip. */
fun homeAndTripCard() = VirtualEuicc(uniqueEid()).apply {
    // The third argument marks Home as enabled and Trip as disabled.
    profiles += VirtualEuicc.Profile("8944476500001234567", "A0000005591010FFFFFFFF8900001000", true,
        "Home operator", "Stand-in Telecom", "Home", 2, "smdp.example")
    profiles += VirtualEuicc.Profile("8944476500007654321", "A0000005591010FFFFFFFF8900001100", false,
        "Travel data", "Stand-in Roaming", "Trip", 2, "smdp.example")
}
