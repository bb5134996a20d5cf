package com.umeng.share

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Does the Flutter engine's part for a plugin under Robolectric: carries the Dart side's calls to the handler of
 * their channel and keeps what the plugin sends back, hands out an activity and passes it the activity results.
 */
class FlutterHost : BinaryMessenger, ActivityPluginBinding {
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val handlers = HashMap<String, MethodChannel.MethodCallHandler>()
    private val listeners = ArrayList<PluginRegistry.ActivityResultListener>()
    val events = ArrayList<String>()
    val plugin = UmengShareSdkPlugin()

    init {
        plugin.onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(activity.applicationContext, this))
        plugin.onAttachedToActivity(this)
    }

    /**
     * Installs these packages on the device, as the target apps.
     */
    fun install(vararg packages: String) = packages.forEach {
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = it })
    }

    /**
     * Sends a call from the Dart side on channel umeng_share and gives back the reply: its value, "error CODE:
     * message", or "not implemented".
     */
    fun call(method: String, arguments: Any?): String {
        var reply = "no reply"
        handlers.getValue("umeng_share").onMethodCall(MethodCall(method, arguments), object : MethodChannel.Result {
            override fun success(result: Any?) { reply = "$result" }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { reply = "error $errorCode: $errorMessage" }
            override fun notImplemented() { reply = "not implemented" }
        })
        shadowOf(Looper.getMainLooper()).idle()
        return reply
    }

    /**
     * The intent of the share that the plugin started last, answered with the target app's result code (none for
     * null); null when no share started an app.
     */
    fun answerShare(resultCode: Int?): Intent? {
        val started = shadowOf(activity).nextStartedActivityForResult ?: return null
        if (resultCode != null) {
            listeners.toList().forEach { it.onActivityResult(started.requestCode, resultCode, null) }
            shadowOf(Looper.getMainLooper()).idle()
        }
        return started.intent
    }

    override fun setMessageHandler(channel: String, handler: MethodChannel.MethodCallHandler?) {
        if (handler == null) handlers.remove(channel) else handlers[channel] = handler
    }

    override fun send(channel: String, call: MethodCall) {
        events += "${call.method}(${call.arguments ?: ""})"
    }

    override fun getActivity() = activity

    override fun addActivityResultListener(listener: PluginRegistry.ActivityResultListener) {
        listeners += listener
    }

    override fun removeActivityResultListener(listener: PluginRegistry.ActivityResultListener) {
        listeners -= listener
    }
}
