package com.valmelio.virtualpet

import com.valmelio.virtualpet.ui.ChildLoginActivity
import com.valmelio.virtualpet.ui.LoginActivity
import com.valmelio.virtualpet.ui.MainActivity
import com.valmelio.virtualpet.utils.TokenManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class StartTest : AppTest() {

    @Test
    fun withoutTokenOpensLogin() {
        val next = start()
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        assertFalse(next.getBooleanExtra("token_expired", false))
    }

    @Test
    fun acceptedTokenOpensChildChoiceThenMain() {
        open<ChildLoginActivity>(logIn())
        assertEquals(ChildLoginActivity::class.java.name, start().component!!.className)
        TokenManager.saveChildInfo(1, "小明")
        assertEquals(MainActivity::class.java.name, start().component!!.className)
    }

    @Test
    fun rejectedTokenLogsOutWithExpiredNotice() {
        start()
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
        backend.stop()
        assertEquals(MainActivity::class.java.name, start().component!!.className)
    }
}
