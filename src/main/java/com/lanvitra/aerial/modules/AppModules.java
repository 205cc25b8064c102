package com.lanvitra.aerial.modules;

/**
 * Holds the six modules. Each is built once, when this class loads, from its matching Init object,
 * and the getters always return that same instance.
 */
public final class AppModules {

    /**
     * Child path that DatabaseReferenceProvider reads from FirebaseDatabase. Changing it points
     * the category repository at a different node.
     */
    public static final String CATEGORIES_PATH = "categories-2";
    /**
     * Folder name placed under the no-backup directory for the video cache. Files cached under an
     * earlier name are no longer used.
     */
    public static final String EXO_CACHE = "exo-cache";

    private static final q.a.b.i.a applicationModule = q.a.c.a.a(false, false, ApplicationModuleInit.INSTANCE, 3, null);
    private static final q.a.b.i.a playerModule = q.a.c.a.a(false, false, PlayerModuleInit.INSTANCE, 3, null);
    private static final q.a.b.i.a firebaseModule = q.a.c.a.a(false, false, FirebaseModuleInit.INSTANCE, 3, null);
    private static final q.a.b.i.a repositoryModule = q.a.c.a.a(false, false, RepositoryModuleInit.INSTANCE, 3, null);
    private static final q.a.b.i.a interactorModule = q.a.c.a.a(false, false, InteractorModuleInit.INSTANCE, 3, null);
    private static final q.a.b.i.a presenterModule = q.a.c.a.a(false, false, PresenterModuleInit.INSTANCE, 3, null);

    public static final q.a.b.i.a getApplicationModule() {
        return applicationModule;
    }

    public static final q.a.b.i.a getPlayerModule() {
        return playerModule;
    }

    public static final q.a.b.i.a getFirebaseModule() {
        return firebaseModule;
    }

    public static final q.a.b.i.a getRepositoryModule() {
        return repositoryModule;
    }

    public static final q.a.b.i.a getInteractorModule() {
        return interactorModule;
    }

    public static final q.a.b.i.a getPresenterModule() {
        return presenterModule;
    }
}
