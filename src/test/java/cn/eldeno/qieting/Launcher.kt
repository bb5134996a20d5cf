package cn.eldeno.qieting

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.work.Configuration
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/**
 * Does the launcher's part for the widget under Robolectric: binds a widget id to AnytimeGlanceReceiver, sends
 * it the update, and gives back the view tree that the widget shows.
 */
class Launcher {
    val context: Context = RuntimeEnvironment.getApplication()
    private val manager = AppWidgetManager.getInstance(context)
    // Glance keeps its sessions in static state across tests: a new id each time gets a new session.
    private val widgetId = ++lastWidgetId

    init {
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context, Configuration.Builder().setExecutor(SynchronousExecutor()).build()
        )
        val info = AppWidgetProviderInfo().apply { provider = ComponentName(context, AnytimeGlanceReceiver::class.java) }
        shadowOf(manager).addInstalledProvider(info)
        shadowOf(manager).addBoundWidget(widgetId, info)
    }

    /**
     * Writes the widget data as the Flutter side does, or removes it for null.
     */
    fun store(imageData: String?) {
        context.getSharedPreferences("HomeWidgetPreferences", Context.MODE_PRIVATE).edit()
            .putString("imageData", imageData).commit()
    }

    fun update(): View {
        context.sendBroadcast(
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setClass(context, AnytimeGlanceReceiver::class.java)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(widgetId))
        )
        return waitFor { shadowOf(manager).getViewFor(widgetId) }
    }

    /**
     * Taps the button with this word and returns what reached the background receiver.
     */
    fun tap(view: View, word: String): String {
        ShadowLog.clear()
        views(view).first { it is TextView && it.text.toString() == word }.performClick()
        return waitFor { ShadowLog.getLogsForTag("HomeWidget").firstOrNull()?.msg }
    }

    /**
     * The views of the tree, each with its text, or "image" for an image that has one set.
     */
    fun describe(view: View): List<String> = views(view).map {
        it.javaClass.simpleName + when {
            it is TextView -> " \"${it.text}\""
            it is ImageView && it.drawable != null -> " image"
            else -> ""
        }
    }

    fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /**
     * Glance works on the main looper with delayed steps: runs it until there is a value, for at most a minute
     * of its time.
     */
    private fun <T> waitFor(value: () -> T?): T {
        repeat(600) {
            value()?.let { return it }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(1)
        }
        error("nothing came")
    }

    companion object {
        private var lastWidgetId = 0
    }
}
