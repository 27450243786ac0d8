// Stand-in for com.google.firebase.firestore.DocumentSnapshot (Cloud Firestore, see FirebaseFirestore):
// the document's JSON, turned into the model class with Gson.
package com.google.firebase.firestore;

import com.google.gson.Gson;

public class DocumentSnapshot {
    private static final Gson GSON = new Gson();
    private final String json;

    DocumentSnapshot(String json) {
        this.json = json;
    }

    public boolean exists() {
        return json != null;
    }

    public <T> T toObject(Class<T> valueType) {
        return json == null ? null : GSON.fromJson(json, valueType);
    }
}
