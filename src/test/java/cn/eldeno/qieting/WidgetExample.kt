package cn.eldeno.qieting

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * The widget's start (not a test: surefire runs it only when named). Does the launcher's part: binds a widget to
 * AnytimeGlanceReceiver, stores the image path given by -Dimage as the Flutter side would (none without it),
 * sends the update, prints what the widget shows, then taps the button named by -Dbutton (Play by default) and
 * prints what reached the background receiver.
 *
 *   mvn test -Dtest=WidgetExample -Dimage=cover.png -Dbutton=Next
 */
@RunWith(RobolectricTestRunner::class)
class WidgetExample {
    @Test
    fun run() {
        val launcher = Launcher()
        launcher.store(System.getProperty("image")?.let { File(it).absolutePath })
        val view = launcher.update()
        println("== the widget shows")
        launcher.describe(view).forEach { println("  $it") }
        val button = System.getProperty("button", "Play")
        println("== tap \"$button\"")
        println("  " + launcher.tap(view, button))
    }
}
