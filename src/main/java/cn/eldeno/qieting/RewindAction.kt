/*
 * Turns a rewind tap on the widget into a broadcast to the home_widget background receiver, with
 * the command carried in the URI query as action=rewind.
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

class RewindAction : ActionCallback {
    override suspend fun onAction(
        context: Context,
        id: GlanceId,
        parameters: ActionParameters
    ) {
        val intentToSend = Intent().apply {
            // Uri.parse treats the text after ? as the query, so getQueryParameter("action") on
            // this URI returns rewind, and the authority before it is empty.
            data = Uri.parse("homeWidget://?action=rewind")
            setClass(
                context,
                HomeWidgetBackgroundReceiver::class.java
            )
            action = "es.antonborri.home_widget.action.BACKGROUND"
        }
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            intentToSend,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        pendingIntent.send()
    }
}
