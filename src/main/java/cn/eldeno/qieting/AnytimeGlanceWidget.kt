/*
 * Draws the home-screen widget from the preferences that the home_widget plugin keeps. The state
 * definition points Glance at that store. provideGlance reads it through currentState() each time
 * it composes. WidgetContent pulls out the imageData string and passes it, with the full
 * preferences, to WidgetBody inside a gray, full-size column.
 */
package cn.eldeno.qieting

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.currentState
import androidx.glance.layout.Column
import androidx.glance.layout.fillMaxSize
import androidx.glance.state.GlanceStateDefinition
import es.antonborri.home_widget.HomeWidgetGlanceState
import es.antonborri.home_widget.HomeWidgetGlanceStateDefinition

class AnytimeGlanceWidget : GlanceAppWidget() {

    /**
     * A new definition is built on each access, and it is what makes currentState() inside
     * provideContent yield a HomeWidgetGlanceState rather than another state type.
     */
    override val stateDefinition: GlanceStateDefinition<*>
        get() = HomeWidgetGlanceStateDefinition()

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            WidgetContent(context, currentState())
        }
    }

    @Composable
    fun WidgetContent(context: Context, data: HomeWidgetGlanceState) {
        val prefs = data.preferences

        // An absent key falls back to the empty string, and the !! is there because getString is
        // typed as nullable.
        val imageData = prefs.getString("imageData", "")!!

        // 创建整体布局
        Column(
            modifier = GlanceModifier
                .background(Color.Gray)  // 窗口外部背景设置为灰色
                .fillMaxSize()
        ) {
            WidgetBody(imageData, prefs)
        }
    }
}
