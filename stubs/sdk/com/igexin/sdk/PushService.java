/*
 * Stand-in for the push SDK's com.igexin.sdk.PushService, which no registry serves: the push
 * service's keep-alive service that the app subclasses and declares. The stand-in's work is done
 * by PushManager, so this service only exists.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
