// Stand-in for the home-widget Flutter plugin (not served by any registry): Glance reads the widget's state
// from the SharedPreferences file HomeWidgetPreferences, which the Flutter side writes.
package es.antonborri.home_widget

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.glance.state.GlanceStateDefinition
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.File

private const val PREFERENCES = "HomeWidgetPreferences"

class HomeWidgetGlanceStateDefinition : GlanceStateDefinition<HomeWidgetGlanceState> {
    override suspend fun getDataStore(context: Context, fileKey: String): DataStore<HomeWidgetGlanceState> =
        HomeWidgetGlanceDataStore(context)

    override fun getLocation(context: Context, fileKey: String): File =
        File(context.applicationInfo.dataDir, "shared_prefs/$PREFERENCES.xml")
}

private class HomeWidgetGlanceDataStore(private val context: Context) : DataStore<HomeWidgetGlanceState> {
    private fun read() = HomeWidgetGlanceState(context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE))

    override val data: Flow<HomeWidgetGlanceState> = flow { emit(read()) }

    /**
     * The state is the preferences file itself: the transform's edits are already in it.
     */
    override suspend fun updateData(
        transform: suspend (t: HomeWidgetGlanceState) -> HomeWidgetGlanceState
    ): HomeWidgetGlanceState = transform(read())
}
