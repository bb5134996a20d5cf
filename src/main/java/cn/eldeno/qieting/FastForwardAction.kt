/*
 * Turns a fast-forward tap on the widget into a broadcast to the home_widget background receiver,
 * with the command carried in the URI query as action=fastforward.
 */
package cn.eldeno.qieting

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.action.ActionCallback
import es.antonborri.home_widget.HomeWidgetBackgroundReceiver

class FastForwardAction : ActionCallback {
    override suspend fun onAction(
        context: Context,
        id: GlanceId,
        parameters: ActionParameters
    ) {
        val intentToSend = Intent().apply {
            data = Uri.parse("homeWidget://?action=fastforward")
            setClass(
                context,
                HomeWidgetBackgroundReceiver::class.java
            )
            action = "es.antonborri.home_widget.action.BACKGROUND"
        }
        // All five action classes use request code 0, but PendingIntent matching compares the data
        // URI, so each command keeps its own entry; Android 12 and later require a mutability flag
        // such as FLAG_IMMUTABLE.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            intentToSend,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        pendingIntent.send()
    }
}
