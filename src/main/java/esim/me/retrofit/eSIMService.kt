package esim.me.retrofit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Singleton service class for eSIM API communications.
 *
 * This class provides a thread-safe way to access the eSIM API
 * by caching the API instance and implementing double-checked locking.
 *
 * The API is configured with:
 * - Logging interceptor for debugging
 * - Gson converter for JSON serialization
 * - OkHttpClient with the logging interceptor
 */
class eSIMService {

    companion object {
        /**
         * A host-only URL parses with path "/", which meets Retrofit's rule that a base URL end in
         * a slash.
         */
        private const val BASE_URL = "https://api.rating-service.example"

        /**
         * Set only by getApi and never cleared, so all callers share one Retrofit client after the
         * first call.
         */
        private var cachedApi: eSIMApi? = null

        /**
         * Thread-safe singleton instance getter for the eSIM API service.
         *
         * Implements double-checked locking for efficient multi-thread access.
         * The API instance is created lazily on first access and cached for subsequent calls.
         */
        fun getApi(): eSIMApi {
            // Once cached, the lock is skipped; the second check inside the lock keeps two threads
            // that both saw null from each building an instance.
            return cachedApi ?: synchronized(this) {
                cachedApi ?: createInstance().also { cachedApi = it }
            }
        }

        /**
         * Creates a new instance of the retrofit API service.
         *
         * Configures OkHttpClient with a logging interceptor and sets up
         * Retrofit with base URL and JSON converter.
         */
        private fun createInstance(): eSIMApi {
            val logging = HttpLoggingInterceptor().apply {
                // NONE keeps headers and request and response bodies out of the system log.
                level = HttpLoggingInterceptor.Level.NONE
            }

            val client = OkHttpClient.Builder()
                .addInterceptor(logging)
                .build()

            val retrofit = Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build()

            return retrofit.create(eSIMApi::class.java)
        }
    }
}
