package com.zensavel.mobile.run

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.stubs.server.StubServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.InetAddress
import java.time.Duration

/**
 * "Start the program" under Robolectric (run with: mvn -Prun test).
 * Starts the stand-in server in this process (-Dstubserver.port, default any free port; its console shows the
 * OTPs) and points the app at it, then launches the MAIN/LAUNCHER activity of AndroidManifest.xml (or -Drun.activity=...), runs the main looper (virtual time, paced by real time),
 * follows each activity it starts, and saves a PNG of every screen to target/screens/; -Drun.steps drives it.
 * Not a test: its name matches none of Surefire's default includes, the "run" profile selects it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class RunApp {
    private val dir = File(System.getProperty("screens.dir", "target/screens")).apply { mkdirs() }
    private val runMillis = (System.getProperty("run.seconds", "5").toDouble() * 1000).toLong()
    private val maxActivities = System.getProperty("run.maxActivities", "5").toInt()

    // -Drun.steps="click:ID,type:ID=text,back,wait:MS": user steps done one by one on the screen in front
    private val steps = ArrayDeque(System.getProperty("run.steps", "").split(',').map { it.trim() }.filter { it.isNotEmpty() })

    @Test
    fun run() {
        val server = StubServer.start(Integer.getInteger("stubserver.port", 0))
        val url = "http://${InetAddress.getLoopbackAddress().hostAddress}:${server.port()}/"
        System.setProperty(ApiCallbacks.BASE_URL_PROPERTY, url)
        println("[stub-server] listening on $url")
        try {
            runScreens()
        } finally {
            server.stop()
        }
    }

    private fun runScreens() {
        val app = RuntimeEnvironment.getApplication()
        // -Drun.activity=fully.qualified.Activity starts that one instead of the launcher activity
        var intent: Intent = System.getProperty("run.activity")?.let { Intent().setClassName(app, it) }
            ?: app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("no MAIN/LAUNCHER activity in AndroidManifest.xml")
        for (step in 1..maxActivities) {
            val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            println("[run] start ${cls.name}")
            val activity = Robolectric.buildActivity(cls, intent).setup().get()
            settle(600)
            snap(activity, "%02d-%s.png".format(step, cls.simpleName))

            var next: Intent? = null
            var waited = 0L
            var done = 0
            while (next == null && !activity.isFinishing && (steps.isNotEmpty() || waited < runMillis)) {
                if (steps.isNotEmpty()) {
                    act(activity, steps.removeFirst())
                    settle(300)
                    snap(activity, "%02d-%s-step%d.png".format(step, cls.simpleName, ++done))
                } else {
                    settle(100)
                    waited += 100
                }
                next = shadowOf(activity).nextStartedActivity
            }
            if (next == null) {
                snap(activity, "%02d-%s-after-%dms.png".format(step, cls.simpleName, waited))
                println("[run] ${cls.simpleName} started no activity in ${waited} ms; done")
                return
            }
            println("[run] ${cls.simpleName} started ${next.component?.className}")
            if (next.component == null) next.component = next.resolveActivity(app.packageManager)
            intent = next
        }
    }

    /**
     * Runs the main looper for [ms] of virtual time in 10 ms steps that let as much real time pass, so
     * server replies and image loads on background threads land on screen as they would on a device.
     */
    private fun settle(ms: Long) {
        repeat((ms / 10).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }

    /** One user step: click:ID, type:ID=text, back, wait:MS (ID is a resource id name of the app). */
    private fun act(activity: Activity, step: String) {
        println("[run] step $step")
        val (verb, arg) = step.split(':', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
        fun view(name: String): View {
            val id = activity.resources.getIdentifier(name, "id", activity.packageName)
            return dialogs(activity).firstNotNullOfOrNull { it.findViewById<View>(id) }
                ?: activity.findViewById(id) ?: error("no view with id $name on ${activity.javaClass.simpleName}")
        }
        when (verb) {
            "click" -> view(arg).performClick()
            "type" -> (view(arg.substringBefore('=')) as TextView).text = arg.substringAfter('=')
            "back" -> dialogs(activity).lastOrNull()?.onBackPressed() ?: activity.onBackPressed()
            "wait" -> settle(arg.toLong())
            else -> error("unknown step $step")
        }
    }

    /** Draws the activity window (and any dialog shown over it) into a bitmap and writes a PNG. */
    private fun snap(activity: Activity, name: String) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        dialogs(activity).forEach { drawOver(canvas, it.window!!.decorView) }
        val file = File(dir, name)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("[run] saved ${file.path} (${bitmap.width}x${bitmap.height})")
    }

    /** The dialogs showing over this activity (not those of an activity under it). */
    private fun dialogs(activity: Activity) = ShadowDialog.getShownDialogs().filter { dialog ->
        dialog.isShowing && generateSequence(dialog.context) { (it as? android.content.ContextWrapper)?.baseContext }.any { it === activity }
    }

    private fun drawOver(canvas: Canvas, view: View) {
        val xy = IntArray(2).also { view.getLocationOnScreen(it) }
        canvas.save()
        canvas.translate(xy[0].toFloat(), xy[1].toFloat())
        view.draw(canvas)
        canvas.restore()
    }
}
