/*
 * Declares seven presentation-layer definitions, all of kind Factory, so each get builds a new
 * object. Two of them, PreferencesStore and SelectionViewModel, are also flagged as ViewModels.
 * Some entries feed others: PreferencesStore receives a fresh PreferencesEffects and
 * SelectionViewModel a fresh FilteredContentLoader, because those are Factory too. The long-lived
 * dependencies of the shown presenter providers come from Singles in the interactor and Firebase
 * modules.
 */
package com.lanvitra.aerial.modules;

import com.lanvitra.aerial.activity.main.MainPresenter;
import com.lanvitra.aerial.activity.preferences.PreferencesEffects;
import com.lanvitra.aerial.activity.preferences.PreferencesStore;
import com.lanvitra.aerial.activity.premium.PremiumPresenter;
import com.lanvitra.aerial.activity.preview.PreviewPresenter;
import com.lanvitra.aerial.activity.selection.FilteredContentLoader;
import com.lanvitra.aerial.activity.selection.SelectionViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;

final class PresenterModuleInit extends Lambda<Unit> implements Function1<org.koin.core.module.Module, Unit> {
    public static final PresenterModuleInit INSTANCE = new PresenterModuleInit();

    PresenterModuleInit() {
        super(1);
    }

    public final Unit invoke(org.koin.core.module.Module module) {
        Intrinsics.checkParameterIsNotNull(module, "$receiver");

        org.koin.core.definition.BeanDefinition mainDefinition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(MainPresenter.class));
        mainDefinition.setDefinition(MainPresenterProvider.INSTANCE);
        // Each screen that asks gets its own MainPresenter, while the interactors inside it are
        // shared.
        mainDefinition.setKind(Kind.Factory);
        module.declareDefinition(mainDefinition, new Options(false, false));

        // PremiumPresenterProvider expects an Activity from its parameters, and
        // SelectionViewModelProvider expects a String. The other providers here read no
        // parameters.
        org.koin.core.definition.BeanDefinition premiumDefinition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(PremiumPresenter.class));
        premiumDefinition.setDefinition(PremiumPresenterProvider.INSTANCE);
        premiumDefinition.setKind(Kind.Factory);
        // A request made without parameters fails when the presenter is created, because its
        // provider reads the first parameter.
        module.declareDefinition(premiumDefinition, new Options(false, false));

        org.koin.core.definition.BeanDefinition previewDefinition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(PreviewPresenter.class));
        previewDefinition.setDefinition(PreviewPresenterProvider.INSTANCE);
        previewDefinition.setKind(Kind.Factory);
        // Reads no parameters, so a plain get by type is enough.
        module.declareDefinition(previewDefinition, new Options(false, false));

        // Registered under PreferencesEffects. PreferencesStoreProvider resolves it by that
        // key.
        org.koin.core.definition.BeanDefinition effectsDefinition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(PreferencesEffects.class));
        effectsDefinition.setDefinition(PreferencesEffectsProvider.INSTANCE);
        // Factory, so each PreferencesStore gets its own effects object and does not share one.
        effectsDefinition.setKind(Kind.Factory);
        module.declareDefinition(effectsDefinition, new Options(false, false));

        org.koin.core.definition.BeanDefinition preferencesStoreDefinition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(PreferencesStore.class));
        preferencesStoreDefinition.setDefinition(PreferencesStoreProvider.INSTANCE);
        preferencesStoreDefinition.setKind(Kind.Factory);
        module.declareDefinition(preferencesStoreDefinition, new Options(false, false));
        // Marks the definition so Koin's androidx viewModel lookups accept it. The ViewModelStore
        // then keeps one instance per owner, even though the kind is Factory.
        org.koin.androidx.viewmodel.dsl.ModuleExtKt.setIsViewModel(preferencesStoreDefinition);

        // Registered under FilteredContentLoader, the key SelectionViewModelProvider resolves.
        org.koin.core.definition.BeanDefinition contentLoaderDefinition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(FilteredContentLoader.class));
        contentLoaderDefinition.setDefinition(FilteredContentLoaderProvider.INSTANCE);
        contentLoaderDefinition.setKind(Kind.Factory);
        // Factory, so each SelectionViewModel built gets its own loader.
        module.declareDefinition(contentLoaderDefinition, new Options(false, false));

        org.koin.core.definition.BeanDefinition selectionViewModelDefinition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(SelectionViewModel.class));
        selectionViewModelDefinition.setDefinition(SelectionViewModelProvider.INSTANCE);
        selectionViewModelDefinition.setKind(Kind.Factory);
        module.declareDefinition(selectionViewModelDefinition, new Options(false, false));
        // Must run after the definition object exists. Like PreferencesStore, its lifetime then
        // follows the ViewModel owner and not Koin.
        org.koin.androidx.viewmodel.dsl.ModuleExtKt.setIsViewModel(selectionViewModelDefinition);

        return Unit.INSTANCE;
    }
}
