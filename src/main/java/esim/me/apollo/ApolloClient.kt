/*
 * Builds one shared Apollo GraphQL client and caches it in a file-level variable. Its OkHttp stack
 * adds AuthorizationInterceptor, and its server URL is the endpoint chosen by EnvConfigApp.
 * apolloClient requires the main thread, while backgroundApolloClient skips that check. Both fill
 * the same cache, so whichever runs first creates the instance that later calls return.
 */
package esim.me.apollo

import android.content.Context
import android.os.Looper
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.network.okHttpClient
import okhttp3.OkHttpClient

private var instance: ApolloClient? = null

fun apolloClient(context: Context): ApolloClient {
    // Calls from any other thread throw IllegalStateException, even when a cached instance exists.
    if (Looper.myLooper() != Looper.getMainLooper()) {
        throw IllegalStateException("Only the main thread can get the apolloClient instance")
    }

    if (instance != null) return instance!!

    val okHttpClientBuilder = OkHttpClient.Builder()
        .addInterceptor(AuthorizationInterceptor(context))

    val apollo = ApolloClient.Builder()
        .serverUrl(EnvConfigApp.getEnv_2().endpoint)
        .okHttpClient(okHttpClientBuilder.build())
        .build()

    instance = apollo
    return apollo
}

fun backgroundApolloClient(context: Context): ApolloClient {
    if (instance != null) return instance!!

    val okHttpClientBuilder = OkHttpClient.Builder()
        .addInterceptor(AuthorizationInterceptor(context))

    val apollo = ApolloClient.Builder()
        .serverUrl(EnvConfigApp.getEnv_2().endpoint)
        .okHttpClient(okHttpClientBuilder.build())
        .build()

    instance = apollo
    return apollo
}
