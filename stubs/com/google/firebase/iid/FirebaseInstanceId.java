// Stand-in for Firebase's instance id: no Firebase server is here. The token is this install's own,
// made once from a random UUID.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        // The token is never null here, but Firebase's getToken can return null.
        return token;
    }
}
