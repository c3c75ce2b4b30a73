package com.google.firebase.auth;

/** Whether a sign-in of the Firebase Auth stand-in created its account (see FirebaseAuth). */
public class AdditionalUserInfo {
    private final boolean newUser;

    AdditionalUserInfo(boolean newUser) {
        this.newUser = newUser;
    }

    public boolean isNewUser() {
        return newUser;
    }
}
