// Stand-in for the home-widget Flutter plugin's background receiver (not served by any registry): the plugin
// hands the URI to a Dart callback; this stand-in logs the URI it got.
package es.antonborri.home_widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

class HomeWidgetBackgroundReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Log.i("HomeWidget", "background ${intent.action} ${intent.data}")
    }
}
