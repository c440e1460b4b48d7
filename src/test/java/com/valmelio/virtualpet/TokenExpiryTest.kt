/*
 * Checks that a code-401 answer during a session logs the child out and opens login in a cleared
 * task, marked token_expired.
 */
package com.valmelio.virtualpet

import android.content.Intent
import com.valmelio.virtualpet.databinding.FragmentHomeBinding
import com.valmelio.virtualpet.ui.LoginActivity
import com.valmelio.virtualpet.utils.TokenManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class TokenExpiryTest : AppTest() {

    @Test
    fun anAnswerWithCode401LogsOutAndOpensLogin() {
        val home = FragmentHomeBinding.bind(fragment(logInAsChild(0).get(), "homeFragment").requireView())
        waitFor { home.tvPetName.text.isNotEmpty() }
        // The app ignores a second 401 within a second of another (one from an earlier test).
        Thread.sleep(1100)
        // After this restart, the token the app holds is no longer accepted, so the tap on the pet
        // below gets code 401.
        restartBackend { it }
        home.ivPet.performClick()
        val login = nextStarted()
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertTrue(login.getBooleanExtra("token_expired", false))
        // FLAG_ACTIVITY_CLEAR_TASK drops the old screens, so back cannot return to the logged-out
        // session.
        assertTrue(login.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertFalse(TokenManager.isLoggedIn())
    }
}
