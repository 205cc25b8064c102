// Stand-in for Firebase Cloud Storage (not served by any registry here): a reference to one local file,
// whose bytes FirebaseImageLoader hands to Glide.
package com.google.firebase.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class StorageReference {
    private final File file;

    StorageReference(File file) {
        this.file = file;
    }

    /** The absolute path of the file. */
    public String getPath() {
        return file.getPath();
    }

    /** Opens the file's bytes; the caller closes the stream. */
    public InputStream openStream() throws IOException {
        return new FileInputStream(file);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StorageReference && ((StorageReference) other).file.equals(file);
    }

    @Override
    public int hashCode() {
        return file.hashCode();
    }

    @Override
    public String toString() {
        return "StorageReference(" + file + ")";
    }
}
