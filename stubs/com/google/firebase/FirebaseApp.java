/*
 * Stand-in for Firebase's FirebaseApp: Firebase Cloud Messaging is a push server that can't be
 * had here. Only what ActivitySplash calls.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) instance = new FirebaseApp();
        return instance;
    }
}
