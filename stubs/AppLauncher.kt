/*
 * Launcher for the app on its host, Robolectric, which stands in for the device and its home
 * screen; it is no test and checks nothing. It starts the backend stand-in with stubs/data.json,
 * points the app at it through the virtualpet.api.base_url setting, starts the activity that the
 * manifest names for MAIN/LAUNCHER, and prints each screen that comes up with the texts it shows.
 *
 * Run: mvn -q test -Dtest=AppLauncher
 */
package stubs

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import java.time.Duration
import java.util.logging.Level
import java.util.logging.Logger
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AppLauncher {

    private val httpLog = Logger.getLogger("okhttp3.OkHttpClient").apply { level = Level.WARNING }

    @Test
    fun launch() {
        val backend = PetBackendStub(File("stubs/data.json"))
        backend.start()
        System.setProperty("virtualpet.api.base_url", "http://127.0.0.1:${backend.port}/api")
        val app = RuntimeEnvironment.getApplication()
        val home = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val target = app.packageManager.resolveActivity(home, 0)!!.activityInfo
        var intent: Intent? = home.setClassName(target.packageName, target.name)
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            // Up to 3 s of the app's time, and as long in real time for its requests
            var next: Intent? = null
            for (step in 1..30) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                next = shadowOf(app).nextStartedActivity
                if (next != null) break
                Thread.sleep(100)
            }
            println("== ${type.simpleName}")
            printTexts(activity.window.decorView)
            ShadowToast.getTextOfLatestToast()?.let { println("   (toast) $it") }
            intent = next
        }
        backend.stop()
    }

    private fun printTexts(view: View) {
        if (!view.isShown) return
        if (view is TextView) {
            val hint = view.hint?.let { " [$it]" } ?: ""
            if (view.text.isNotEmpty() || hint.isNotEmpty()) println("   ${view.text}$hint")
        }
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
