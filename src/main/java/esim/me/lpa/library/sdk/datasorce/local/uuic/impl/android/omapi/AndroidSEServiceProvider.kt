/*
 * Blocks the calling thread until an Android OMAPI SEService reports it is connected, waiting at
 * most 5000 ms. getSEService builds the service with a new single-thread executor for its
 * connection callback, then polls isConnected every 50 ms inside withTimeout. The connected
 * service object is returned as is. A timeout is logged through the optional logger and rethrown
 * as RuntimeException.
 */
package esim.me.lpa.library.sdk.datasorce.local.uuic.impl.android.omapi

import android.content.Context
import android.se.omapi.SEService
import esim.me.lpa.library.extension.debugLog
import esim.me.lpa.library.sdk.logger.LoggerManager
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import java.util.concurrent.Executors

class AndroidSEServiceProvider(
    private val context: Context,
    private val logger: LoggerManager?
) {

    fun getSEService(): SEService {
        // runBlocking keeps the caller's thread busy for the whole wait, up to the timeout.
        return runBlocking {
            try {
                withTimeout(5000) {
                    debugLog(tag = "AndroidSEServiceProvider", message = "creating SEService object")
                    // Each call constructs a fresh service and executor; nothing is cached between
                    // calls.
                    val seService = SEService(context, Executors.newSingleThreadExecutor()) {
                        // The callback only logs; readiness is detected by the polling loop below.
                        debugLog(tag = "AndroidSEServiceProvider", message = "SEService on connected")
                    }
                    // Poll until the service reports a connection; the timeout above bounds the wait
                    while (true) {
                        debugLog(tag = "AndroidSEServiceProvider", message = "Check is SEService connected")
                        if (!seService.isConnected) {
                            // delay is a suspension point, which is where withTimeout's
                            // cancellation can end the loop.
                            delay(50)
                        } else {
                            break
                        }
                    }
                    seService
                }
            } catch (ex: TimeoutCancellationException) {
                logger?.log("AndroidSEServiceProvider. Exception during obtaining SEService: + ${ex.message}")
                throw RuntimeException("AndroidSEServiceProvider. Unable to get SEService for communication with eSIM")
            }
        }
    }
}
