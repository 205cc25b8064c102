// Stand-in for Firebase Realtime Database (not served by any registry here): a database kept in a local
// JSON file. The system property "aerial.catalog" names the file; when it is unset the file is
// stubs/sample/catalog.json resolved against the working directory. The JSON root is an object whose
// members are the nodes (the app reads "categories-2"). The file is read anew on every listener
// registration; nothing read from it is kept.
package com.google.firebase.database;

import java.io.File;

public final class FirebaseDatabase {
    public static final String CATALOG_PROPERTY = "aerial.catalog";
    static final String DEFAULT_CATALOG = "stubs/sample/catalog.json";

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        // Needs no FirebaseApp here; Firebase's getInstance throws when no default app is
        // initialized.
        return INSTANCE;
    }

    /**
     * Nothing to change: the local file is already the persistent store. (The real library refuses a
     * late call; this one accepts it, because the singleton outlives each test's Koin start.)
     */
    public void setPersistenceEnabled(boolean enabled) {
    }

    /** A reference to the root node named {@code path} of the catalog file. */
    public DatabaseReference getReference(String path) {
        // No path check here; Firebase throws a DatabaseException for paths containing '.', '#',
        // '$', '[' or ']'.
        return new DatabaseReference(path);
    }

    /** The catalog file the setting names now. */
    static File catalogFile() {
        String name = System.getProperty(CATALOG_PROPERTY);
        if (name == null || name.isEmpty()) {
            name = DEFAULT_CATALOG;
        }
        return new File(name).getAbsoluteFile();
    }
}
