// Stand-in for com.google.firebase.firestore.ListenerRegistration (Cloud Firestore, see FirebaseFirestore).
package com.google.firebase.firestore;

import java.util.concurrent.Future;

public class ListenerRegistration {
    private volatile boolean removed;
    private volatile Future<?> future;

    ListenerRegistration() {
    }

    void setFuture(Future<?> future) {
        this.future = future;
        if (removed) {
            future.cancel(false);
        }
    }

    boolean isRemoved() {
        return removed;
    }

    public void remove() {
        removed = true;
        Future<?> f = future;
        if (f != null) {
            f.cancel(false);
        }
    }
}
