/*
 * Drives the share plugin through FlutterHost as the Dart side would. It calls methods on channel
 * umeng_share and reads back the replies, the intents the plugin started and the events it sent.
 * ready() installs WeChat and Weibo and runs init first, because a platform that was never
 * configured can't be shared to. The tests cover attaching and detaching the activity, the log
 * switch, init defaults from manifest meta-data, install checks, the intent and argument errors of
 * each share method, and how the target app's result becomes an event.
 */
package com.umeng.share

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UmengShareSdkPluginTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * A host with WeChat and Weibo installed and configured through init.
     */
    private fun ready() = FlutterHost().apply {
        install("com.tencent.mm", "com.sina.weibo")
        call("init", mapOf("wechatAppId" to "wx1", "weiboAppKey" to "wb1", "weiboAppSecret" to "s", "weiboRedirectUrl" to "https://r"))
    }

    /**
     * Arguments for a shareText call to this platform.
     */
    private fun text(platform: String) = mapOf("text" to "hello", "platform" to platform)

    /**
     * Shares text and reads the app_key extra, which the share SDK fills from the platform's
     * configured key. answerShare(null) does not answer the share, so no event is made. The result
     * is null when no app was started.
     */
    private fun FlutterHost.appKeyOf(platform: String): String? {
        call("shareText", text(platform))
        return answerShare(null)?.getStringExtra("app_key")
    }

    @Test
    fun attachedItSharesAndDetachedItAnswersNoActivity() {
        val host = ready()
        // The reply is success(true) turned into a string.
        assertEquals("true", host.call("shareText", text("wechat")))

        // While detached for a configuration change the plugin has no activity and answers
        // NO_ACTIVITY. Reattaching restores sharing, and a full detach takes the activity away
        // again.
        host.plugin.onDetachedFromActivityForConfigChanges()
        assertEquals("error NO_ACTIVITY: Activity is not available", host.call("shareText", text("wechat")))
        host.plugin.onReattachedToActivityForConfigChanges(host)
        assertEquals("true", host.call("shareText", text("wechat")))
        host.plugin.onDetachedFromActivity()
        assertEquals("error NO_ACTIVITY: Activity is not available",
            host.call("shareWebPage", mapOf("url" to "https://e.org", "platform" to "sina")))

        // A method the plugin doesn't know goes to notImplemented.
        assertEquals("not implemented", host.call("shareFile", null))
    }

    @Test
    fun setLogEnableTurnsTheShareLogOnAndOff() {
        val host = ready()
        // setLogEnable replies success(null), seen as "null". With the log on, each share writes
        // its line under the UMLog tag.
        assertEquals("null", host.call("setLogEnable", true))
        ShadowLog.clear()
        host.call("shareText", text("wechat"))
        assertTrue(ShadowLog.getLogsForTag("UMLog").isNotEmpty())

        // A null argument turns the log off, the same as false.
        host.call("setLogEnable", null)
        ShadowLog.clear()
        host.call("shareText", text("wechat"))
        assertTrue(ShadowLog.getLogsForTag("UMLog").isEmpty())
    }

    @Test
    fun initTakesManifestDefaultsThatArgumentsOverride() {
        // Gives the app manifest meta-data so that init has values to fall back to.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData =
            Bundle().apply {
                putString("WX_APP_ID", "wx-meta")
                putString("WEIBO_APP_KEY", "wb-meta")
                putString("WEIBO_APP_SECRET", "secret")
            }
        val host = FlutterHost()
        host.install("com.tencent.mm", "com.sina.weibo")

        // An empty wechatAppId counts as not given, so wx-meta is used. No Weibo key was passed,
        // so wb-meta comes from the meta-data; the redirect URL lets Weibo be configured at all.
        assertEquals("null", host.call("init", mapOf("wechatAppId" to "", "weiboRedirectUrl" to "https://r")))
        assertEquals("wx-meta", host.appKeyOf("wechat"))
        assertEquals("wb-meta", host.appKeyOf("sina"))

        // Without a redirect URL Weibo is left as it was.
        host.call("init", mapOf("wechatAppId" to "wx-arg", "weiboAppKey" to "wb-arg"))
        // wechatmoments shares WeChat's config, so it shows the new wx-arg.
        assertEquals("wx-arg", host.appKeyOf("wechatmoments"))
        assertEquals("wb-meta", host.appKeyOf("sina"))
    }

    @Test
    fun isPlatformInstalledChecksTheTargetApp() {
        val host = FlutterHost()
        host.install("com.tencent.mm")

        // Platform names match regardless of case, as with WeChat and SINA. An empty name is a
        // PARAM_ERROR and qq a PLATFORM_ERROR. SINA gives false because Weibo isn't installed in
        // this host.
        assertEquals(
            listOf("true", "true", "false", "error PARAM_ERROR: platform is required", "error PLATFORM_ERROR: Unsupported platform: qq"),
            listOf("WeChat", "wechatmoments", "SINA", "", "qq").map { host.call("isPlatformInstalled", it) })
    }

    @Test
    fun shareTextStartsTheTargetApp() {
        val host = ready()

        assertEquals("true", host.call("shareText", text("WeChat")))
        // answerShare(null) takes the started intent without answering it.
        val intent = host.answerShare(null)!!
        assertEquals(listOf(Intent.ACTION_SEND, "com.tencent.mm", "text/plain", "hello"),
            listOf(intent.action, intent.`package`, intent.type, intent.getStringExtra(Intent.EXTRA_TEXT)))

        // A missing text fails the argument check before any app is started.
        assertEquals("error PARAM_ERROR: text and platform are required", host.call("shareText", mapOf("platform" to "sina")))
    }

    @Test
    fun shareImageSendsAFileOrUrlWithItsText() {
        val host = ready()
        // The file holds no real image. The call still succeeds, so only the file's existence is
        // checked.
        val file = File(app.filesDir, "cover.png").apply { writeText("png") }

        assertEquals("true", host.call("shareImage", mapOf("imagePath" to file.path, "platform" to "wechat", "text" to "look")))
        val intent = host.answerShare(null)!!
        // For WeChat a local file goes out as a content URI of the cn.eldeno.qieting.provider
        // authority, with files/cover.png as its path.
        assertEquals(listOf("image/*", "look", Uri.parse("content://cn.eldeno.qieting.provider/files/cover.png")),
            listOf(intent.type, intent.getStringExtra(Intent.EXTRA_TEXT), intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)))

        // A URL path is sent as its URI. A text that isn't a string (3 here) is dropped, leaving
        // EXTRA_TEXT null.
        host.call("shareImage", mapOf("imagePath" to "https://e.org/a.png", "platform" to "sina", "text" to 3))
        val remote = host.answerShare(null)!!
        assertEquals(listOf(null, Uri.parse("https://e.org/a.png")),
            listOf(remote.getStringExtra(Intent.EXTRA_TEXT), remote.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)))

        // A local path with no file behind it gives FILE_ERROR naming that path.
        assertEquals("error FILE_ERROR: Image file not found: /none.png",
            host.call("shareImage", mapOf("imagePath" to "/none.png", "platform" to "wechat")))
    }

    @Test
    fun shareWebPageCutsForWechatOnlyAndFallsBackForTheThumb() {
        val host = ready()
        // Both strings are longer than the cuts: 200 title characters and 1100 description
        // characters. WeChat gets the first 170 and 1024, and Weibo gets them whole.
        val title = "标".repeat(200)
        val description = "d".repeat(1100)
        val page = mapOf("url" to "https://e.org", "title" to title, "description" to description)

        host.call("shareWebPage", page + ("platform" to "wechat"))
        val wechat = host.answerShare(null)!!
        assertEquals(listOf("text/html", "https://e.org", title.take(170), description.take(1024)),
            listOf(wechat.type, wechat.getStringExtra("url"), wechat.getStringExtra(Intent.EXTRA_TITLE), wechat.getStringExtra("description")))
        // No thumb given: the app icon.
        assertEquals(48, wechat.getParcelableExtra<Bitmap>("bitmap")!!.width)

        // A thumb file for Weibo goes as a plain file URI, with no FileProvider.
        val thumb = File(app.cacheDir, "thumb.png").apply { writeText("png") }
        assertEquals("true", host.call("shareWebPage", page + mapOf("platform" to "sina", "thumbImage" to thumb.path)))
        val sina = host.answerShare(null)!!
        assertEquals(listOf(title, description, Uri.fromFile(thumb)),
            listOf(sina.getStringExtra(Intent.EXTRA_TITLE), sina.getStringExtra("description"), sina.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)))

        // An app icon that isn't a bitmap: one white pixel.
        app.applicationInfo.icon = 0
        // A thumb given by URL is not sent; like a missing thumb, it ends up as the fallback
        // bitmap.
        host.call("shareWebPage", mapOf("url" to "https://e.org", "platform" to "sina", "thumbImage" to "https://e.org/t.png"))
        val white = host.answerShare(null)!!.getParcelableExtra<Bitmap>("bitmap")!!
        // 0xFFFFFFFF is opaque white in ARGB.
        assertEquals(listOf(1, 1, 0xFFFFFFFF.toInt()), listOf(white.width, white.height, white.getPixel(0, 0)))
    }

    @Test
    fun shareMusicSendsTheMusic() {
        val host = ready()

        assertEquals("true", host.call("shareMusic", mapOf("musicUrl" to "https://e.org/a.mp3", "title" to "Song", "platform" to "sina")))
        val intent = host.answerShare(null)!!
        assertEquals(listOf("com.sina.weibo", "audio/*", "https://e.org/a.mp3", "Song", null),
            listOf(intent.`package`, intent.type, intent.getStringExtra("url"), intent.getStringExtra(Intent.EXTRA_TITLE), intent.getStringExtra("description")))

        // A call without a platform fails the argument check.
        assertEquals("error PARAM_ERROR: musicUrl and platform are required", host.call("shareMusic", mapOf("musicUrl" to "x")))
    }

    @Test
    fun shareVideoSendsTheVideo() {
        val host = ready()

        // wechatmoments opens the WeChat app, and the description is passed through unchanged.
        assertEquals("true", host.call("shareVideo", mapOf("videoUrl" to "https://e.org/v.mp4", "description" to "Clip", "platform" to "wechatmoments")))
        val intent = host.answerShare(null)!!
        assertEquals(listOf("com.tencent.mm", "video/*", "https://e.org/v.mp4", "Clip"),
            listOf(intent.`package`, intent.type, intent.getStringExtra("url"), intent.getStringExtra("description")))

        // qq is refused as a platform even though a videoUrl is present.
        assertEquals("error PLATFORM_ERROR: Unsupported platform: qq", host.call("shareVideo", mapOf("videoUrl" to "x", "platform" to "qq")))
    }

    @Test
    fun theTargetAppsResultComesBackAsAnEvent() {
        val host = ready()

        // RESULT_OK from WeChat gives onShareSuccess with the platform WEIXIN. RESULT_CANCELED
        // from Weibo gives onShareCancel with no argument.
        host.call("shareText", text("wechat"))
        host.answerShare(Activity.RESULT_OK)
        host.call("shareText", text("sina"))
        host.answerShare(Activity.RESULT_CANCELED)
        // With Weibo removed, the share SDK reports the missing app before starting anything.
        // answerShare then finds no intent and returns null, and the error message becomes the
        // third event.
        shadowOf(app.packageManager).deletePackage("com.sina.weibo")
        host.call("shareText", text("sina"))
        assertNull(host.answerShare(Activity.RESULT_OK))

        assertEquals(listOf("onShareSuccess(WEIXIN)", "onShareCancel()", "onShareError(com.sina.weibo is not installed)"), host.events)
    }
}
