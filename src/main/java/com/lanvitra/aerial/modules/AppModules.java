/*
 * Holds the app's six Koin modules as static fields, plus two names that the providers share. Each
 * module is built once, when this class loads, by handing a module init lambda to Koin's module
 * function. The getters hand out those same instances on every call. DatabaseReferenceProvider
 * reads CATEGORIES_PATH, and ExoCacheDirProvider reads EXO_CACHE.
 */
package com.lanvitra.aerial.modules;

public final class AppModules {

    /**
     * Child node under the database root that DatabaseReferenceProvider passes to getReference, so
     * every DatabaseReference consumer reads this node.
     */
    public static final String CATEGORIES_PATH = "categories-2";
    /**
     * Folder name that ExoCacheDirProvider appends to the no-backup files directory to place the
     * player cache.
     */
    public static final String EXO_CACHE = "exo-cache";

    /**
     * The two false flags are Koin's createdAtStart and override settings, so nothing is built
     * eagerly and duplicate keys are not replaced silently.
     */
    private static final org.koin.core.module.Module applicationModule = org.koin.dsl.ModuleKt.module(false, false, ApplicationModuleInit.INSTANCE);
    private static final org.koin.core.module.Module playerModule = org.koin.dsl.ModuleKt.module(false, false, PlayerModuleInit.INSTANCE);
    private static final org.koin.core.module.Module firebaseModule = org.koin.dsl.ModuleKt.module(false, false, FirebaseModuleInit.INSTANCE);
    private static final org.koin.core.module.Module repositoryModule = org.koin.dsl.ModuleKt.module(false, false, RepositoryModuleInit.INSTANCE);
    private static final org.koin.core.module.Module interactorModule = org.koin.dsl.ModuleKt.module(false, false, InteractorModuleInit.INSTANCE);
    private static final org.koin.core.module.Module presenterModule = org.koin.dsl.ModuleKt.module(false, false, PresenterModuleInit.INSTANCE);

    public static final org.koin.core.module.Module getApplicationModule() {
        return applicationModule;
    }

    public static final org.koin.core.module.Module getPlayerModule() {
        return playerModule;
    }

    public static final org.koin.core.module.Module getFirebaseModule() {
        return firebaseModule;
    }

    public static final org.koin.core.module.Module getRepositoryModule() {
        return repositoryModule;
    }

    public static final org.koin.core.module.Module getInteractorModule() {
        return interactorModule;
    }

    public static final org.koin.core.module.Module getPresenterModule() {
        return presenterModule;
    }
}
