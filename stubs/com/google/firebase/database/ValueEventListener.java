// Stand-in for Firebase Realtime Database (not served by any registry here): the listener a
// DatabaseReference tells of its node's value, or of the failure to read it.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
