// Stand-in for the home-widget Flutter plugin (not served by any registry): the widget's state is the
// preferences file that the Flutter side writes the widget data to.
package es.antonborri.home_widget

import android.content.SharedPreferences

class HomeWidgetGlanceState(val preferences: SharedPreferences)
