/*
 * Checks where the splash screen sends the user at start-up, based on the saved login state and
 * the server's answer to it. Each test either advances the main looper's clock or calls the shared
 * start() helper. It then reads the class name and the token_expired extra of the next started
 * activity.
 */
package com.valmelio.virtualpet

import android.os.Looper
import com.valmelio.virtualpet.ui.ChildLoginActivity
import com.valmelio.virtualpet.ui.LoginActivity
import com.valmelio.virtualpet.ui.MainActivity
import com.valmelio.virtualpet.ui.SplashActivity
import com.valmelio.virtualpet.utils.TokenManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class StartTest : AppTest() {

    @Test
    fun withoutTokenOpensLoginAfterOneAndAHalfSeconds() {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Idling 1400 ms and then 100 ms more pins the redirect to the 1500 ms mark: nothing may
        // start before it, and login must have started once it is reached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400))
        assertNull(shadowOf(app).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val next = nextStarted()
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        assertFalse(next.getBooleanExtra("token_expired", false))
    }

    @Test
    fun acceptedTokenOpensChildChoiceThenMain() {
        open<ChildLoginActivity>(logIn())
        assertEquals(ChildLoginActivity::class.java.name, start().component!!.className)
        // Saving a child on top of the accepted login turns the next start from the child choice
        // screen into the main screen.
        TokenManager.saveChildInfo(1, "小明")
        assertEquals(MainActivity::class.java.name, start().component!!.className)
    }

    @Test
    fun rejectedTokenLogsOutWithExpiredNotice() {
        start()
        // The server must refuse this token. The test then expects the saved login to be cleared
        // and the login intent to carry token_expired = true.
        TokenManager.saveToken("forged")
        TokenManager.saveChildInfo(1, "小明")
        val next = start()
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("token_expired", false))
        assertFalse(TokenManager.isLoggedIn())
    }

    @Test
    fun unreachableServerFollowsSavedState() {
        start()
        TokenManager.saveToken("saved")
        TokenManager.saveChildInfo(1, "小明")
        // With the server stopped, the saved token and child decide alone, so start still reaches
        // the main screen.
        backend.stop()
        assertEquals(MainActivity::class.java.name, start().component!!.className)
    }
}
