package com.google.android.gms.common.api;

/**
 * Stand-in for play-services-base's com.google.android.gms.common.api.Api: names an API that a
 * {@link GoogleApiClient} is built with.
 */
public final class Api {
}
