/*
 * Stand-in for the Firebase Realtime Database client (not served by any registry here): the
 * database's tree is read from a JSON file, named by the system property
 * smartsensor.catalogue, or else the sample stubs/firebase-catalogue.json.
 */
package com.google.firebase.database;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private final JSONObject root;

    private FirebaseDatabase(JSONObject root) {
        this.root = root;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            String file = System.getProperty("smartsensor.catalogue");
            try (InputStream in = file != null ? new FileInputStream(file)
                    : FirebaseDatabase.class.getResourceAsStream("/firebase-catalogue.json")) {
                instance = new FirebaseDatabase(new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()));
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("cannot read the catalogue", e);
            }
        }
        return instance;
    }

    /**
     * Ignored here, unlike Firebase, which turns on disk caching and throws if the database is
     * already in use.
     */
    public void setPersistenceEnabled(boolean enabled) {
        // The tree is a local file already: there is nothing more to keep.
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(root);
    }
}
