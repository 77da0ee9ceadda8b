/*
 * Sets up the application process when it starts: builds two dependency components, plants logging
 * trees, registers receivers and activity tracking, and starts Koin with three view-model modules.
 * onCreate runs these steps in a fixed order, because later steps read the static instance and the
 * components that earlier steps create. Language changes go through changeLanguage: a language
 * that is already installed is applied at once, otherwise a split install is requested. The
 * split-install listener applies the pending language once an install finishes. Both paths send
 * the same broadcast. The companion object holds the instance, context and pending language that
 * other code reaches statically.
 */
package com.brilatro.android

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.StrictMode
import android.widget.Toast
import api.ApiConnection
import cache.Cache
import app.auth.AuthHeaderProvider
import app.auth.OpenIdAuthentication
import app.model2.SyncStatus
import com.brilatro.android.notifications.UsageNotifications
import com.brilatro.android.receiver.ConnectivityChangeReceiver
import com.brilatro.android.view.activity.BrilaTroGoActivity
import com.brilatro.android.view.activity.SplashActivity
import com.brilatro.android.view.activity.TaskListActivity
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus
import com.google.firebase.FirebaseApp
import database.DatabaseManager
import database.TypeHolder
import app.di.AppComponent
import app.di.AppProvider
import app.di.DaggerAppComponent
import app.di.AppComponentImpl
import app.di.LoginComponentImpl
import java.util.Locale
import app.document.LicenseLoader
import logging.Logger
import logs.LogBridge
import app.di2.AppModule
import app.di2.ModuleFactoryHelper
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.dsl.module
import server.ServerEndpoint
import startup.AppInitializer
import app.prefs.Preferences
import support.ActivityLifecycleManager
import support.CrashReportingTree
import support.FileLoggingTree
import app.support.LocaleHelper
import app.support.LoginLogger
import support.SessionMonitor
import support.StartupHelper
import tracking.ActivityTracker
import app.tasks.LogoutTask
import app.tasks.RefreshAction
import app.tasks.RememberPasswordAction
import app.tasks.SimpleSubscriber
import viewmodels.AnalyticsViewModel
import viewmodels.AuthViewModel
import app.login.server.LoginServerViewModel

/**
 * Application class: wires up dependency injection, logging and language handling.
 */
class BrilaTroGoApplication : Application() {


    /**
     * Built first in onCreate; every getAppComponent() call before initComponents would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var appComponent: AppProvider
    /**
     * Separate Dagger component that supplies the logout task and the remember-password action
     * used as the background-tasks stop action.
     */
    private lateinit var logoutComponent: AppComponent
    /**
     * Assigned in initLanguageListener; changeLanguage and unregisterLanguageListener both need it
     * assigned first.
     */
    private lateinit var installManager: SplitInstallManager
    private var languageChanging = false
    private lateinit var activityTracker: ActivityTracker
    private lateinit var activityLifeCycleManager: ActivityLifecycleManager
    /**
     * Public switch read by getHomeActivityClass each time it is called, so changing it affects
     * later calls only.
     */
    var useBrilaTroActivity:Boolean = false

    /**
     * Applies whatever pendingLanguage holds when any split-install session reports INSTALLED,
     * then clears it.
     */
    private val languageListener = SplitInstallStateUpdatedListener { state ->
        if (state.status() == SplitInstallSessionStatus.INSTALLED) {
            Logger.info("BundleLanguage - Installed$baseContext--$pendingLanguage")
            LocaleHelper.applyLanguage(baseContext, pendingLanguage)
            sendBroadcast(Intent("BROADCAST_LANGUAGE_CHANGE"))
            pendingLanguage = ""
        }
    }

    /**
     * With an auth activity tracked, the event goes to its silent login (skipped if the reference
     * is null). Otherwise a fresh logout task from logoutComponent runs with a LogoutResult of
     * false.
     */
    fun dispatchEvent(event:String) {
        if(activityLifeCycleManager.isAuthActivityAvailable) {
            val authActivity = activityLifeCycleManager.currentAuthActivity
            authActivity?.performSilentLogin(event)
        } else {
            val logoutTask =  logoutGracefullyUseCase
                logoutTask.setLogoutResult(LogoutTask.LogoutResult(false))
            logoutTask.execute(SimpleSubscriber<Any>());
        }
    }

    fun isLanguageChanging(): Boolean = languageChanging

    fun setLanguageChanging(languageChanging: Boolean) {
        this.languageChanging = languageChanging
    }

    override fun onCreate() {
        super.onCreate()
        // Must come first: initLogging and initActivityTracker reach the app through getApp(),
        // which reads sInstance.
        sInstance = this
        // The components are needed by nearly every later step, for example preferences in
        // initUsageNotifications and replyPresenter in initActivityLifecycle.
        initComponents()
        initLogging()
        initSessionMonitor()
        initUsageNotifications()
        initConnectivityReceiver()
        // Must run before initActivityLifecycle, which passes activityTracker into
        // ActivityLifecycleManager.
        initActivityTracker()
        registerActivities()
        initLanguageListener()
        StartupHelper.init(this)
        initActivityLifecycle()
        AppInitializer.init(this)
        // A builder with no detections enabled yields a VM policy that checks nothing, replacing
        // any earlier VM policy.
        StrictMode.setVmPolicy(
            StrictMode.VmPolicy.Builder().build()
        )

        LicenseLoader.applyLicenseAsync(this)
        // getContext() throws until this line runs, so statics that need the context are only
        // usable after this point in onCreate.
        setAppContext(applicationContext)
        initKoin()
        LogBridge.setLogger { Logger.log(it) }
    }

