// Stand-in for the Firebase class FirebaseMessagingService (a plain Service; nothing calls it but tests).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    /** Called for each incoming message; does nothing here. */
    public void onMessageReceived(RemoteMessage message) {
    }

    /** Called with each new registration token; does nothing here. */
    public void onNewToken(String token) {
    }

    /** Binding is not supported. */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
