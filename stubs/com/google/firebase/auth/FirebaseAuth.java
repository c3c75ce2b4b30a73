package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Firebase Auth, a sign-in service with no host here: accounts live in memory, keyed
 * by email, until the process ends. It sends no mail: sendEmailVerification counts as the mail
 * sent and its link opened. Every call answers with an already complete Task.
 */
public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    private final Map<String, FirebaseUser> accounts = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (accounts.containsKey(email)) {
            return Tasks.forException(new Exception("The email address is already in use: " + email));
        }
        passwords.put(email, password);
        return signIn(newAccount(email, false), true);
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (!accounts.containsKey(email) || !password.equals(passwords.get(email))) {
            return Tasks.forException(new Exception("Wrong email or password"));
        }
        return signIn(accounts.get(email), false);
    }

    /** The credential's Google id token names the account's email (see GoogleAuthProvider). */
    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential.email == null) {
            return Tasks.forException(new Exception("No Google id token"));
        }
        FirebaseUser user = accounts.get(credential.email);
        return user != null ? signIn(user, false) : signIn(newAccount(credential.email, true), true);
    }

    public synchronized Task<Void> sendPasswordResetEmail(String email) {
        return accounts.containsKey(email) ? Tasks.forResult(null)
                : Tasks.<Void>forException(new Exception("No account for " + email));
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    private FirebaseUser newAccount(String email, boolean verified) {
        FirebaseUser user = new FirebaseUser(UUID.randomUUID().toString(), email, verified);
        accounts.put(email, user);
        return user;
    }

    private Task<AuthResult> signIn(FirebaseUser user, boolean newUser) {
        currentUser = user;
        return Tasks.forResult(new AuthResult(new AdditionalUserInfo(newUser)));
    }
}
