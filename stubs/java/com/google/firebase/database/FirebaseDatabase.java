// Stand-in for the Firebase Realtime Database client (not served by any registry): references
// read <server>/<path>.json, the database's REST form, from the local server of stubs/server.
package com.google.firebase.database;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /**
     * Unlike Firebase, invalid path characters aren't rejected here.
     */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
