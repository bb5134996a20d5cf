package cn.eldeno.qieting

import unnamed.HomeWidgetGlanceWidgetReceiver

class AnytimeGlanceReceiver : HomeWidgetGlanceWidgetReceiver<AnytimeGlanceWidget>() {

    /**
     * The receiver sends this widget's update and deletion events to this instance.
     */
    override val glanceAppWidget = AnytimeGlanceWidget()
}
