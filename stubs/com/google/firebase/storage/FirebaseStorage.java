// Stand-in for Firebase Cloud Storage (not served by any registry here): storage kept in local files; a
// reference names a file.
package com.google.firebase.storage;

public final class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    private FirebaseStorage() {
    }

    public static FirebaseStorage getInstance() {
        // Needs no FirebaseApp, unlike Firebase's getInstance.
        return INSTANCE;
    }

    /** A reference to the file at {@code path} (a relative path is resolved against the working directory). */
    public StorageReference getReference(String path) {
        return new StorageReference(new java.io.File(path).getAbsoluteFile());
    }
}
