/*
 * Draws the widget's content with Glance. An optional cover image is decoded from a stored file
 * path and shown above a row of five buttons. Each button runs its own callback action when
 * tapped.
 */
package cn.eldeno.qieting

import android.content.SharedPreferences
import android.graphics.BitmapFactory
import androidx.compose.runtime.Composable
import androidx.glance.Button
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.appwidget.action.actionRunCallback
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxWidth

/**
 * 封面图片和播放控制按钮。imageData 是 Flutter 端保存的图片文件路径，为空或无法解码时不显示图片。
 */
@Composable
fun WidgetBody(imageData: String, prefs: SharedPreferences) {
    // An empty path skips decoding, and decodeFile gives null for a file that is missing or can't
    // be decoded. In both cases bitmap stays null and only the buttons are drawn.
    val bitmap = if (imageData.isEmpty()) null else BitmapFactory.decodeFile(imageData)

    Column(
        modifier = GlanceModifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (bitmap != null) {
            // defaultWeight lets the image take the height that the button row leaves in the
            // column.
            Image(
                provider = ImageProvider(bitmap),
                contentDescription = "cover",
                modifier = GlanceModifier.defaultWeight()
            )
        }
        Row(modifier = GlanceModifier.fillMaxWidth()) {
            // The labels are what the tests look up. Forward runs FastForwardAction and Next runs
            // PlayNextAction, so label and action names differ.
            Button(text = "Rewind", onClick = actionRunCallback<RewindAction>())
            Button(text = "Play", onClick = actionRunCallback<PlayAction>())
            Button(text = "Pause", onClick = actionRunCallback<PauseAction>())
            Button(text = "Forward", onClick = actionRunCallback<FastForwardAction>())
            Button(text = "Next", onClick = actionRunCallback<PlayNextAction>())
        }
    }
}
