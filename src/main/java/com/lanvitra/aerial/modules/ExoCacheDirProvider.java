/*
 * Computes the folder for the video cache, the File single that PlayerModuleInit registers and
 * SimpleCacheProvider resolves.
 */
package com.lanvitra.aerial.modules;

import android.content.Context;

import java.io.File;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.android.ext.koin.ModuleExtKt;

final class ExoCacheDirProvider extends Lambda<File>
        implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, File> {
    public static final ExoCacheDirProvider INSTANCE = new ExoCacheDirProvider();

    ExoCacheDirProvider() {
        super(2);
    }

    @Override
    public File invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters it) {
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(it, "it");

        // Needs the Android context given to Koin at start, and fails if Koin was started without
        // one.
        Context context = ModuleExtKt.androidContext(scope);
        // The no-backup directory keeps cached video out of Android's automatic backup.
        File cacheDir = context.getNoBackupFilesDir();
        // Only builds the path <noBackupFilesDir>/exo-cache and does not create the folder on
        // disk.
        return kotlin.io.FilesKt.resolve(cacheDir, AppModules.EXO_CACHE);
    }
}
