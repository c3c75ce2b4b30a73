package com.google.android.gms.auth.api.signin;

/** Options of the Google Sign-In stand-in (see GoogleSignIn): whether an id token is wanted. */
public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(false);
    final boolean requestIdToken;

    private GoogleSignInOptions(boolean requestIdToken) {
        this.requestIdToken = requestIdToken;
    }

    public static final class Builder {
        private boolean requestIdToken;

        public Builder(GoogleSignInOptions options) {
            requestIdToken = options.requestIdToken;
        }

        /**
         * Ignores serverClientId, unlike the real builder, which requests the token for that
         * server client.
         */
        public Builder requestIdToken(String serverClientId) {
            requestIdToken = true;
            return this;
        }

        public Builder requestEmail() {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(requestIdToken);
        }
    }
}
