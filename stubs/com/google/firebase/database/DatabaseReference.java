// Stand-in for Firebase Realtime Database (not served by any registry here): a root node of the local
// JSON catalog file (see FirebaseDatabase). A value listener reads the file when it is added and is told
// once, at once, on the calling thread; later edits of the file are not watched.
// A "path" or "thumbPath" string that is a relative path is the database's own reference to a file
// beside it: it is resolved against the JSON file's folder to an absolute path (no file:// prefix)
// before the snapshot is built. Absolute paths and URLs (anything with a scheme) pass unchanged.
// A missing file or node, or JSON that does not parse, is reported through onCancelled.
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.regex.Pattern;

public final class DatabaseReference {
    private static final Pattern URL_SCHEME = Pattern.compile("^[A-Za-z][A-Za-z0-9+.-]*:.*");

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    /** Nothing to keep in sync: every listener reads the file anew. */
    public void keepSynced(boolean keepSynced) {
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        File file = FirebaseDatabase.catalogFile();
        JsonElement node;
        try {
            node = readNode(file);
        } catch (Exception e) {
            listener.onCancelled(new DatabaseError("Cannot read node '" + path + "' from the catalog file "
                    + file + ": " + e.getMessage(), e));
            return listener;
        }
        // A missing node goes to onCancelled here; Firebase instead calls onDataChange with a
        // snapshot whose value is null.
        if (node == null) {
            listener.onCancelled(new DatabaseError("The catalog file " + file + " has no node '" + path
                    + "' (the system property " + FirebaseDatabase.CATALOG_PROPERTY + " names the file)", null));
            return listener;
        }
        resolveFilePaths(node, file.getParentFile());
        listener.onDataChange(new DataSnapshot(node));
        return listener;
    }

    /** Nothing to stop: a listener is told only when it is added. */
    public void removeEventListener(ValueEventListener listener) {
    }

    /** The node, or null when the root has no such member (or it is JSON null). */
    private JsonElement readNode(File file) throws Exception {
        if (!file.isFile()) {
            throw new java.io.FileNotFoundException("no such file (the system property "
                    + FirebaseDatabase.CATALOG_PROPERTY + " names the file)");
        }
        JsonElement root;
        try (Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            root = JsonParser.parseReader(reader);
        }
        if (!root.isJsonObject()) {
            throw new IllegalStateException("the JSON root is not an object");
        }
        // The whole path is one member name, so "a/b" finds only a key spelled that way, whereas
        // Firebase reads slashes as steps to child nodes.
        JsonElement node = root.getAsJsonObject().get(path);
        return node == null || node.isJsonNull() ? null : node;
    }

    /** Rewrites every relative "path"/"thumbPath" string under {@code element} against {@code folder}. */
    private static void resolveFilePaths(JsonElement element, File folder) {
        if (element.isJsonArray()) {
            for (JsonElement child : element.getAsJsonArray()) {
                resolveFilePaths(child, folder);
            }
        } else if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            for (Map.Entry<String, JsonElement> member : object.entrySet()) {
                JsonElement value = member.getValue();
                boolean fileKey = "path".equals(member.getKey()) || "thumbPath".equals(member.getKey());
                if (fileKey && value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()) {
                    String text = value.getAsString();
                    if (!text.isEmpty() && !text.startsWith("/") && !URL_SCHEME.matcher(text).matches()) {
                        member.setValue(new JsonPrimitive(new File(folder, text).toPath().normalize().toString()));
                    }
                } else {
                    resolveFilePaths(value, folder);
                }
            }
        }
    }
}
