package com.zensavel.mobile.run

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.Instrumentation
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.firebase.firestore.FirebaseFirestore
import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.stubs.server.StubServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.net.InetAddress
import java.time.Duration
import java.util.Collections
import java.util.IdentityHashMap

/**
 * "Start the program" under Robolectric (run with: mvn -Prun test), doing the phone's part and no more.
 * Starts the stand-in server in this process (-Dstubserver.port, default any free port; its console shows the
 * OTPs) and points the app at it, then launches the MAIN/LAUNCHER activity of AndroidManifest.xml (or
 * -Drun.activity=...; with -Drun.data=URI the activity whose intent filter in the manifest takes that link, as a VIEW
 * link) and runs the main looper (virtual time, paced by real time). Like the phone it keeps the activities in a
 * stack: each one started is created on top (activities started together too, the last one in front; an intent
 * that no activity of the app answers is printed instead), a finished one is destroyed and the one under it gets
 * its result; the services the app starts are created and given their start command; the app's res/raw sounds
 * play. Toasts, dialogs, sounds and outside intents are printed; a PNG of the front screen is saved to
 * target/screens/ after each step.
 * WorkManager is instrumented so that its delays are counted in the run's virtual time, as the looper's are.
 * -Drun.steps drives it (see README). Not a test: its name matches none of Surefire's default includes, the
 * "run" profile selects it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["androidx.work"], shadows = [RunApp.StartActivities::class])
class RunApp {
    private val dir = File(System.getProperty("screens.dir", "target/screens")).apply { mkdirs() }
    private val runMillis = (System.getProperty("run.seconds", "5").toDouble() * 1000).toLong()
    private val maxActivities = System.getProperty("run.maxActivities", "40").toInt()

    // -Drun.steps="click:ID,type:ID=text,tap:TEXT,...": user steps done one by one on the screen in front (\, is a comma in a step)
    private val steps = ArrayDeque(System.getProperty("run.steps", "").split(Regex("(?<!\\\\),"))
        .map { it.replace("\\,", ",").trim() }.filter { it.isNotEmpty() })

    private lateinit var server: StubServer
    private val app by lazy { RuntimeEnvironment.getApplication() }

    /** An activity of the run and the start request that opened it (whose result goes to the one under it). */
    private class Screen(val controller: ActivityController<out Activity>, val started: ShadowActivity.IntentForResult) {
        val activity: Activity get() = controller.get()
        var stopped = false
    }

    private val stack = ArrayList<Screen>()
    private var outside: Pair<Activity, ShadowActivity.IntentForResult>? = null
    private val players = LinkedHashMap<MediaPlayer, ShadowMediaPlayer.State>()
    private val services = LinkedHashMap<String, ServiceController<out Service>>()
    private var created = 0
    private var shots = 0
    private var toasts = 0
    private val dialogsSeen: MutableSet<Dialog> = Collections.newSetFromMap(IdentityHashMap())
    private val pagesSeen = HashSet<String>()
    private val answered: MutableSet<Any> = Collections.newSetFromMap(IdentityHashMap())
    private val seenRequests: MutableSet<Any> = Collections.newSetFromMap(IdentityHashMap())

    @Test
    fun run() {
        server = StubServer.start(Integer.getInteger("stubserver.port", 0))
        val url = "http://${InetAddress.getLoopbackAddress().hostAddress}:${server.port()}/"
        System.setProperty(ApiCallbacks.BASE_URL_PROPERTY, url)
        System.setProperty(FirebaseFirestore.SERVER_URL_PROPERTY, url)
        // -Dstubserver.flag.NAME=VALUE: the server's operator sets one of its initial flags (e.g. requiredForceUpdate)
        System.getProperties().stringPropertyNames().filter { it.startsWith("stubserver.flag.") }
            .forEach { server.store().setFlag(it.removePrefix("stubserver.flag."), System.getProperty(it)) }
        println("[stub-server] listening on $url")
        try {
            runScreens()
        } finally {
            server.stop()
        }
    }

    /** The phone's part of startActivities (TaskStackBuilder's): each activity is started, the last one in front. */
    @Implements(Instrumentation::class)
    class StartActivities : ShadowInstrumentation() {
        @Implementation
        protected fun execStartActivitiesAsUser(who: Context, thread: IBinder, token: IBinder?, target: Activity?,
                                                intents: Array<Intent>, options: Bundle?, userId: Int): Int {
            execStartActivities(who, thread, token, target, intents, options)
            return 0
        }
    }

    private fun runScreens() {
        // the app's own process, named after its package as on the phone (WorkManager runs its work only there)
        app.applicationInfo.processName = app.applicationInfo.processName ?: app.packageName
        org.robolectric.shadows.ShadowApplication.setProcessName(app.applicationInfo.processName)
        // the app's res/raw sounds are playable, as on the phone (the host's player knows only the sources it is told of)
        for (raw in com.app.abhibus.R.raw::class.java.fields) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://${app.packageName}/${raw.getInt(null)}"),
                ShadowMediaPlayer.MediaInfo(1000, 0))
        }
        ShadowMediaPlayer.setCreateListener { player, shadow -> players[player] = shadow.state }
        // -Drun.activity=fully.qualified.Activity starts that one instead of the launcher activity; -Drun.data=URI alone
        // opens the link as the phone does
        val intent: Intent = System.getProperty("run.activity")?.let { Intent().setClassName(app, it) }
            ?: System.getProperty("run.data")?.let { link(it) }
            ?: app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("no MAIN/LAUNCHER activity in AndroidManifest.xml")
        System.getProperty("run.data")?.let { intent.setAction(Intent.ACTION_VIEW).data = Uri.parse(it) }
        push(ShadowActivity.IntentForResult(intent, -1))
        settle(600)
        follow()
        snap("start")
        var idle = 0L
        var done = 0
        while (stack.isNotEmpty()) {
            if (steps.isNotEmpty()) {
                act(front(), steps.removeFirst())
                settle(300)
                follow()
                if (stack.isNotEmpty()) snap("step${++done}")
                idle = 0
            } else if (idle < runMillis) {
                settle(100)
                idle += 100
                if (follow()) { idle = 0; snap("opened") }
            } else break
        }
        if (stack.isEmpty()) println("[run] the last activity finished; done") else {
            snap("end")
            println("[run] ${front().javaClass.simpleName} in front, nothing more in $runMillis ms; done")
        }
    }

    private fun front(): Activity = stack.last().activity

    /** A tapped link: it opens the app's activity whose intent filter (in the manifest) takes it. */
    private fun link(uri: String): Intent {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE)
        intent.component = intent.resolveActivity(app.packageManager) ?: error("no activity of the app takes the link $uri")
        return intent
    }

    /**
     * Does what the phone does after the app has run a while: starts the services and activities it asked for
     * and destroys the finished ones, handing each finished activity's result to the one under it.
     * Returns whether the activity in front changed.
     */
    private fun follow(): Boolean {
        val before = stack.lastOrNull()
        while (true) {
            var changed = false
            while (true) {
                val service = shadowOf(app).nextStartedService ?: break
                startService(service); changed = true
            }
            while (true) {
                val stopped = shadowOf(app).nextStoppedService ?: break
                services.remove(stopped.component?.className)?.destroy()
            }
            services.entries.removeIf { (_, c) -> shadowOf(c.get()).isStoppedBySelf.also { if (it) c.destroy() } }
            while (true) {
                val started = shadowOf(app).nextStartedActivityForResult ?: break
                open(started); changed = true
            }
            for (i in stack.indices.reversed()) {
                if (i < stack.size && stack[i].activity.isFinishing) { close(i); changed = true }
            }
            if (!changed) break
            settle(300)
        }
        val top = stack.lastOrNull() ?: return before != null
        if (top.stopped) {
            top.controller.restart().resume().topActivityResumed(true)
            top.stopped = false
        }
        return top !== before
    }

    /** An activity the app started: the app's own (by component or by its manifest's filters), else printed. */
    private fun open(started: ShadowActivity.IntentForResult) {
        val intent = started.intent
        if (intent.action == PackageManager.ACTION_REQUEST_PERMISSIONS) return // the permission dialog: grant / deny
        val component = intent.component ?: intent.resolveActivity(app.packageManager)
        val cls = component?.let { runCatching { Class.forName(it.className) }.getOrNull() }
        if (cls == null || !Activity::class.java.isAssignableFrom(cls)) {
            val inner = if (intent.action == Intent.ACTION_CHOOSER) intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) else null
            println("[run] outside the app (nothing here answers it): " + describe(inner ?: intent) +
                (if (inner != null) " (share sheet \"${intent.getCharSequenceExtra(Intent.EXTRA_TITLE) ?: ""}\")" else ""))
            stack.lastOrNull()?.let { outside = it.activity to started }
            return
        }
        intent.component = component
        val launchMode = runCatching { app.packageManager.getActivityInfo(component!!, 0).launchMode }.getOrDefault(ActivityInfo.LAUNCH_MULTIPLE)
        val flags = intent.flags
        if (flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0 && flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0) {
            while (stack.isNotEmpty()) close(stack.size - 1, deliver = false)
        } else {
            val at = stack.indexOfLast { it.activity.javaClass == cls }
            val clearTop = flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0 ||
                launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE
            val singleTop = flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0 || launchMode != ActivityInfo.LAUNCH_MULTIPLE
            if (at >= 0 && (clearTop || (singleTop && at == stack.size - 1))) {
                while (stack.size > at + 1) close(stack.size - 1, deliver = false)
                if (singleTop) {
                    println("[run] ${cls.simpleName} gets the new intent ${describe(intent)}")
                    val screen = stack[at]
                    if (screen.stopped) { screen.controller.restart(); screen.stopped = false } else screen.controller.pause()
                    screen.controller.newIntent(intent).resume().topActivityResumed(true)
                    return
                }
                close(at, deliver = false)
            }
        }
        push(started)
    }

    private fun push(started: ShadowActivity.IntentForResult) {
        check(++created <= maxActivities) { "more than $maxActivities activities started (-Drun.maxActivities)" }
        val cls = Class.forName(started.intent.component!!.className).asSubclass(Activity::class.java)
        stack.lastOrNull()?.takeIf { !it.stopped }?.let { it.controller.pause().stop(); it.stopped = true }
        println("[run] start ${cls.name} ${describe(started.intent)}")
        stack.add(Screen(Robolectric.buildActivity(cls, started.intent).setup(), started))
    }

    /** Destroys the finished activity at [index]; the one under it gets its result when it asked for one. */
    private fun close(index: Int, deliver: Boolean = true) {
        val screen = stack.removeAt(index)
        val activity = screen.activity
        val shadow = shadowOf(activity)
        println("[run] ${activity.javaClass.simpleName} finished" + if (deliver) " (result ${shadow.resultCode})" else "")
        if (!screen.stopped) screen.controller.pause().stop()
        screen.controller.destroy()
        val below = stack.getOrNull(index - 1) ?: return
        if (deliver && screen.started.requestCode >= 0) {
            // as on the phone: the activity under it is started again, gets the result, then resumes
            val resume = below.stopped && index == stack.size
            if (resume) below.controller.restart()
            shadowOf(below.activity).callOnActivityResult(screen.started.requestCode, shadow.resultCode, shadow.resultIntent)
            if (resume) { below.controller.resume().topActivityResumed(true); below.stopped = false }
        }
    }

    /** A service the app started: created (once) and given its start command, as the device does. */
    private fun startService(intent: Intent) {
        val component = intent.component ?: app.packageManager.resolveService(intent, 0)?.serviceInfo?.let {
            android.content.ComponentName(it.packageName, it.name)
        }
        val cls = component?.let { runCatching { Class.forName(it.className) }.getOrNull() }
        if (cls == null || !Service::class.java.isAssignableFrom(cls)) {
            println("[run] service outside the app: ${describe(intent)}"); return
        }
        val controller = services.getOrPut(cls.name) {
            println("[run] service ${cls.simpleName} created")
            Robolectric.buildService(cls.asSubclass(Service::class.java), intent).create()
        }
        controller.withIntent(intent).startCommand(0, 1)
    }

    private fun describe(intent: Intent) = listOfNotNull(
        intent.action, intent.data?.toString(), intent.component?.shortClassName,
        intent.getCharSequenceExtra(Intent.EXTRA_TEXT)?.let { "text \"$it\"" },
    ).joinToString(" ")

    /**
     * Runs the main looper for [ms] of virtual time in 10 ms steps that let as much real time pass (after the
     * first 5 s, one tenth as much), so server replies and image loads on background threads land on screen as
     * they would on a device. Toasts and new dialogs are printed as they show.
     */
    private fun settle(ms: Long) {
        var t = 0L
        while (t < ms) {
            val step = if (t < 5000) 10L else 100L
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
            Thread.sleep(10)
            t += step
            report()
        }
    }

    private fun report() {
        while (toasts < ShadowToast.shownToastCount()) {
            toasts = ShadowToast.shownToastCount()
            println("[run] toast: ${ShadowToast.getTextOfLatestToast()}")
        }
        for ((player, was) in players) {
            val shadow = shadowOf(player)
            if (shadow.state == was) continue
            players[player] = shadow.state
            val sound = "res/raw/" + app.resources.getResourceEntryName(shadow.sourceResId)
            if (shadow.state == ShadowMediaPlayer.State.STARTED) println("[run] sound: $sound plays" + if (player.isLooping) " (looping)" else "")
            else if (was == ShadowMediaPlayer.State.STARTED) println("[run] sound: $sound stops")
        }
        // the host draws no web pages: the address that a WebView of the front screen loads is printed
        stack.lastOrNull()?.let { views(it.activity.window.decorView) }?.filterIsInstance<WebView>()
            ?.mapNotNull { shadowOf(it).lastLoadedUrl }?.filter { pagesSeen.add(it) }?.forEach { println("[run] web page: $it") }
        stack.lastOrNull()?.let { shadowOf(it.activity).lastRequestedPermission }?.takeIf { seenRequests.add(it) }?.let {
            println("[run] permission asked: ${it.requestedPermissions.joinToString()} (answer with grant or deny)")
        }
        for (dialog in ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing || dialog in dialogsSeen) continue
            val texts = views(dialog.window!!.decorView).filterIsInstance<TextView>().filter { it.isShown && it.text.isNotBlank() }
            dialogsSeen += dialog
            println("[run] dialog: " + texts.joinToString(" | ") { it.text.toString().replace('\n', ' ') }.ifEmpty { "(no text: a progress dialog)" })
        }
    }

    /**
     * One user step on the front activity (or a dialog shown over it); IDs are resource id names of the app and
     * #N picks the Nth view with that id (from 1):
     * click:ID[#N], type:ID[#N]=text, tap:TEXT, seat:NAME, select:ID=TEXT, date:YYYY-MM-DD|+DAYS, page:ID=N, otp:MOBILE,
     * notification, grant, deny, link:URI, google:EMAIL, back, wait:MS.
     */
    private fun act(activity: Activity, step: String) {
        println("[run] step $step")
        val (verb, arg) = step.split(':', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
        when (verb) {
            "click" -> view(activity, arg).performClick()
            "type" -> (view(activity, arg.substringBefore('=')) as TextView).text = arg.substringAfter('=')
            "tap" -> tap(activity, arg)
            "seat" -> roots(activity).flatMap { views(it) }.firstOrNull { v ->
                v.isShown && v.tag?.toString()?.split(',')?.first()?.trim() == arg
            }?.performClick() ?: error("no seat $arg on ${activity.javaClass.simpleName}")
            "select" -> select(view(activity, arg.substringBefore('=')) as AdapterView<*>, arg.substringAfter('='))
            "date" -> {
                // YYYY-MM-DD, or +N: N days from today
                val day = if (arg.startsWith("+")) java.time.LocalDate.now().plusDays(arg.drop(1).toLong()) else java.time.LocalDate.parse(arg)
                val (y, m, d) = Triple(day.year, day.monthValue, day.dayOfMonth)
                val picker = dialogs(activity).filterIsInstance<DatePickerDialog>().lastOrNull() ?: error("no date picker shown")
                picker.updateDate(y, m - 1, d)
                picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            }
            "page" -> {
                val page = arg.substringAfter('=').toInt() - 1
                when (val pager = view(activity, arg.substringBefore('='))) {
                    is ViewPager -> pager.currentItem = page
                    is ViewPager2 -> pager.currentItem = page
                    else -> error("${arg.substringBefore('=')} is no ViewPager")
                }
            }
            "otp" -> {
                // what a user reads in the SMS that the stand-in server "sent" (its console shows it too)
                val code = server.store().issuedOtp(arg) ?: error("no OTP was sent to $arg")
                code.forEachIndexed { i, c -> (view(activity, "otpEdit${i + 1}") as TextView).text = c.toString() }
            }
            "notification" -> {
                val nm = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val last = shadowOf(nm).allNotifications.lastOrNull() ?: error("no notification posted")
                println("[run] notification: ${last.extras.getCharSequence("android.title")} — ${last.extras.getCharSequence("android.text")}")
                last.contentIntent?.send() ?: println("[run] the notification opens nothing")
            }
            "grant", "deny" -> {
                val request = shadowOf(activity).lastRequestedPermission?.takeIf { answered.add(it) } ?: error("no permission request shown")
                val perms = request.requestedPermissions
                if (verb == "grant") shadowOf(app).grantPermissions(*perms) else shadowOf(app).denyPermissions(*perms)
                val result = if (verb == "grant") PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
                activity.onRequestPermissionsResult(request.requestCode, perms, IntArray(perms.size) { result })
            }
            // a link tapped while the app runs
            "link" -> push(ShadowActivity.IntentForResult(link(arg), -1))
            // Google's sign-in screen, answered with that account (under the extra that the sign-in result is read from)
            "google" -> {
                val (from, request) = outside?.takeIf { it.second.intent.action == "com.google.android.gms.auth.GOOGLE_SIGN_IN" }
                    ?: error("no Google sign-in screen shown")
                outside = null
                val account = GoogleSignInAccount.fromAccount(android.accounts.Account(arg, "com.google"))
                shadowOf(from).callOnActivityResult(request.requestCode, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
            }
            "back" -> dialogs(activity).lastOrNull()?.onBackPressed() ?: activity.onBackPressed()
            "wait" -> settle(arg.toLong())
            else -> error("unknown step $step")
        }
    }

    /** Taps what shows [text] (or has it as content description), as a finger would: its clickable row or control. */
    private fun tap(activity: Activity, text: String) {
        fun shows(v: View, exact: Boolean): Boolean {
            val seen = listOfNotNull((v as? TextView)?.text?.toString(), v.contentDescription?.toString()).map { it.trim() }
            return seen.any { if (exact) it.equals(text, true) else it.contains(text, true) }
        }
        val candidates = roots(activity).flatMap { views(it) }.filter { it.isShown && it.width > 0 && it.height > 0 }
        val target = candidates.firstOrNull { shows(it, true) } ?: candidates.firstOrNull { shows(it, false) }
            ?: error("nothing shows \"$text\" on ${activity.javaClass.simpleName}")
        target.requestRectangleOnScreen(android.graphics.Rect(0, 0, target.width, target.height), true) // scrolled into sight first
        var v: View = target
        while (true) {
            val parent = v.parent
            when {
                v.isClickable -> { v.performClick(); return }
                parent is AdapterView<*> -> {
                    val position = parent.getPositionForView(v)
                    parent.performItemClick(v, position, parent.getItemIdAtPosition(position)); return
                }
                parent is RecyclerView -> { v.performClick(); return }
                parent is View -> v = parent
                else -> { target.performClick(); return }
            }
        }
    }

    /** Picks the item of a Spinner (or other AdapterView) that shows [text]. */
    private fun select(list: AdapterView<*>, text: String) {
        val adapter = list.adapter
        val index = (0 until adapter.count).firstOrNull { i ->
            val shown = views(adapter.getView(i, null, list as ViewGroup)).filterIsInstance<TextView>().map { it.text.toString().trim() }
            (shown + adapter.getItem(i).toString()).any { it.equals(text, true) }
        } ?: error("no item \"$text\" in ${list.javaClass.simpleName}")
        list.setSelection(index)
    }

    /** The view with id name [name], or with "#N" the Nth of them (shown ones first), in the window in front. */
    private fun view(activity: Activity, name: String): View {
        val id = activity.resources.getIdentifier(name.substringBefore('#'), "id", activity.packageName)
        val all = roots(activity).flatMap { views(it) }.filter { it.id == id && id != 0 }
        val n = name.substringAfter('#', "1").toInt()
        return all.filter { it.isShown }.plus(all.filter { !it.isShown }).getOrNull(n - 1)
            ?: error("no view with id $name on ${activity.javaClass.simpleName}")
    }

    /** The window a user can touch: the dialog shown last over [activity] (it keeps the screen under it), else the activity. */
    private fun roots(activity: Activity): List<View> = listOf(dialogs(activity).lastOrNull()?.window?.decorView ?: activity.window.decorView)

    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Draws the front activity's window (and any dialog shown over it) into a bitmap and writes a PNG. */
    private fun snap(what: String) {
        val activity = front()
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        dialogs(activity).forEach { drawOver(canvas, it) }
        val file = File(dir, "%03d-%s-%s.png".format(++shots, activity.javaClass.simpleName, what))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("[run] saved ${file.path} (${bitmap.width}x${bitmap.height})")
    }

    /** The dialogs showing over this activity (not those of an activity under it). */
    private fun dialogs(activity: Activity) = ShadowDialog.getShownDialogs().filter { dialog ->
        dialog.isShowing && generateSequence(dialog.context) { (it as? android.content.ContextWrapper)?.baseContext }.any { it === activity }
    }

    /** Draws a dialog where the phone puts it: centred, or at the top or bottom that its window's gravity asks for. */
    private fun drawOver(canvas: Canvas, dialog: Dialog) {
        val view = dialog.window!!.decorView
        val y = when (dialog.window!!.attributes.gravity and android.view.Gravity.VERTICAL_GRAVITY_MASK) {
            android.view.Gravity.TOP -> 0
            android.view.Gravity.BOTTOM -> canvas.height - view.height
            else -> (canvas.height - view.height) / 2
        }
        // the phone dims the screen behind a dialog that asks for it
        val attributes = dialog.window!!.attributes
        if (attributes.flags and android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) {
            canvas.drawColor(android.graphics.Color.argb((attributes.dimAmount * 255).toInt(), 0, 0, 0))
        }
        canvas.save()
        canvas.translate(((canvas.width - view.width) / 2).toFloat(), y.toFloat())
        view.draw(canvas)
        canvas.restore()
    }
}
