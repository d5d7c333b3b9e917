package com.google.firebase.storage;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in for firebase-storage's com.google.firebase.storage.UploadTask: the running upload of
 * {@link StorageReference#putFile}, to be continued with another task.
 */
public class UploadTask {
    private final Task<TaskSnapshot> task;

    UploadTask(Task<TaskSnapshot> task) {
        this.task = task;
    }

    public <R> Task<R> continueWithTask(Continuation<TaskSnapshot, Task<R>> continuation) {
        return task.continueWithTask(continuation);
    }

    /** The result of a finished upload. */
    public static class TaskSnapshot {
        TaskSnapshot() {
        }
    }
}
