/*
 * Checks the widget end to end under Robolectric through Launcher. With a stored cover path the
 * widget shows a drawn image and all five button labels. Without one it shows only the labels.
 * Tapping each button delivers its own homeWidget URI to the background receiver, read back from
 * the log.
 */
package cn.eldeno.qieting

import android.graphics.Bitmap
import android.widget.ImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AnytimeGlanceWidgetTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a new Launcher and widget id and
     * no Glance session carries over.
     */
    private val launcher = Launcher()
    private val words = listOf("Rewind", "Play", "Pause", "Forward", "Next")

    @Test
    fun updateDrawsTheStoredImageAndTheButtons() {
        val image = File(launcher.context.filesDir, "cover.png")
        // A real 8x8 PNG gives decodeFile something it can decode, so an ImageView with a drawable
        // appears.
        image.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        launcher.store(image.path)

        val view = launcher.update()

        assertTrue(launcher.views(view).any { it is ImageView && it.drawable != null })
        // describe renders a TextView as its class name followed by the quoted text. Matching the
        // ending with quotes means the label must be the whole text: "Play" matches the quoted
        // Play but not the quoted Replay.
        words.forEach { word -> assertTrue(word, launcher.describe(view).any { it.endsWith("\"$word\"") }) }
    }

    @Test
    fun updateWithoutImageDrawsOnlyTheButtons() {
        launcher.store(null)

        val view = launcher.update()

        // Storing null removes the path, so no ImageView may hold a drawable.
        assertTrue(launcher.views(view).none { it is ImageView && it.drawable != null })
        words.forEach { word -> assertTrue(word, launcher.describe(view).any { it.endsWith("\"$word\"") }) }
    }

    @Test
    fun eachButtonReachesTheBackgroundReceiverWithItsOwnUri() {
        val view = launcher.update()

        // The URIs follow the order of words, so Forward maps to fastforward and Next to next. The
        // action names are not the lowercased labels.
        val uris = listOf("rewind", "play", "pause", "fastforward", "next").map { "homeWidget://?action=$it" }
        assertEquals(uris.map { "background es.antonborri.home_widget.action.BACKGROUND $it" },
            words.map { launcher.tap(view, it) })
    }
}
