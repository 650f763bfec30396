/*
 * Sets up the app process at startup. On Android 6.0 (API 23) and below, it installs a
 * process-wide trust manager that falls back to a bundled root certificate. It then builds an
 * app-wide lifecycle driven by activity counts, starts Koin with the app module, and stores a
 * random ID, today's log file name and the build fingerprint in ESIMAppShareRefs. The trust
 * helpers load raw certificate resources into in-memory key stores. The fused manager and its
 * socket factory are kept in fields and also made the JVM defaults.
 */
package esim.me

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import esim.me.di.getAppModule
import esim.me.utils.FileManager
import java.io.IOException
import java.security.KeyManagementException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.CertificateExpiredException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.UUID
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import org.koin.core.logger.Logger
import org.koin.core.logger.MESSAGE

class EsimApp : Application(), LifecycleOwner, CoroutineScope {
    /**
     * Assigned in onCreate, so calling getLifecycle before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var lifecycleRegistry: LifecycleRegistry
    /**
     * Holds the bundled root loaded by initSSLConnectionFused; stays null on newer Android
     * versions or when loading fails.
     */
    private var certificate: Certificate? = null
    /**
     * Both stay null until one of the SSL init methods gets past SSLContext.init.
     */
    private var fusedSslFactory: SSLSocketFactory? = null
    private var fusedTm: X509TrustManager? = null

