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

import org.koin.core.definition.DefinitionFactory;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;

/**
 * Registers presenters and stores, all with kind Factory, on top of Single services from the other
 * modules.
 */
final class PresenterModuleInit extends Lambda<Unit> implements Function1<org.koin.core.module.Module, Unit> {
    public static final PresenterModuleInit INSTANCE = new PresenterModuleInit();

    PresenterModuleInit() {
        super(1);
    }

    public final Unit invoke(org.koin.core.module.Module module) {
        Intrinsics.checkParameterIsNotNull(module, "$receiver");

        // MainPresenterProvider resolves definitions from the interactor and Firebase modules, so
        // both must be loaded before a MainPresenter is requested.
        MainPresenterProvider mainProvider = MainPresenterProvider.INSTANCE;
        DefinitionFactory mainCompanion = DefinitionFactory.INSTANCE;
        Kind mainKind = Kind.Factory;
        org.koin.core.definition.BeanDefinition mainDefinition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(MainPresenter.class));
        mainDefinition.setDefinition(mainProvider);
        mainDefinition.setKind(mainKind);
        module.declareDefinition(mainDefinition, new Options(false, false));

        // PremiumPresenterProvider expects an Activity from its parameters, and
        // SelectionControllerProvider expects a String. The other providers here read no
        // parameters.
        PremiumPresenterProvider premiumProvider = PremiumPresenterProvider.INSTANCE;
        DefinitionFactory premiumCompanion = DefinitionFactory.INSTANCE;
        Kind premiumKind = Kind.Factory;
        org.koin.core.definition.BeanDefinition premiumDefinition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(PremiumPresenter.class));
        premiumDefinition.setDefinition(premiumProvider);
        premiumDefinition.setKind(premiumKind);
        module.declareDefinition(premiumDefinition, new Options(false, false));

        PreviewPresenterProvider previewProvider = PreviewPresenterProvider.INSTANCE;
        DefinitionFactory previewCompanion = DefinitionFactory.INSTANCE;
        Kind previewKind = Kind.Factory;
        org.koin.core.definition.BeanDefinition previewDefinition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(PreviewPresenter.class));
        previewDefinition.setDefinition(previewProvider);
        previewDefinition.setKind(previewKind);
        module.declareDefinition(previewDefinition, new Options(false, false));

        // Registered under PreferencesEffects. PreferencesControllerProvider resolves it by that
        // key.
        PreferencesPresenterProvider presenterProvider = PreferencesPresenterProvider.INSTANCE;
        DefinitionFactory presenterCompanion = DefinitionFactory.INSTANCE;
        Kind presenterKind = Kind.Factory;
        org.koin.core.definition.BeanDefinition presenterDefinition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(PreferencesEffects.class));
        presenterDefinition.setDefinition(presenterProvider);
        presenterDefinition.setKind(presenterKind);
        module.declareDefinition(presenterDefinition, new Options(false, false));

        PreferencesControllerProvider controllerProvider = PreferencesControllerProvider.INSTANCE;
        DefinitionFactory controllerCompanion = DefinitionFactory.INSTANCE;
        Kind controllerKind = Kind.Factory;
        org.koin.core.definition.BeanDefinition controllerDefinition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(PreferencesStore.class));
        controllerDefinition.setDefinition(controllerProvider);
        controllerDefinition.setKind(controllerKind);
        module.declareDefinition(controllerDefinition, new Options(false, false));
        // Only the PreferencesStore and SelectionViewModel definitions get this extra call, made
        // on the definition just registered.
        org.koin.androidx.viewmodel.dsl.ModuleExtKt.setIsViewModel(controllerDefinition);

        SelectionPresenterProvider selectionRepositoryProvider = SelectionPresenterProvider.INSTANCE;
        DefinitionFactory selectionRepositoryCompanion = DefinitionFactory.INSTANCE;
        Kind selectionRepositoryKind = Kind.Factory;
        // Registered under FilteredContentLoader, the key SelectionControllerProvider resolves.
        org.koin.core.definition.BeanDefinition selectionRepositoryDefinition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(FilteredContentLoader.class));
        selectionRepositoryDefinition.setDefinition(selectionRepositoryProvider);
        selectionRepositoryDefinition.setKind(selectionRepositoryKind);
        module.declareDefinition(selectionRepositoryDefinition, new Options(false, false));

        SelectionControllerProvider selectionControllerProvider = SelectionControllerProvider.INSTANCE;
        DefinitionFactory selectionControllerCompanion = DefinitionFactory.INSTANCE;
        Kind selectionControllerKind = Kind.Factory;
        org.koin.core.definition.BeanDefinition selectionControllerDefinition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(SelectionViewModel.class));
        selectionControllerDefinition.setDefinition(selectionControllerProvider);
        selectionControllerDefinition.setKind(selectionControllerKind);
        module.declareDefinition(selectionControllerDefinition, new Options(false, false));
        org.koin.androidx.viewmodel.dsl.ModuleExtKt.setIsViewModel(selectionControllerDefinition);

        return Unit.INSTANCE;
    }
}
