// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore, not served). Documents are kept
// in memory. A document that the app reads is loaded from the stand-in server (stubs/server) when the
// system property "stubs.server.url" names it: GET <url>/firestore/<collection>/<id> answers the
// document as a JSON object, or 404 when there is none. So bus tracking (services/{id}, tracking/{id})
// shows what the server computes for that service. Without the property only the documents in memory
// exist.
package com.google.firebase.firestore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class FirebaseFirestore {
    public static final String SERVER_URL_PROPERTY = "stubs.server.url";
    private static FirebaseFirestore instance;

    private final Map<String, String> documents = new HashMap<>();
    final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "firestore-stand-in");
        thread.setDaemon(true);
        return thread;
    });

    private FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /** The document's JSON, or null when it does not exist. Runs off the main thread. */
    String load(String collection, String id) throws IOException {
        String key = collection + "/" + id;
        String base = System.getProperty(SERVER_URL_PROPERTY);
        if (base != null && !base.isEmpty()) {
            String json = fetch(base.replaceAll("/+$", "") + "/firestore/"
                    + URLEncoder.encode(collection, "UTF-8") + "/" + URLEncoder.encode(id, "UTF-8"));
            synchronized (documents) {
                if (json == null) {
                    documents.remove(key);
                } else {
                    documents.put(key, json);
                }
            }
        }
        synchronized (documents) {
            return documents.get(key);
        }
    }

    private static String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        try {
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_NOT_FOUND) {
                return null;
            }
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}
