package com.google.android.gms.auth.api.signin;

import android.content.Intent;

/** Client of the Google Sign-In stand-in (see GoogleSignIn). */
public class GoogleSignInClient {
    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    /** The intent the host's account chooser answers; the account it returns gets these options. */
    public Intent getSignInIntent() {
        GoogleSignIn.options = options;
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }
}
