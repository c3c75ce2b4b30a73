package com.google.firebase.database;

/** A failed read; the database stand-in (see FirebaseDatabase) has none to report. */
public class DatabaseError {
}
