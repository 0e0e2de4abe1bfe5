/*
 * Stand-in for the Play services API client, which no registry here serves. No Google account is
 * here, so it never connects.
 */
package com.google.android.gms.common.api;

/**
 * Concrete and empty here, unlike the real abstract client with its connect methods.
 */
public class GoogleApiClient {
}
