/*
 * Registers with Glide through its annotation processor so that Glide can load images directly
 * from a Firebase StorageReference. Glide calls registerComponents while it builds its instance.
 * append places this loader after Glide's built-in ones, so their handling of other model types is
 * left as it is.
 */
package com.lanvitra.aerial.util;

import android.content.Context;

import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.google.firebase.storage.StorageReference;

import org.jetbrains.annotations.NotNull;

import java.io.InputStream;

import kotlin.jvm.internal.Intrinsics;

@GlideModule
public final class CustomAppGlideModule extends com.bumptech.glide.module.AppGlideModule {
    @Override
    public void registerComponents(@NotNull Context context, @NotNull com.bumptech.glide.Glide glide, @NotNull Registry registry) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(glide, "glide");
        Intrinsics.checkParameterIsNotNull(registry, "registry");
        // Ties StorageReference as the source type and InputStream as the result type to a new
        // FirebaseImageLoader.Factory through registry.append.
        registry.append(StorageReference.class, InputStream.class, new com.firebase.ui.storage.images.FirebaseImageLoader.Factory());
    }
}