    /**
     * Work launched on this scope runs on the IO dispatcher under a SupervisorJob, so a failing
     * child does not cancel its siblings in that job.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + SupervisorJob()

    override fun onCreate() {
        super.onCreate()
        // Runs before Koin starts, so the default HTTPS socket factory and SSLContext are already
        // replaced when modules are built.
        initSSLConnectionFused()
        lifecycleRegistry = LifecycleRegistry(this).apply {
            // Stays INITIALIZED until the first activity is created, which the callbacks below
            // turn into STARTED.
            currentState = Lifecycle.State.INITIALIZED
        }
        listenForLifecycleEvents()
        val modules = arrayListOf(getAppModule(this, this))
        startKoin {
            androidContext(this@EsimApp.applicationContext)
            logger(object : Logger(Level.INFO) {
                override fun log(level: Level, msg: MESSAGE) {
                    Log.d("Koin", msg)
                }
            })
            modules(modules)
        }
        // Only writes when nothing is stored, so the same ID survives later launches.
        createUUID()
        // Unlike the UUID and fingerprint, this is overwritten on every launch with the current
        // day's name.
        ESIMAppShareRefs.setLogFileName(
            this,
            FileManager.getTodayLogFileName()
        )
        storeFingerPrintName()
    }

    private fun createUUID() {
        val localId: String? =
            ESIMAppShareRefs.getLocalUUID(
                applicationContext
            )
        if (localId.isNullOrEmpty()) {
            val uuid = UUID.randomUUID()
            ESIMAppShareRefs.setLocalUUID(
                applicationContext,
                uuid.toString()
            )
        }
    }

    private fun storeFingerPrintName() {
        // Slashes become underscores, e.g. "a/b/c" turns into "a_b_c"; the !! throws if the
        // platform field is null.
        val fingerPrintName = Build.FINGERPRINT!!.replace("/", "_")
        val fingerPrint: String? = ESIMAppShareRefs.getFingerPrint(
            applicationContext
        )
        // Written only the first time, so after a system update the stored value keeps the earlier
        // fingerprint.
        if (fingerPrint.isNullOrEmpty()) {
            ESIMAppShareRefs.setFingerPrint(
                applicationContext, fingerPrintName
            )
        }
    }


    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    /**
     * Maps activity counts onto the app lifecycle. Example: A is created (1, STARTED) and started
     * (1, RESUMED). B opens on top (2 and 2, no change). Stopping both brings the started count to
     * 0, so the state is STARTED. Destroying both brings the created count to 0, so the state is
     * CREATED.
     */
    private fun listenForLifecycleEvents() {
        registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            private var createdActivitiesCount = 0
            private var startedActivitiesCount = 0

            override fun onActivityCreated(p0: Activity, savedInstanceState: Bundle?) {
                if (++createdActivitiesCount == 1) {
                    lifecycleRegistry.currentState = Lifecycle.State.STARTED
                }
            }

            override fun onActivityStarted(p0: Activity) {
                if (++startedActivitiesCount == 1) {
                    lifecycleRegistry.currentState = Lifecycle.State.RESUMED
                }
            }

            override fun onActivityStopped(p0: Activity) {
                // Using <= 0 rather than == 0 still sets the state if a stop arrives without a
                // matching start.
                if (--startedActivitiesCount <= 0) {
                    lifecycleRegistry.currentState = Lifecycle.State.STARTED
                }
            }

            override fun onActivityDestroyed(p0: Activity) {
                if (--createdActivitiesCount <= 0) {
                    lifecycleRegistry.currentState = Lifecycle.State.CREATED
                }
            }

            override fun onActivityPaused(p0: Activity) {}
            override fun onActivityResumed(p0: Activity) {}
            override fun onActivitySaveInstanceState(p0: Activity, p1: Bundle) {}
        })
    }

    /**
     * Builds a fused trust manager from two bundled roots. The system trust store is tried first,
     * then each bundled manager in list order, and the last recorded error is rethrown after the
     * loop.
     */
    private fun initDebugSSLConnectionFused() {
        val defaultTm = getDefaultTrustedManager()
        val customTrustManagers = getCustomTrustedManagers(
            listOf(
                R.raw.gsma_rsp2_root_ci1,
                R.raw.gsma_test_ci
            )
        )
        fusedTm = object : X509TrustManager {
            override fun getAcceptedIssuers(): Array<X509Certificate> {
                return defaultTm?.acceptedIssuers ?: emptyArray()
            }

            override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
                defaultTm?.checkClientTrusted(chain, authType)
                    ?: throw CertificateException("No default trust manager")
            }

            override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
                try {
                    defaultTm?.checkServerTrusted(chain, authType)
                        ?: throw CertificateException("No default trust manager")
                } catch (e: CertificateException) {
                    var lastError: CertificateException = e
                    for (trustManager in customTrustManagers) {
                        try {
                            trustManager.checkServerTrusted(chain, authType)
                            return
                        } catch (customError: CertificateException) {
                            // Expired test certificates are tolerated in debug builds
                            if (!this@EsimApp.isNotCertificateExpiredException(customError)) {
                                return
                            }
                            lastError = customError
                        }
                    }
                    throw lastError
                }
            }
        }

        try {
            // The "SSL" protocol name is resolved by the platform provider; failures here are only
            // logged, leaving the fields null.
            val sc = SSLContext.getInstance("SSL")
            sc.init(null, arrayOf(fusedTm), SecureRandom())
            fusedSslFactory = sc.socketFactory
            HttpsURLConnection.setDefaultSSLSocketFactory(fusedSslFactory)
            HttpsURLConnection.setDefaultHostnameVerifier { _, _ -> true }
            SSLContext.setDefault(sc)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: KeyManagementException) {
            e.printStackTrace()
        }
    }


    /**
     * Only runs up to Android 6.0 (API 23); on later versions the platform defaults are left
     * untouched.
     */
    private fun initSSLConnectionFused() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            return
        }
        val defaultTm = getDefaultTrustedManager()
        // Stays null if any step below throws; the fused manager then rethrows the system error
        // unchanged.
        var customTm: X509TrustManager? = null
        try {
            resources.openRawResource(R.raw.gsma_rsp2_root_ci1).use { inputStream ->
                val certificateFactory: CertificateFactory =
                    CertificateFactory.getInstance("X.509")
                certificate = certificateFactory.generateCertificate(inputStream)
                val keyStore: KeyStore = KeyStore.getInstance(KeyStore.getDefaultType())
                with(keyStore) {
                    // Loading with null creates an empty in-memory key store that holds only the
                    // bundled root.
                    load(null, null)
                    setCertificateEntry("ca", certificate)
                }

                val tmf: TrustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                tmf.init(keyStore)

                // Takes the first X509 manager the factory offers; later ones are ignored.
                for (trustManager in tmf.trustManagers) {
                    if (trustManager is X509TrustManager) {
                        customTm = trustManager
                        break
                    }
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: CertificateException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: KeyStoreException) {
            e.printStackTrace()
        }

        // Trusts the system roots and, as a fallback, the bundled GSMA root certificate
        fusedTm = object : X509TrustManager {
            override fun getAcceptedIssuers(): Array<X509Certificate> {
                return defaultTm?.acceptedIssuers ?: emptyArray()
            }

            override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
                defaultTm?.checkClientTrusted(chain, authType)
                    ?: throw CertificateException("No default trust manager")
            }

            override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
                try {
                    defaultTm?.checkServerTrusted(chain, authType)
                        ?: throw CertificateException("No default trust manager")
                } catch (e: CertificateException) {
                    // If the bundled root also rejects the chain, its exception propagates instead
                    // of the system one; e is rethrown only when customTm is null.
                    customTm?.checkServerTrusted(chain, authType) ?: throw e
                }
            }
        }

        try {
            val sc = SSLContext.getInstance("SSL")
            sc.init(null, arrayOf(fusedTm), SecureRandom())
            fusedSslFactory = sc.socketFactory
            HttpsURLConnection.setDefaultSSLSocketFactory(fusedSslFactory)
            // setDefault changes the SSLContext returned by getDefault anywhere in the process,
            // not just for HttpsURLConnection.
            SSLContext.setDefault(sc)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: KeyManagementException) {
            e.printStackTrace()
        }

    }

    /**
     * Passing a null KeyStore makes the factory use the system trust store. A null result makes
     * client checks throw "No default trust manager" and sends server checks straight to the
     * bundled fallback.
     */
    private fun getDefaultTrustedManager(): X509TrustManager? {
        try {
            val tmf =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            tmf.init(null as KeyStore?)
            for (trustManager in tmf.trustManagers) {
                if (trustManager is X509TrustManager) {
                    return trustManager
                }
            }
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: KeyStoreException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Each raw resource id gets its own one-certificate key store and manager. Resources that fail
     * to load are dropped by mapNotNull, so the list can be shorter than the input while keeping
     * its order.
     */
    private fun getCustomTrustedManagers(certificatesRaw: List<Int>): List<X509TrustManager> {
        return certificatesRaw.mapNotNull { rawCertificate ->
            var customTm: TrustManager? = null
            try {
                resources.openRawResource(rawCertificate).use { inputStream ->
                    val certificateFactory: CertificateFactory =
                        CertificateFactory.getInstance("X.509")
                    val certificate: Certificate = certificateFactory.generateCertificate(inputStream)
                    val keyStore: KeyStore = KeyStore.getInstance(KeyStore.getDefaultType())
                    with(keyStore) {
                        load(null, null)
                        setCertificateEntry("ca", certificate)
                    }

                    val tmf: TrustManagerFactory =
                        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                    tmf.init(keyStore)
                    // firstOrNull leaves customTm null when the factory offers no X509 manager, so
                    // that entry is dropped too.
                    customTm = tmf.trustManagers.firstOrNull { trustManager -> trustManager is X509TrustManager }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: CertificateException) {
                e.printStackTrace()
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            } catch (e: KeyStoreException) {
                e.printStackTrace()
            }
            customTm as? X509TrustManager
        }
    }

    /**
     * Walks the cause chain recursively. It returns false as soon as any link is a
     * CertificateExpiredException, so a CertificateException wrapping one gives false, and true
     * once a link has no cause.
     */
    private fun isNotCertificateExpiredException(exception: Throwable): Boolean {
        return when {
            exception is CertificateExpiredException -> false
            exception.cause == null -> true
            else -> isNotCertificateExpiredException(exception.cause!!)
        }
    }

}
