/*
 * Stand-in for the Firebase Realtime Database client: a reference to one node of the tree that
 * FirebaseDatabase read. Listeners are answered on the main looper, after the call has returned;
 * a child listener removed before then gets nothing.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.json.JSONObject;

import java.util.Iterator;

public class DatabaseReference {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Object node;

    DatabaseReference(Object node) {
        this.node = node;
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(new DataSnapshot(node).child(path).node);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        MAIN.post(() -> listener.onDataChange(new DataSnapshot(node)));
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        // Children are sent once from the fixed tree, unlike Firebase, where the listener stays
        // and also gets later changes.
        MAIN.postAtTime(() -> {
            if (!(node instanceof JSONObject)) return;
            String previous = null;
            for (Iterator<String> keys = ((JSONObject) node).keys(); keys.hasNext(); ) {
                String key = keys.next();
                listener.onChildAdded(new DataSnapshot(((JSONObject) node).opt(key)), previous);
                previous = key;
            }
        }, listener, SystemClock.uptimeMillis());
        return listener;
    }

    public void removeEventListener(ChildEventListener listener) {
        MAIN.removeCallbacksAndMessages(listener);
    }
}
