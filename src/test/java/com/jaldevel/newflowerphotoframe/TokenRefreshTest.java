/*
 * Starts the app's instance-id service twice with the token-refresh action, then reads
 * Robolectric's captured log to check that each start wrote one non-empty debug entry under the
 * MyRefreshedToken tag and that both entries carry the same text.
 */
package com.jaldevel.newflowerphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TokenRefreshTest {

    @Test
    public void refreshedTokenIsLogged() {
        Intent refresh = new Intent("com.google.firebase.INSTANCE_ID_EVENT");
        Robolectric.buildService(MyFirebaseInstanceIdService.class, refresh).create().startCommand(0, 1);
        Robolectric.buildService(MyFirebaseInstanceIdService.class, refresh).create().startCommand(0, 2);

        List<ShadowLog.LogItem> logged = ShadowLog.getLogsForTag("MyRefreshedToken");
        assertEquals(2, logged.size());
        assertEquals(Log.DEBUG, logged.get(0).type);
        assertFalse(logged.get(0).msg.isEmpty());
        // This holds because the stubbed FirebaseInstanceId is a single shared instance that hands
        // out one token for the whole process.
        assertEquals(logged.get(0).msg, logged.get(1).msg);
    }
}
