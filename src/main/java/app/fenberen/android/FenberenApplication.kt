/*
 * Sets up the app-wide services once at process start. It times Application.onCreate as a Sentry
 * app-start span and starts Sentry. It configures RevenueCat Purchases and Superwall around one
 * shared CustomerInfoListener, builds the AppGraph and registers the user listeners. The shared
 * listener is Purchases' update listener and is also passed to Superwall, and it then receives the
 * first customer-info fetch, which needs Purchases to be configured before sharedInstance is used.
 * The span's start is taken before super.onCreate and its end after every setup step, so the span
 * covers the whole method.
 */
package app.fenberen.android

import android.app.Application
import android.os.SystemClock
import app.fenberen.helpers.AppHelpers
import app.fenberen.quiz.applicationGraph
import app.core.AppDependencies
import app.core.CustomerInfoListener
import app.core.SuperwallDelegateAdapter
import app.launch.AppGraph
import app.launch.SentryUserListener
import app.launch.DisplayNameReader
import app.launch.UserServicesListener
import com.revenuecat.purchases.LogLevel
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import com.revenuecat.purchases.getCustomerInfoWith
import com.superwall.sdk.Superwall
import io.sentry.android.core.SentryAndroid
import io.sentry.android.core.performance.AppStartMetrics
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import timber.log.Timber
import app.launch.UserServicesFactory

open class FenberenApplication : Application() {
    override fun onCreate() {
        // Start of the Sentry app-start span for Application.onCreate.
        val uptimeMillis = SystemClock.uptimeMillis()
        val startMetrics = AppStartMetrics.getInstance()
        val applicationOnCreate = startMetrics.applicationOnCreateTimeSpan
        // Only a span that has not yet started is given this start time, and lifecycle callbacks
        // are registered only in that case.
        if (applicationOnCreate.hasNotStarted()) {
            applicationOnCreate.setStartedAt(uptimeMillis)
            startMetrics.registerLifecycleCallbacks(this)
        }
        super.onCreate()
        Timber.plant(Timber.DebugTree())
        // Traces, profiles and both session-replay rates are sampled at 1.0, so every session is
        // recorded, and ANR reporting is turned off.
        SentryAndroid.init(this) { options ->
            options.isAnrEnabled = false
            options.dsn = "https://publicKey@sentry.example/0"
            options.tracesSampleRate = 1.0
            options.profilesSampleRate = 1.0
            options.sessionReplay.onErrorSampleRate = 1.0
            options.sessionReplay.sessionSampleRate = 1.0
        }
        val customerInfoSlot = CustomerInfoListener()
        Purchases.logLevel = LogLevel.DEBUG
        Purchases.configure(PurchasesConfiguration.Builder(this, "android_rc_key").build())
        Purchases.sharedInstance.updatedCustomerInfoListener = customerInfoSlot
        Superwall.configure(this, "pk_SUPERWALL_API_KEY", customerInfoSlot)
        Superwall.instance.delegate = SuperwallDelegateAdapter()
        // Fetches the current customer info once at launch. Only success is handled, by passing
        // the result to the shared listener.
        Purchases.sharedInstance.getCustomerInfoWith(
            onSuccess = customerInfoSlot::onReceived,
        )
        val appGraph = AppGraph(AppDependencies(), DisplayNameReader(this), this)
        // applicationGraph is assigned the graph before the registry entries are added.
        applicationGraph = appGraph
        val registry = appGraph.registry()
        // SupervisorJob keeps one failed child coroutine from cancelling the rest of the app
        // scope.
        val appScope = CoroutineScope(CoroutineName("app-scoped-coroutine").plus(SupervisorJob()))
        val userServicesFactory = UserServicesFactory(appGraph)
        // Entries are appended in this order: app scope at 0, the Sentry user listener, then the
        // user-services factory at 1.
        val scopeEntry = UserServicesListener(0, appScope)
        val entries = registry.listeners
        entries.add(scopeEntry)
        entries.add(SentryUserListener)
        entries.add(UserServicesListener(1, userServicesFactory))
        AppHelpers.assetManager = applicationContext.applicationContext.assets
        // End of the Sentry app-start span for Application.onCreate.
        val endUptimeMillis = SystemClock.uptimeMillis()
        val endMetrics = AppStartMetrics.getInstance()
        // The span is stopped only if it has not been stopped already. It is labelled with the
        // class's fully qualified name plus ".onCreate", for example
        // app.fenberen.android.FenberenApplication.onCreate.
        if (endMetrics.applicationOnCreateTimeSpan.hasNotStopped()) {
            val onCreateSpan = endMetrics.applicationOnCreateTimeSpan
            onCreateSpan.setDescription(FenberenApplication::class.java.name + ".onCreate")
            onCreateSpan.setStoppedAt(endUptimeMillis)
        }
    }
}
