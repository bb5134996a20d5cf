// Stand-in for the home-widget Flutter plugin (not served by any registry): a Glance receiver whose widget is
// the one that the subclass gives.
package es.antonborri.home_widget

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver

abstract class HomeWidgetGlanceWidgetReceiver<T : GlanceAppWidget> : GlanceAppWidgetReceiver() {
    abstract override val glanceAppWidget: T
}
