package com.valmelio.virtualpet

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valmelio.virtualpet.ui.SplashActivity
import java.io.File
import java.time.Duration
import java.util.logging.Level
import java.util.logging.Logger
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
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

    @Before
    fun startBackend() {
        backend = PetBackendStub(File("stubs/data.json"), port)
        backend.start()
        port = backend.port
        System.setProperty("virtualpet.api.base_url", "http://127.0.0.1:$port/api")
    }

    @After
    fun stopBackend() = backend.stop()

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

    protected fun <T : Activity> open(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    protected fun waitFor(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        fail("timed out")
    }

    protected fun waitForToast(text: String) = waitFor { ShadowToast.getTextOfLatestToast() == text }

    /** Signs the example parent in through the login screen and returns what it opened. */
    protected fun logIn(username: String = "mama", password: String = "123456"): Intent {
        val login = open<Activity>(start())
        login.view<TextView>(R.id.etUsername).text = username
        login.view<TextView>(R.id.etPassword).text = password
        login.view<View>(R.id.btnLogin).performClick()
        return nextStarted()
    }

    /** Signs in and picks the child at [position] on the child choice screen; returns MainActivity. */
    protected fun <T : Activity> logInAsChild(position: Int = 0): T {
        val choice = open<Activity>(logIn())
        val list = choice.view<RecyclerView>(R.id.rvChildren)
        waitFor { (list.adapter?.itemCount ?: 0) > position }
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        return open(nextStarted())
    }

    protected fun <T : View> Activity.view(id: Int): T = findViewById<T>(id)!!

    protected fun texts(root: View): List<String> = when (root) {
        is TextView -> if (root.isShown) listOf(root.text.toString()) else emptyList()
        is android.view.ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }
}
