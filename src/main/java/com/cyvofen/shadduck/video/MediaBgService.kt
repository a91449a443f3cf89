/*
 * Runs as a foreground service whose notification keeps background playback visible and reopens
 * KidsStyleVideoActivity when tapped. Each start command makes sure the channel exists, rebuilds
 * the notification and posts it again under id 1.
 */
package com.cyvofen.shadduck.video

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat

import com.cyvofen.x.shadduck.R

/*
 * Desc: 后台播放使用的通知
 */
class MediaBgService : Service() {
    val channelId = "com.cyvofen.x.shadduck.KidsStyleVideo"
    val channelName = "yzyVideoChannel"

    /**
     * Returning null means clients cannot bind; the service can only be started.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        //点击跳转至播放页

        val cxt = baseContext

        val actIntent = Intent(cxt, KidsStyleVideoActivity::class.java)

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent across start commands
        // instead of adding new ones.
        val pendingIntent = PendingIntent.getActivity(
                cxt,
                0,
                actIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
                null
        )

        // Channels exist only from Android O, where a notification on an unregistered channel is
        // not shown; creating an existing channel again has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel =  NotificationChannel(
                   channelId, channelName,
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            val manager = cxt.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(channel)
        }

        val notification = NotificationCompat.Builder(cxt, channelId)
            .setSmallIcon(R.drawable.icon_yzy)
            .setContentTitle("正在播放...")
            .setContentText("柚子鸭将在后台持续为您播放喔~")
            .apply {
                if (pendingIntent != null) {
                    setContentIntent(pendingIntent)
                }
            }
            .build()
        // Reusing id 1 replaces the earlier notification rather than adding a second one.
        startForeground(1, notification)
        return 1
    }
}
