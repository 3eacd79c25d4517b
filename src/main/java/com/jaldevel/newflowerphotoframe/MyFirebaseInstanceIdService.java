/*
 * Logs the new Firebase instance ID token under the tag MyRefreshedToken each time the token is
 * refreshed.
 */
package com.jaldevel.newflowerphotoframe;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIdService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        Log.d("MyRefreshedToken", FirebaseInstanceId.getInstance().getToken());
    }
}
