package com.google.firebase.auth;

/**
 * Stand-in of the Google provider of Firebase Auth. The Google Sign-In stand-in's id token is
 * "google-id-token:" followed by the account's email.
 */
public class GoogleAuthProvider {
    static final String TOKEN_PREFIX = "google-id-token:";

    public static AuthCredential getCredential(String idToken, String accessToken) {
        boolean valid = idToken != null && idToken.startsWith(TOKEN_PREFIX);
        return new AuthCredential(valid ? idToken.substring(TOKEN_PREFIX.length()) : null);
    }
}