    private fun initActivityLifecycle() {

        // The same manager is both the replyPresenter listener and the lifecycle callback, so it
        // sees presenter events and activity changes together.
        activityLifeCycleManager = ActivityLifecycleManager(activityTracker)
        getAppComponent().replyPresenter().setListener(activityLifeCycleManager)
        registerActivityLifecycleCallbacks(activityLifeCycleManager)
    }

    private fun initActivityTracker() {
        activityTracker = ActivityTracker.initActivityTracker(
            getApp().stopUserBackgroundTasksUseCase
        )
    }

    override fun onLowMemory() {
        // The cache is cleared before the framework's own low-memory handling runs.
        Cache.clear(Cache.Callback())

        super.onLowMemory()
        Logger.info("onLowMemory")
    }

    override fun onTerminate() {
        super.onTerminate()
        unregisterLanguageListener()
        Logger.info("onTerminate")
    }

    private fun initConnectivityReceiver() {
        // The returned instance is discarded; the call is made for its side effect before the
        // connectivity receiver is registered.
        DatabaseManager.getInstance(this)

        val connectivityReceiver = ConnectivityChangeReceiver()
        registerReceiver(connectivityReceiver, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
    }


    private fun registerActivities() {
        val typeHolder = TypeHolder.getInstance()
        // Hands the shared TypeHolder the three activity classes and a drawable resource id, so
        // code holding only TypeHolder can refer to them.
        val classSet = typeHolder.ClassSet(
            BrilaTroGoActivity::class.java,
            TaskListActivity::class.java,
            SplashActivity::class.java,
            R.drawable.ic_stat_brilatro
        )

        typeHolder.setClassSet(classSet)
    }

    private fun initKoin() {
        // Created once here and captured by the login module, so every LoginServerViewModel Koin
        // creates shares this ServerEndpoint.
        val apiCon = ApiConnection(getAppComponent().apiServiceFactory())
        val server = ServerEndpoint(apiCon, getAppComponent().preferences())
        val loginModule = module {
            viewModel {
                LoginServerViewModel(server,
                    getAppComponent().preferences(),
                    getAppComponent().keyValueStore2(),
                    this@BrilaTroGoApplication::openIdProvider,
                    getAppComponent().networkUtility(),
                    getAppComponent().taskLocalDataSource(),getAppComponent().replyPresenter()
                )
            }
        }
        val analyticsModule = module {
            viewModel {
                AnalyticsViewModel(getAppComponent().taskLocalDataSource())
            }
        }

        val authModule = module {
            viewModel {
                AuthViewModel(
                    {
                        // Each invocation builds a new LoginComponentImpl and returns its login
                        // use case, so nothing is built until AuthViewModel asks.
                        LoginComponentImpl.builder()
                            .appProvider(getAppComponent())
                            .build()
                            .loginUseCase
                    },
                    getAppComponent().preferences(),
                    this@BrilaTroGoApplication::getDefaultSettings,
                    getAppComponent().taskLocalDataSource()
                )
            }
        }




        startKoin {
            androidContext(this@BrilaTroGoApplication)
            modules(listOf(loginModule, authModule, analyticsModule))
        }
    }

    private fun initLanguageListener() {
        Logger.info("BundleLanguage - Init language listener")
        installManager = SplitInstallManagerFactory.create(this)
        installManager.registerListener(languageListener)
    }

    private fun unregisterLanguageListener() {
        Logger.info("BundleLanguage - Unregister language listener")
        installManager.unregisterListener(languageListener)
    }

    override fun attachBaseContext(base: Context?) {
        // The non-null assertion throws if the framework passes null; otherwise resources resolve
        // through the context returned by LocaleHelper.wrapContext.
        super.attachBaseContext(LocaleHelper.wrapContext(base!!))
    }

    private fun initUsageNotifications() {
        val helper = UsageNotifications
        helper.init(this, getAppComponent().preferences())
        // Call order is schedule, restore, then dismiss; the dismiss runs last on every process
        // start.
        helper.repo.scheduleFirstReminder()
        // A reboot (or a force stop) drops the alarms: the saved reminder is set again.
        helper.repo.restoreAlarm()
        helper.repo.dismissReminder()
    }

    private fun initComponents() {
        appComponent = AppComponentImpl.builder()
            .appModule(AppModule(this))
            .build()

        logoutComponent = DaggerAppComponent.builder()
            .appModule(AppModule(this))
            .moduleFactoryHelper(ModuleFactoryHelper(this))
            .build()

    }

    private fun initLogging() {
        // The value used as the log path is the RefreshAction from the app component.
        val logPath = getApp().logPathUseCase
        LoginLogger.observeLogPath(logPath)
        // Local builds skip Firebase and log through a debug tree
        if ("3.0.9.248085".endsWith("local")) {
            Logger.plant(Logger.DebugTree())
            Logger.plant(FileLoggingTree(logPath))
        } else {
            FirebaseApp.initializeApp(applicationContext)
            Logger.plant(CrashReportingTree())
            Logger.plant(FileLoggingTree(logPath))
        }
    }

    private val logPathUseCase: RefreshAction
        get() = getAppComponent().refreshAction()

    private fun getDefaultSettings(): SyncStatus {
        val settings = SyncStatus()
        // Takes the third entry of the auto_sync_values array, so the array needs at least three
        // items and the entry must parse as a Long, else toLong throws NumberFormatException.
        val option = resources.getStringArray(R.array.auto_sync_values)[2]
        settings.setLastSyncTime(option.toLong())
        settings.setEnabled(true)
        return settings
    }

    private fun openIdProvider(): OpenIdAuthentication {
        val auth = getAppComponent().openIdAuthentication()
        LoginLogger.logThrowable("List of available browsers")
        // Browser names go to LoginLogger through the callback before the authentication object is
        // configured.
        OpenIdAuthentication.logBrowsers(this) {
            LoginLogger.logThrowable(it)
        }
        auth.forceLogin(false)
        // On completion the result becomes the auth header delegate, and LogoutTask gets a static
        // listener built around that result. Each completion replaces the previous listener.
        auth.setOnAuthCompletedListener {
            AuthHeaderProvider.setDelegate(it)
            LogoutTask.listener = object : LogoutTask.LogoutListener {
                override fun getIntent(): Intent {
                    return it.createEndSessionIntent()
                }

                // Logout undoes both steps: the header delegate is cleared and the stored auth
                // state is wiped.
                override fun onLogout(results: Intent?) {
                    AuthHeaderProvider.setDelegate(null)
                    auth.clearAuthState()
                }
            }
        }
        return auth
    }

    fun changeLanguage(language: String) {
        val configuration = baseContext.resources.configuration
        val currentLanguage = LocaleHelper.getLocaleTag(configuration)
        Logger.info("BundleLanguage - Change language. Current: $currentLanguage  New: $language")
        // An empty language or one equal to the current tag does nothing. For "pt_BR" the split at
        // index 2 gives Locale("pt", "BR"), and the installed check uses only "pt".
        if ("" != language && currentLanguage != language) {
            var locale = Locale(language)
            if (language.contains("_")) {
                val index = language.indexOf("_")
                locale = Locale(language.substring(0, index), language.substring(index + 1))
            }
            if (installManager.installedLanguages.contains(locale.language)) {
                Logger.info("BundleLanguage - Already Installed " + locale.language)
                LocaleHelper.applyLanguage(baseContext, language)
                sendBroadcast(Intent("BROADCAST_LANGUAGE_CHANGE"))
                return
            }
            // The toast shows only on the download path, before the install starts.
            Toast.makeText(this, getString(R.string.language_setting_is_not_supported_by_parameter_file), Toast.LENGTH_LONG)
                .show()
            Logger.info("BundleLanguage - Downloading Language for locale: $locale")
            // A single static slot: a second call before the first install finishes overwrites it,
            // and the listener applies the latest value.
            pendingLanguage = language
            val request = SplitInstallRequest.newBuilder()
                .addLanguage(locale)
                .build()
            installManager.startInstall(request)
        }
    }

    /**
     * Used by initActivityTracker as the action passed to ActivityTracker; needs logoutComponent,
     * so initComponents must run first.
     */
    private val stopUserBackgroundTasksUseCase: RememberPasswordAction
        get() = logoutComponent.rememberPasswordAction()

    fun getAppComponent(): AppProvider {
        return appComponent
    }

    private fun initSessionMonitor() {
        SessionMonitor(this).start()
    }

    /**
     * Picks the home screen from useBrilaTroActivity. It defaults to TaskListActivity.
     */
    fun getHomeActivityClass():Class<*> {
        return if(useBrilaTroActivity) BrilaTroGoActivity::class.java else TaskListActivity::class.java
    }

    val logoutGracefullyUseCase: LogoutTask
        get() = logoutComponent.logoutTask()

    companion object {
        @JvmField
        val systemLocale: String = Locale.getDefault().toString()

        @JvmField
        var defaultLanguage = "Auto"
        @JvmField
        var isReady = false
        // Lateinit with no assignment in this class; reading it before other code sets it throws.
        lateinit var preferencesWrapper: Preferences
        private lateinit var sInstance: BrilaTroGoApplication
        private lateinit var context: Context
        private var pendingLanguage = ""

        @JvmStatic
        fun getApp(): BrilaTroGoApplication {
            return sInstance
        }

        @JvmStatic
        fun getContext(): Context {
            return context
        }

        fun setAppContext(context: Context) {
            this.context = context
        }
    }
}
