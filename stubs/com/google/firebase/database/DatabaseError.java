/*
 * Stand-in for the Firebase Realtime Database client: the type a cancelled listener gets. A local
 * tree is never cancelled, so none is made.
 */
package com.google.firebase.database;

/**
 * Has no code, message or exception, unlike Firebase's DatabaseError.
 */
public class DatabaseError {
}
