package com.lanvitra.aerial.util;

import android.content.Context;

import com.bumptech.glide.i_2;
import com.google.firebase.storage.StorageReference;

import org.jetbrains.annotations.NotNull;

import java.io.InputStream;

import m.t.d.h_2;

public final class CustomAppGlideModule extends com.bumptech.glide.p.a {
    @Override
    public void registerComponents(@NotNull Context context, @NotNull com.bumptech.glide.b glide, @NotNull i_2 registry) {
        h_2.b(context, "context");
        h_2.b(glide, "glide");
        h_2.b(registry, "registry");
        // Ties StorageReference as the source type and InputStream as the result type to a new
        // f.e.a.a.a.a.a_2 through registry.a.
        registry.a(StorageReference.class, InputStream.class, new f.e.a.a.a.a.a_2());
    }
}
