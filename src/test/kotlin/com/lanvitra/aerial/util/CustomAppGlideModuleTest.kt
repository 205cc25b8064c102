/*
 * Checks that Glide, once initialised for the Robolectric application, has a FirebaseImageLoader
 * registered for StorageReference models, so a storage reference can be passed to Glide directly
 * as a model.
 */
package com.lanvitra.aerial.util

import com.bumptech.glide.Glide
import com.firebase.ui.storage.images.FirebaseImageLoader
import com.google.firebase.storage.FirebaseStorage
import com.lanvitra.aerial.TestSupport
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CustomAppGlideModuleTest {

    @After
    fun tearDown() = TestSupport.reset()

    /** Glide finds the app's module through its generated registration and loads storage references with it. */
    @Test
    fun glideLoadsStorageReferencesThroughTheAppModule() {
        val reference = FirebaseStorage.getInstance().getReference("stubs/sample/thumbs/forest-river.png")
        // getModelLoaders returns the registered loaders whose handles() accepts this reference.
        val loaders = Glide.get(RuntimeEnvironment.getApplication()).registry.getModelLoaders(reference)
        assertTrue(loaders.any { it is FirebaseImageLoader })
    }
}
