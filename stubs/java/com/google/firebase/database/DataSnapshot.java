// Stand-in for the Firebase Realtime Database client: the value read at one node.
package com.google.firebase.database;

import org.json.JSONObject;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value == JSONObject.NULL ? null : value;
    }

    public DataSnapshot child(String key) {
        return new DataSnapshot(value instanceof JSONObject ? ((JSONObject) value).opt(key) : null);
    }

    /**
     * Parent nodes give a JSONObject here, not Firebase's Map.
     */
    public Object getValue() {
        return value;
    }
}
