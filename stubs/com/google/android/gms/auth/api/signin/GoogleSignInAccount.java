package com.google.android.gms.auth.api.signin;

import android.net.Uri;

/**
 * An account chosen in the Google Sign-In stand-in (see GoogleSignIn). Its id token, given when
 * the options asked for one, is "google-id-token:" and its email, which the Firebase Auth
 * stand-in's GoogleAuthProvider reads back.
 */
public class GoogleSignInAccount {
    private final String email, displayName, id;
    private final Uri photoUrl;
    private final boolean idToken;

    GoogleSignInAccount(String email, String displayName, String id, Uri photoUrl, boolean idToken) {
        this.email = email;
        this.displayName = displayName;
        this.id = id;
        this.photoUrl = photoUrl;
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken ? "google-id-token:" + email : null;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
