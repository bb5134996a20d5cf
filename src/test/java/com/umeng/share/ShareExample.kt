package com.umeng.share

import android.app.Activity
import org.json.JSONObject
import org.json.JSONTokener
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * The share plugin's start (not a test: surefire runs it only when named). Does the Flutter engine's part: attaches
 * the plugin to an engine and an activity, installs the apps listed in -Dapps, sends the calls of the file -Dcalls on
 * channel umeng_share, answers each share that started an app with -Dresult (ok or cancel), and prints each reply,
 * started share and event.
 *
 *   mvn test -Dtest=ShareExample -Dapps=com.tencent.mm,com.sina.weibo -Dresult=ok -Dcalls=src/test/java/com/umeng/share/calls.txt
 */
@RunWith(RobolectricTestRunner::class)
class ShareExample {
    @Test
    fun run() {
        val host = FlutterHost()
        host.install(*System.getProperty("apps", "com.tencent.mm").split(',').filter { it.isNotBlank() }.toTypedArray())
        val resultCode = if (System.getProperty("result", "ok") == "ok") Activity.RESULT_OK else Activity.RESULT_CANCELED

        File(System.getProperty("calls", "src/test/java/com/umeng/share/calls.txt")).readLines()
            .filter { it.isNotBlank() && !it.startsWith("#") }
            .forEach { line ->
                val method = line.substringBefore(' ')
                val arguments = if (' ' in line) decode(JSONTokener(line.substringAfter(' ')).nextValue()) else null
                println("$method $arguments")
                println("  reply: ${host.call(method, arguments)}")
                host.answerShare(resultCode)?.let { intent ->
                    val extras = intent.extras!!
                    println("  started ${intent.`package`} (${intent.type}): " + extras.keySet().sorted().joinToString { "$it=${extras.get(it)}" })
                }
                host.events.forEach { println("  event: $it") }
                host.events.clear()
            }
    }

    private fun decode(value: Any?): Any? = when (value) {
        JSONObject.NULL -> null
        is JSONObject -> value.keys().asSequence().associateWith { decode(value.get(it)) }
        else -> value
    }
}
