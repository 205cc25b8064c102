/*
 * Runs once when the process starts. Logging is set up before dependency injection, so log calls
 * made while Koin loads its modules already go through CrashlyticsTree.
 */
package com.lanvitra.aerial

import android.app.Application
import com.lanvitra.aerial.modules.AppModules
import com.lanvitra.aerial.util.CrashlyticsTree
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import timber.log.Timber

/**
 * Plants the crash-reporting tree and starts Koin with the six modules of AppModules.
 */
class AerialApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        Timber.plant(CrashlyticsTree())
        startKoin {
            // Registers the Application as the Context that providers resolve, either by type or
            // through androidContext(scope).
            androidContext(this@AerialApplication)
            // Definitions reach across modules; CatalogRepositoryProvider, for example, needs the
            // repository, interactor and Firebase modules, so none can be dropped here.
            modules(listOf(
                    AppModules.getApplicationModule(),
                    AppModules.getPlayerModule(),
                    AppModules.getFirebaseModule(),
                    AppModules.getRepositoryModule(),
                    AppModules.getInteractorModule(),
                    AppModules.getPresenterModule()
            ))
        }
    }
}
