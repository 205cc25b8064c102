/*
 * Builds the SimpleCache that PlayerModuleInit registers under Cache. It combines the cache folder
 * and evictor resolved from Koin, so the cache lives in <noBackupFilesDir>/exo-cache and is capped
 * at 512 MiB.
 */
package com.lanvitra.aerial.modules;

import com.google.android.exoplayer2.upstream.cache.CacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class SimpleCacheProvider extends Lambda<SimpleCache>
        implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, SimpleCache> {
    public static final SimpleCacheProvider INSTANCE = new SimpleCacheProvider();

    SimpleCacheProvider() {
        super(2);
    }

    @Override
    public SimpleCache invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters it) {
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(it, "it");

        // The unqualified File key resolves ExoCacheDirProvider's folder, so the cache location
        // comes from that provider alone.
        File cacheDir = (File) scope.get(Reflection.getOrCreateKotlinClass(File.class), null, null);
        CacheEvictor cacheEvictor = (CacheEvictor) scope.get(Reflection.getOrCreateKotlinClass(CacheEvictor.class), null, null);
        // A second SimpleCache on the same folder fails. The Single registration under Cache keeps
        // this constructor to one run per Koin context.
        return new SimpleCache(cacheDir, cacheEvictor);
    }
}
