package com.lanvitra.aerial.modules;

import com.lanvitra.aerial.repository.VideoCategoryRepository;

import m.o_2;
import m.t.c.b;
import m.t.d.h_2;
import m.t.d.i_2;
import m.t.d.n_2;

import q.a.b.e.c;
import q.a.b.e.d_2;
import q.a.b.e.e_2;

/**
 * Registers VideoCategoryRepository with kind Single. Its provider needs the DatabaseReference
 * from the Firebase module, and AccessibleAssetFilter needs this definition.
 */
final class RepositoryModuleInit extends i_2 implements b<q.a.b.i.a, o_2> {
    public static final RepositoryModuleInit INSTANCE = new RepositoryModuleInit();

    RepositoryModuleInit() {
        super(1);
    }

    public final o_2 invoke(q.a.b.i.a module) {
        h_2.b(module, "$receiver");

        CategoryDaoProvider provider = CategoryDaoProvider.INSTANCE;
        c companion = c.a;
        d_2 kind = d_2.Single;
        q.a.b.e.b definition = new q.a.b.e.b<>(null, null, n_2.a(VideoCategoryRepository.class));
        definition.a(provider);
        definition.a(kind);
        module.a(definition, new e_2(false, false));

        return o_2.a;
    }
}
