/*
 * Stand-in for the push SDK's com.igexin.sdk.PushManager, which no registry serves. It does the
 * SDK's part on this machine: a client id per install, the push switch, alias and tag commands,
 * and the messages a test or the start harness pushes (pushMessage, pushNotification). It answers
 * through the app's GTIntentService (the service declared in the manifest), on the main thread.
 */
package com.igexin.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.igexin.sdk.message.UnBindAliasCmdMessage;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PushManager {
    private static final String TAG = "PushStandIn";
    private static final String PREFS = "push_sdk_stand_in";
    private static final String CHANNEL_ID = "push_sdk_stand_in";
    private static final PushManager INSTANCE = new PushManager();

    private GTIntentService service;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Starts the service: hands the app's intent service its pid, client id and online state. */
    public void initialize(Context context) {
        final Context app = context.getApplicationContext();
        SharedPreferences prefs = prefs(app);
        if (prefs.getString("cid", null) == null) {
            // The SDK receives its client id after registering with its push server. Here the id
            // is made locally, once per install, as a random UUID without dashes and kept in
            // preferences, so clearing app data gives a new one.
            prefs.edit().putString("cid", UUID.randomUUID().toString().replace("-", "")).apply();
        }
        service = findIntentService(app);
        final String cid = clientId(app);
        final boolean online = isPushTurnedOn(app);
        deliver(app, s -> {
            s.onReceiveServicePid(app, Process.myPid());
            s.onReceiveClientId(app, cid);
            s.onReceiveOnlineState(app, online);
        });
    }

    public String getVersion(Context context) {
        // This is a fixed string, whereas the SDK reports its own version.
        return "stand-in 1.0";
    }

    public boolean isPushTurnedOn(Context context) {
        return prefs(context).getBoolean("push_on", true);
    }

    public void turnOnPush(Context context) {
        setPushOn(context, true);
    }

    public void turnOffPush(Context context) {
        setPushOn(context, false);
    }

    private void setPushOn(Context context, final boolean on) {
        final Context app = context.getApplicationContext();
        prefs(app).edit().putBoolean("push_on", on).apply();
        if (clientId(app) != null) deliver(app, s -> s.onReceiveOnlineState(app, on));
    }

    public boolean bindAlias(Context context, String alias) {
        String code = !online(context) ? "30006" : alias == null || alias.trim().isEmpty() ? "30002" : "0";
        if (code.equals("0")) prefs(context).edit().putString("alias", alias).apply();
        command(context, new BindAliasCmdMessage(String.valueOf(System.currentTimeMillis()), code));
        return true;
    }

    public boolean unBindAlias(Context context, String alias, boolean isSelf) {
        String code = !online(context) ? "30006"
                : alias == null || !alias.equals(prefs(context).getString("alias", null)) ? "30007" : "0";
        if (code.equals("0")) prefs(context).edit().remove("alias").apply();
        command(context, new UnBindAliasCmdMessage(String.valueOf(System.currentTimeMillis()), code));
        return true;
    }

    public int setTag(Context context, Tag[] tags, String sn) {
        String code = !online(context) ? "20008" : tags == null || tags.length == 0 ? "20006" : "0";
        command(context, new SetTagCmdMessage(sn, code));
        return 0;
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        String cid = clientId(context);
        if (cid == null) return false;
        // The messageId argument is ignored here, while the SDK sends it with the feedback. The
        // receipt always carries result "0" and an empty appid.
        command(context, new FeedbackCmdMessage("", taskId, String.valueOf(actionId), "0",
                System.currentTimeMillis(), cid));
        return true;
    }

    /** Test and harness hook: the push server sends a transmission message to this device. */
    public boolean pushMessage(Context context, String payload) {
        final Context app = context.getApplicationContext();
        if (!online(app)) return false;
        final GTTransmitMessage msg = new GTTransmitMessage("", newId(), newId(),
                payload.getBytes(StandardCharsets.UTF_8), app.getPackageName(), clientId(app));
        deliver(app, s -> s.onReceiveMessageData(app, msg));
        return true;
    }

    /** Test and harness hook: the push server sends a notification, which the service shows. */
    public boolean pushNotification(Context context, String title, String content) {
        final Context app = context.getApplicationContext();
        if (!online(app)) return false;
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "推送", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(app, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(app);
        }
        final GTNotificationMessage msg = new GTNotificationMessage("", newId(), newId(), title, content);
        manager.notify(msg.getMessageId().hashCode(), builder.setSmallIcon(app.getApplicationInfo().icon)
                .setContentTitle(title).setContentText(content).setAutoCancel(true).build());
        deliver(app, s -> s.onNotificationMessageArrived(app, msg));
        return true;
    }

    private void command(Context context, final GTCmdMessage message) {
        final Context app = context.getApplicationContext();
        deliver(app, s -> s.onReceiveCommandResult(app, message));
    }

    private boolean online(Context context) {
        return clientId(context) != null && isPushTurnedOn(context);
    }

    private String clientId(Context context) {
        return prefs(context).getString("cid", null);
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private interface Callback {
        void call(GTIntentService service);
    }

    /** Callbacks come later on the main thread, as they would from the push service. */
    private void deliver(Context app, final Callback callback) {
        // The SDK reaches the service declared in the manifest through the system. Here an
        // instance is built by reflection instead, and it is rebuilt whenever the cached one is
        // attached to another context.
        if (service == null || service.getBaseContext() != app) service = findIntentService(app);
        final GTIntentService target = service;
        if (target == null) {
            Log.w(TAG, "no GTIntentService declared in the manifest");
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.call(target));
    }

    private static GTIntentService findIntentService(Context app) {
        try {
            ServiceInfo[] services = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services;
            if (services == null) return null;
            for (ServiceInfo info : services) {
                Class<?> cls = Class.forName(info.name, true, app.getClassLoader());
                if (GTIntentService.class.isAssignableFrom(cls)) {
                    // The instance is made with its no-argument constructor and only given the
                    // application context as its base. Unlike a service the system starts, its
                    // onCreate and other Service lifecycle methods never run.
                    GTIntentService service = (GTIntentService) cls.getDeclaredConstructor().newInstance();
                    service.attach(app);
                    return service;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "cannot start the intent service", e);
        }
        return null;
    }
}
