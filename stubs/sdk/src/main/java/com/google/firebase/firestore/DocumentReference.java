// Stand-in for com.google.firebase.firestore.DocumentReference (Cloud Firestore, see FirebaseFirestore).
// get() loads the document once; a snapshot listener loads it every few seconds and is told each time
// it changed, on the main thread, until remove().
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Objects;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class DocumentReference {
    static final long LISTEN_PERIOD_SECONDS = 5;
    private final FirebaseFirestore firestore;
    private final String collection;
    private final String id;

    DocumentReference(FirebaseFirestore firestore, String collection, String id) {
        this.firestore = firestore;
        this.collection = collection;
        this.id = id;
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.call(firestore.executor, () -> new DocumentSnapshot(firestore.load(collection, id)));
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        Handler main = new Handler(Looper.getMainLooper());
        ListenerRegistration registration = new ListenerRegistration();
        Runnable poll = new Runnable() {
            private boolean delivered;
            private String last;

            @Override
            public void run() {
                try {
                    String json = firestore.load(collection, id);
                    if (!delivered || !Objects.equals(json, last)) {
                        delivered = true;
                        last = json;
                        DocumentSnapshot snapshot = new DocumentSnapshot(json);
                        main.post(() -> {
                            if (!registration.isRemoved()) {
                                listener.onEvent(snapshot, null);
                            }
                        });
                    }
                } catch (Exception e) {
                    // as in Firestore, an error ends the listening
                    registration.remove();
                    FirebaseFirestoreException error = new FirebaseFirestoreException(e.toString(), e);
                    main.post(() -> listener.onEvent(null, error));
                }
            }
        };
        // The first load runs at once, then one every five seconds after each ends, all on the
        // store's single thread; the real listener is pushed each change instead of polling.
        ScheduledFuture<?> future = firestore.executor.scheduleWithFixedDelay(poll, 0, LISTEN_PERIOD_SECONDS, TimeUnit.SECONDS);
        registration.setFuture(future);
        return registration;
    }
}
