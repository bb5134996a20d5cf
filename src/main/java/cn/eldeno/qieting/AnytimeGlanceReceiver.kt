/*
 * Connects AnytimeGlanceWidget to the home_widget plugin's Glance receiver so the system can drive
 * it.
 */
package cn.eldeno.qieting

import es.antonborri.home_widget.HomeWidgetGlanceWidgetReceiver

class AnytimeGlanceReceiver : HomeWidgetGlanceWidgetReceiver<AnytimeGlanceWidget>() {

    override val glanceAppWidget = AnytimeGlanceWidget()
}
