/*
 * Collects one-line static helpers that configure Android notification channels, audio focus,
 * bitmap decoding and broadcast receiver registration, each acting only on the object passed in
 * and keeping no state. On Android, settings such as badge, lights and vibration only take effect
 * if applied before the channel is created with NotificationManager, so the channel helpers must
 * run before that call.
 */
package cn.bravovio.learn.audio;

import android.app.NotificationChannel;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.media.AudioFocusRequest;

import com.igexin.c.a.d.g;
import com.igexin.c.a.d.g$1;
import com.igexin.push.core.i_2;

public abstract class NotificationUtil {
    public static void setColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        // BitmapFactory.Options.inPreferredColorSpace exists from API 26, so this helper needs
        // that level; decoding then targets the given color space when it can.
        options.inPreferredColorSpace = colorSpace;
    }

    public static AudioFocusRequest.Builder androidAudioManagerSharedAudioFocusRequestBuilder() {
        // Gain type 1 is AudioManager.AUDIOFOCUS_GAIN, a request for focus of unknown duration;
        // the builder is returned unbuilt so the caller can add attributes and a listener.
        return new AudioFocusRequest.Builder(1);
    }

    public static void setPlaybackChannelAlertDescription(NotificationChannel notificationChannel) {
        notificationChannel.setDescription("音频播放控制通知");
    }

    public static void setShowBadge(NotificationChannel notificationChannel) {
        // Turns off the launcher badge for notifications posted on this channel.
        notificationChannel.setShowBadge(false);
    }

    public static NotificationChannel androidBuilderChannelPushNotification() {
        // Importance 3 is NotificationManager.IMPORTANCE_DEFAULT; the first argument is the
        // channel id, which notifications must name to be posted to this channel.
        return new NotificationChannel("push_notification_channel", "推送通知", 3);
    }

    public static void setPushChannelDescription(NotificationChannel notificationChannel) {
        notificationChannel.setDescription("个推推送通知频道");
    }

    public static void enableVibration(NotificationChannel notificationChannel) {
        notificationChannel.enableVibration(true);
    }

    public static void enableLights(NotificationChannel notificationChannel) {
        notificationChannel.enableLights(true);
    }

    // Flag 4 is Context.RECEIVER_NOT_EXPORTED in the register calls below.
    public static void registerPushReceiverWithPushFilter(Context context, g receiver, g$1 filter, String str) {
        // The string is the permission a broadcaster must hold to reach this receiver, and the
        // null scheduler makes onReceive run on the main thread.
        context.registerReceiver(receiver, filter, str, null, 4);
    }

    /**
     * Same registration with a different receiver or filter type; all four register helpers pass
     * identical permission, scheduler and flag arguments.
     */
    public static void registerReceiverWithPushFilter(Context context, BroadcastReceiver broadcastReceiver, g$1 filter, String str) {
        context.registerReceiver(broadcastReceiver, filter, str, null, 4);
    }

    public static void registerCoreReceiver(Context context, i_2 receiver, IntentFilter intentFilter, String str) {
        context.registerReceiver(receiver, intentFilter, str, null, 4);
    }

    public static void setPlaybackChannelDescription(NotificationChannel notificationChannel) {
        notificationChannel.setDescription("音频播放控制");
    }

    public static void registerPushReceiver(Context context, g receiver, IntentFilter intentFilter, String str) {
        context.registerReceiver(receiver, intentFilter, str, null, 4);
    }
}
