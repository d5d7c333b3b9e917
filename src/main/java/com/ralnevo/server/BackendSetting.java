package com.ralnevo.server;

/**
 * The one setting that points the app at the stand-in backend (stubs/backend): the system property
 * simdara.backend, the stand-in's root URL with its trailing slash (e.g. http://127.0.0.1:8080/).
 * Unset, every address stays the app's own.
 */
public final class BackendSetting {
    public static final String PROPERTY = "simdara.backend";

    /** The address, or the stand-in's root followed by the path where it serves that address. */
    public static String url(String address, String standInPath) {
        String root = System.getProperty(PROPERTY);
        return root == null || root.isEmpty() ? address : root + standInPath;
    }
}
