package com.google.firebase.storage;

/**
 * Stand-in for firebase-storage's com.google.firebase.storage.StorageMetadata: the content type
 * of an object, built with {@link Builder}.
 */
public class StorageMetadata {
    private final String contentType;

    private StorageMetadata(String contentType) {
        this.contentType = contentType;
    }

    public static class Builder {
        private String contentType;

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public StorageMetadata build() {
            return new StorageMetadata(contentType);
        }
    }
}
