/*
 * Creates a new Open Mobile API SEService on each call and blocks the calling thread until it
 * reports connected, giving up after five seconds. OmapiApduChannel calls it whenever its own
 * service is missing or disconnected.
 */
package esim.me.lpa.library.sdk.datasorce.local.uuic.impl.omapi

import android.content.Context
import esim.me.lpa.library.extension.debugLog
import esim.me.lpa.library.sdk.logger.LoggerManager
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.simalliance.openmobileapi.SEService

/**
 * The SIMalliance Open Mobile API counterpart of AndroidSEServiceProvider.
 */
class OmapiSEServiceProvider(
    private val context: Context,
    private val logger: LoggerManager?
) {

    fun getSEService(): SEService {
        return runBlocking {
            try {
                // Timeout is in milliseconds; isConnected is polled every 50 ms, so about 100
                // checks fit before TimeoutCancellationException, and the connect callback only
                // logs.
                withTimeout(5000) {
                    debugLog(tag = "OmapiSEServiceProvider", message = "creating SEService object")
                    val seService = SEService(context) {
                        debugLog(tag = "OmapiSEServiceProvider", message = "SEService on connected")
                    }
                    while (!seService.isConnected) {
                        delay(50)
                    }
                    seService
                }
            } catch (ex: TimeoutCancellationException) {
                // The timeout becomes a plain RuntimeException, which OmapiApduChannel catches and
                // rethrows with its own message.
                logger?.log("OmapiSEServiceProvider. Exception during obtaining SEService: + ${ex.message}")
                throw RuntimeException("OmapiSEServiceProvider. Unable to get SEService for communication with eSIM")
            }
        }
    }
}
