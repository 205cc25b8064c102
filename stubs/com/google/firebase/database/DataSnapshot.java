// Stand-in for Firebase Realtime Database (not served by any registry here): the JSON value of one node
// of the local catalog file, mapped to model classes with Gson.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class DataSnapshot {
    private static final Gson GSON = new Gson();

    private final JsonElement value;

    DataSnapshot(JsonElement value) {
        this.value = value;
    }

    /** The children in file order: the elements of an array node, or the member values of an object node. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value.isJsonArray()) {
            for (JsonElement element : value.getAsJsonArray()) {
                children.add(new DataSnapshot(element));
            }
        } else if (value.isJsonObject()) {
            for (Map.Entry<String, JsonElement> member : value.getAsJsonObject().entrySet()) {
                children.add(new DataSnapshot(member.getValue()));
            }
        }
        return children;
    }

    /** This node as an instance of {@code valueType}; null for a JSON null. */
    public <T> T getValue(Class<T> valueType) {
        // Gson maps by fields here; Firebase's mapper uses public setters or fields and needs a
        // no-argument constructor.
        return GSON.fromJson(value, valueType);
    }
}
