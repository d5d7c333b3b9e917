package com.google.firebase;

import android.content.Context;

/**
 * Stand-in for Firebase's com.google.firebase.FirebaseApp: gives the stand-ins of firebase-iid,
 * firebase-messaging and firebase-storage, whose getInstance() takes no Context, the application
 * they keep their data in. It is the running process's application, as the platform knows it.
 */
public final class FirebaseApp {
    private static FirebaseApp instance;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            try {
                Context application = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                instance = new FirebaseApp(application.getApplicationContext());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No application in this process", e);
            }
        }
        return instance;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
