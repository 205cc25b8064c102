/*
 * Reads the feature set and the experimental flag from the compiler configuration, then hands the
 * work to the registration helpers on the companion of AndroidComponentRegistrar. Parcelize
 * extensions are registered first and view extensions second, and each runs only when its feature
 * is in the set.
 */
package com.lanvitra.build;

import com.intellij.mock.MockProject;
import java.util.EnumSet;
import java.util.Set;
import org.jetbrains.kotlin.android.synthetic.AndroidComponentRegistrar;
import org.jetbrains.kotlin.android.synthetic.AndroidConfigurationKeys;
import org.jetbrains.kotlin.android.synthetic.AndroidExtensionsFeature;
import org.jetbrains.kotlin.compiler.plugin.ComponentRegistrar;
import org.jetbrains.kotlin.config.CompilerConfiguration;

/**
 * Stand-in for org.jetbrains.kotlin.android.synthetic.AndroidComponentRegistrar of kotlin-android-extensions
 * 1.8.0 to 1.9.25, whose registerProjectComponents first reports the error "The Android extensions
 * ('kotlin-android-extensions') compiler plugin is no longer supported" and so fails every compilation.
 * This does what that method does after the error: register the synthetic view properties and/or the old
 * Parcelize, as the "features" option says (both when it is absent). K1 only (language version 1.9).
 */
public class AndroidExtensionsRegistrar implements ComponentRegistrar {
    @Override
    public void registerProjectComponents(MockProject project, CompilerConfiguration configuration) {
        // A null result means the option was never set. An empty set is kept as it is and
        // registers nothing.
        Set<AndroidExtensionsFeature> features = configuration.get(AndroidConfigurationKeys.INSTANCE.getFEATURES());
        if (features == null) features = EnumSet.allOf(AndroidExtensionsFeature.class);
        // The option is compared as text, so only the exact string "true" enables it; null or
        // "TRUE" both give false.
        boolean experimental = "true".equals(configuration.get(AndroidConfigurationKeys.INSTANCE.getEXPERIMENTAL()));
        if (features.contains(AndroidExtensionsFeature.PARCELIZE)) {
            AndroidComponentRegistrar.Companion.registerParcelExtensions(project);
        }
        if (features.contains(AndroidExtensionsFeature.VIEWS)) {
            // The view helper also takes the configuration and the experimental flag, while
            // Parcelize needs only the project.
            AndroidComponentRegistrar.Companion.registerViewExtensions(configuration, experimental, project);
        }
    }
}
