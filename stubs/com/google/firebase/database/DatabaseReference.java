/*
 * Stand-in for the Firebase Realtime Database client: a reference to one node of the tree that
 * FirebaseDatabase read. Listeners are answered on the main looper, after the call has returned.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.Iterator;

public class DatabaseReference {
    private final Object node;

    DatabaseReference(Object node) {
        this.node = node;
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(new DataSnapshot(node).child(path).node);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(new DataSnapshot(node)));
    }

    public void addChildEventListener(ChildEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!(node instanceof JSONObject)) return;
            String previous = null;
            for (Iterator<String> keys = ((JSONObject) node).keys(); keys.hasNext(); ) {
                String key = keys.next();
                listener.onChildAdded(new DataSnapshot(((JSONObject) node).opt(key)), previous);
                previous = key;
            }
        });
    }
}
