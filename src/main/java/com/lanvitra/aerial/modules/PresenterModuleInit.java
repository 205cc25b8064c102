package com.lanvitra.aerial.modules;

import com.lanvitra.aerial.activity.main.MainPresenter;
import com.lanvitra.aerial.activity.preferences.PreferencesEffects;
import com.lanvitra.aerial.activity.preferences.PreferencesStore;
import com.lanvitra.aerial.activity.premium.PremiumPresenter;
import com.lanvitra.aerial.activity.preview.PreviewPresenter;
import com.lanvitra.aerial.activity.selection.FilteredContentLoader;
import com.lanvitra.aerial.activity.selection.SelectionViewModel;

import m.o_2;
import m.t.c.b;
import m.t.d.h_2;
import m.t.d.i_2;
import m.t.d.n_2;

import q.a.b.e.c;
import q.a.b.e.d_2;
import q.a.b.e.e_2;

/**
 * Registers presenters and stores, all with kind Factory, on top of Single services from the other
 * modules.
 */
final class PresenterModuleInit extends i_2 implements b<q.a.b.i.a, o_2> {
    public static final PresenterModuleInit INSTANCE = new PresenterModuleInit();

    PresenterModuleInit() {
        super(1);
    }

    public final o_2 invoke(q.a.b.i.a module) {
        h_2.b(module, "$receiver");

        // MainPresenterProvider resolves definitions from the interactor and Firebase modules, so
        // both must be loaded before a MainPresenter is requested.
        MainPresenterProvider mainProvider = MainPresenterProvider.INSTANCE;
        c mainCompanion = c.a;
        d_2 mainKind = d_2.Factory;
        q.a.b.e.b mainDefinition = new q.a.b.e.b<>(null, null, n_2.a(MainPresenter.class));
        mainDefinition.a(mainProvider);
        mainDefinition.a(mainKind);
        module.a(mainDefinition, new e_2(false, false, 1, null));

        // PremiumPresenterProvider expects an Activity from its parameters, and
        // SelectionControllerProvider expects a String. The other providers here read no
        // parameters.
        PremiumPresenterProvider premiumProvider = PremiumPresenterProvider.INSTANCE;
        c premiumCompanion = c.a;
        d_2 premiumKind = d_2.Factory;
        q.a.b.e.b premiumDefinition = new q.a.b.e.b<>(null, null, n_2.a(PremiumPresenter.class));
        premiumDefinition.a(premiumProvider);
        premiumDefinition.a(premiumKind);
        module.a(premiumDefinition, new e_2(false, false, 1, null));

        PreviewPresenterProvider previewProvider = PreviewPresenterProvider.INSTANCE;
        c previewCompanion = c.a;
        d_2 previewKind = d_2.Factory;
        q.a.b.e.b previewDefinition = new q.a.b.e.b<>(null, null, n_2.a(PreviewPresenter.class));
        previewDefinition.a(previewProvider);
        previewDefinition.a(previewKind);
        module.a(previewDefinition, new e_2(false, false, 1, null));

        // Registered under PreferencesEffects. PreferencesControllerProvider resolves it by that
        // key.
        PreferencesPresenterProvider presenterProvider = PreferencesPresenterProvider.INSTANCE;
        c presenterCompanion = c.a;
        d_2 presenterKind = d_2.Factory;
        q.a.b.e.b presenterDefinition = new q.a.b.e.b<>(null, null, n_2.a(PreferencesEffects.class));
        presenterDefinition.a(presenterProvider);
        presenterDefinition.a(presenterKind);
        module.a(presenterDefinition, new e_2(false, false, 1, null));

        PreferencesControllerProvider controllerProvider = PreferencesControllerProvider.INSTANCE;
        c controllerCompanion = c.a;
        d_2 controllerKind = d_2.Factory;
        q.a.b.e.b controllerDefinition = new q.a.b.e.b<>(null, null, n_2.a(PreferencesStore.class));
        controllerDefinition.a(controllerProvider);
        controllerDefinition.a(controllerKind);
        module.a(controllerDefinition, new e_2(false, false, 1, null));
        // Only the PreferencesStore and SelectionViewModel definitions get this extra call, made
        // on the definition just registered.
        q.a.a.c.c.a.a(controllerDefinition);

        SelectionPresenterProvider selectionRepositoryProvider = SelectionPresenterProvider.INSTANCE;
        c selectionRepositoryCompanion = c.a;
        d_2 selectionRepositoryKind = d_2.Factory;
        // Registered under FilteredContentLoader, the key SelectionControllerProvider resolves.
        q.a.b.e.b selectionRepositoryDefinition = new q.a.b.e.b<>(null, null, n_2.a(FilteredContentLoader.class));
        selectionRepositoryDefinition.a(selectionRepositoryProvider);
        selectionRepositoryDefinition.a(selectionRepositoryKind);
        module.a(selectionRepositoryDefinition, new e_2(false, false, 1, null));

        SelectionControllerProvider selectionControllerProvider = SelectionControllerProvider.INSTANCE;
        c selectionControllerCompanion = c.a;
        d_2 selectionControllerKind = d_2.Factory;
        q.a.b.e.b selectionControllerDefinition = new q.a.b.e.b<>(null, null, n_2.a(SelectionViewModel.class));
        selectionControllerDefinition.a(selectionControllerProvider);
        selectionControllerDefinition.a(selectionControllerKind);
        module.a(selectionControllerDefinition, new e_2(false, false, 1, null));
        q.a.a.c.c.a.a(selectionControllerDefinition);

        return o_2.a;
    }
}
