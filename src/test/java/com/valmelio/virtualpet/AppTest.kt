package com.valmelio.virtualpet

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.valmelio.virtualpet.ui.MainActivity
import com.valmelio.virtualpet.ui.SplashActivity
import com.valmelio.virtualpet.utils.TokenManager
import java.io.Closeable
import java.io.File
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.ServerSocket
import java.net.URL
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.PetBackendStub

/**
 * Runs the app from its launcher activity against a fresh backend stand-in (stubs/data.json) per
 * test, on one port for the whole run, set through the app's API address setting.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    companion object {
        private var port = 0
        // The app logs every request and answer at INFO; keep the test output to what fails.
        private val httpLog = Logger.getLogger("okhttp3.OkHttpClient").apply { level = Level.WARNING }
    }

    protected lateinit var backend: PetBackendStub
    protected val app: Application get() = RuntimeEnvironment.getApplication()
    private val hung = CopyOnWriteArrayList<Closeable>()
    private var crash: Throwable? = null

    @Before
    fun startBackend() {
        backend = PetBackendStub(File("stubs/data.json"), port)
        backend.start()
        port = backend.port
        System.setProperty("virtualpet.api.base_url", "http://127.0.0.1:$port/api")
        // An exception that nothing catches on the main thread would end the app on a device.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crash = e }
    }

    @After
    fun stopBackend() {
        backend.stop()
        hung.forEach { it.close() }
        crash?.let { throw it }
    }

    /** Starts the launcher activity, lets its 1.5 s pass and returns what it opened. */
    protected fun start(): Intent {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        return nextStarted()
    }

    /** Waits, running the main looper, until the app starts an activity, and returns its intent. */
    protected fun nextStarted(): Intent {
        var intent: Intent? = null
        waitFor { intent = shadowOf(app).nextStartedActivity; intent != null }
        return intent!!
    }

    protected fun <T : Activity> launch(intent: Intent): ActivityController<T> {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(type, intent).setup()
    }

    protected fun <T : Activity> open(intent: Intent): T = launch<T>(intent).get()

    protected fun idle() = shadowOf(Looper.getMainLooper()).idle()

    protected fun waitFor(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        fail("timed out")
    }

    /** Runs the main looper for a while, as the app's answers come in. */
    protected fun settle() = repeat(50) { idle(); Thread.sleep(10) }

    protected fun waitForToast(text: String) = waitFor { ShadowToast.getTextOfLatestToast() == text }

    /** Signs the example parent in through the login screen and returns what it opened. */
    protected fun logIn(username: String = "mama", password: String = "123456"): Intent {
        val login = open<Activity>(start())
        login.view<TextView>(R.id.etUsername).text = username
        login.view<TextView>(R.id.etPassword).text = password
        login.view<View>(R.id.btnLogin).performClick()
        return nextStarted()
    }

    /** Signs in and picks the child at [position] on the child choice screen; opens MainActivity. */
    protected fun logInAsChild(position: Int = 0): ActivityController<MainActivity> = launch(chooseChild(position))

    /** Signs in and picks the child at [position]; returns the intent for MainActivity. */
    protected fun chooseChild(position: Int = 0): Intent {
        val choice = open<Activity>(logIn())
        val list = choice.view<RecyclerView>(R.id.rvChildren)
        waitFor { (list.adapter?.itemCount ?: 0) > position }
        item(list, position).performClick()
        return nextStarted()
    }

    protected fun <T : View> Activity.view(id: Int): T = findViewById<T>(id)!!

    /** The root of the layout that the activity set as its content, for its binding class. */
    protected val Activity.content: View get() = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)

    protected fun fragment(main: AppCompatActivity, tag: String): Fragment =
        main.supportFragmentManager.findFragmentByTag(tag)!!

    /** Lays the list out and returns the view of the item at [position]. */
    protected fun item(list: RecyclerView, position: Int): View {
        list.measure(0, 0)
        list.layout(0, 0, 2000, 2000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    protected fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    protected fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /** Restarts the stand-in on its port with the example data as [edit] changes it. */
    protected fun restartBackend(edit: (String) -> String) {
        backend.stop()
        val data = File.createTempFile("data", ".json").apply { deleteOnExit() }
        data.writeText(edit(File("stubs/data.json").readText()))
        backend = PetBackendStub(data, port)
        backend.start()
    }

    /** Swaps the stand-in for a server on its port that takes each request and never answers. */
    protected fun hangBackend() {
        backend.stop()
        val server = ServerSocket(port, 50, InetAddress.getByName("127.0.0.1")).also { hung += it }
        thread(isDaemon = true) { runCatching { while (true) hung += server.accept() } }
    }

    /** Calls the stand-in directly with the app's current token, as another device would. */
    protected fun callBackend(module: String, action: String) {
        val url = URL("http://127.0.0.1:$port/api/index.php?module=$module&action=$action")
        val connection = url.openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.setRequestProperty("X-Token", TokenManager.getToken())
        connection.inputStream.use { it.readBytes() }
    }
}
