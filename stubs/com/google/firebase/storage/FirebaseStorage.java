package com.google.firebase.storage;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Stand-in for firebase-storage's com.google.firebase.storage.FirebaseStorage: the bucket is the
 * folder "firebase-storage" under the app's files; uploads run one at a time on a worker thread.
 */
public class FirebaseStorage {
    private static FirebaseStorage instance;

    final File root;
    final Context context;
    final Executor executor = Executors.newSingleThreadExecutor();

    private FirebaseStorage(Context context) {
        this.context = context;
        this.root = new File(context.getFilesDir(), "firebase-storage");
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage(FirebaseApp.getInstance().getApplicationContext());
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }
}
