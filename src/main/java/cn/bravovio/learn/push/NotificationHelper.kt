package cn.bravovio.learn.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import cn.bravovio.learn.R

/**
 * Shows a push notification on the app's own channel. A tap opens the app with the payload in the
 * "payload" extra.
 */
class NotificationHelper(private val context: Context) {

    companion object {
        private const val CHANNEL_ID = "daibei_push"
    }

    fun showNotification(title: String, text: String, payload: String) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "推送通知", NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?.putExtra("payload", payload)
        val id = System.currentTimeMillis().toInt()
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notify)
            .setContentTitle(title)
            .setContentText(text)
            .setAutoCancel(true)
            .setContentIntent(intent?.let {
                PendingIntent.getActivity(context, id, it, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            })
            .build()
        // Each notification gets its own id, so a new one doesn't replace the last.
        manager.notify(id, notification)
    }
}
