package com.google.firebase.auth;

/** A Google credential of the Firebase Auth stand-in: the email its id token names, or null. */
public class AuthCredential {
    final String email;

    AuthCredential(String email) {
        this.email = email;
    }
}
