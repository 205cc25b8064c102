package com.lanvitra.aerial.modules;

import android.content.Context;

import java.io.File;

import m.t.c.c;
import m.t.d.h_2;
import m.t.d.i_2;

import q.a.a.b.b.b;

final class ExoCacheDirProvider extends i_2<File>
        implements c<q.a.b.m.a, q.a.b.j.a, File> {
    public static final ExoCacheDirProvider INSTANCE = new ExoCacheDirProvider();

    ExoCacheDirProvider() {
        super(2);
    }

    @Override
    public File invoke(q.a.b.m.a scope, q.a.b.j.a it) {
        h_2.b(scope, "$receiver");
        h_2.b(it, "it");

        Context context = b.a(scope);
        // The no-backup directory keeps cached video out of Android Auto Backup. Unlike
        // getCacheDir, the system does not clear it when storage runs low.
        File cacheDir = context.getNoBackupFilesDir();
        h_2.a(cacheDir, "androidContext().noBackupFilesDir");
        return m.s.a.a(cacheDir, AppModules.EXO_CACHE);
    }
}
