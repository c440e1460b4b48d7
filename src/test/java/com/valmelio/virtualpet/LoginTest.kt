package com.valmelio.virtualpet

import android.content.Intent
import com.valmelio.virtualpet.databinding.ActivityLoginBinding
import com.valmelio.virtualpet.ui.ChildLoginActivity
import com.valmelio.virtualpet.ui.LoginActivity
import com.valmelio.virtualpet.ui.MainActivity
import com.valmelio.virtualpet.ui.RegisterActivity
import com.valmelio.virtualpet.utils.TokenManager
import java.util.logging.Handler
import java.util.logging.Level
import java.util.logging.LogRecord
import java.util.logging.Logger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * Covers the parent login screen. The cases are a good sign-in with the tokens and parent details
 * it stores, local checks on empty fields, a server refusal, the route taken when a child is
 * already chosen, the register link and the expired-session notice. One test captures the HTTP
 * client's log during a full child sign-in and checks that neither the password nor either token
 * appears in it.
 */
class LoginTest : AppTest() {

    private fun loginScreen(): Pair<LoginActivity, ActivityLoginBinding> {
        val login = open<LoginActivity>(start())
        return login to ActivityLoginBinding.bind(login.content)
    }

    @Test
    fun parentLogsInAndGoesToChildChoice() {
        val next = logIn()
        assertEquals(ChildLoginActivity::class.java.name, next.component!!.className)
        assertNotEquals("", TokenManager.getToken())
        // Right after the parent signs in, the active token is the parent token; choosing a child
        // replaces it later.
        assertEquals(TokenManager.getToken(), TokenManager.getParentToken())
        assertEquals(1L, TokenManager.getParentId())
        assertEquals("mama", TokenManager.getParentUsername())
        assertEquals("小明妈妈", TokenManager.getParentNickname())
    }

    @Test
    fun passwordAndTokensStayOutOfTheHttpLog() {
        val log = StringBuilder()
        val logger = Logger.getLogger("okhttp3.OkHttpClient")
        val handler = object : Handler() {
            override fun publish(record: LogRecord) { log.appendLine(record.message) }
            override fun flush() {}
            override fun close() {}
        }
        // AppTest holds this logger at WARNING. Lowering it to INFO and detaching the parent
        // handlers sends every logged line into the local buffer only. The finally block restores
        // both settings, so later tests stay quiet.
        logger.level = Level.INFO
        logger.useParentHandlers = false
        logger.addHandler(handler)
        try {
            logInAsChild(0)
        } finally {
            logger.removeHandler(handler)
            logger.useParentHandlers = true
            logger.level = Level.WARNING
        }
        // The child_login request must appear, which shows the capture worked. The password 123456
        // and both tokens must not appear.
        assertTrue(log.contains("action=child_login"))
        listOf("123456", TokenManager.getParentToken(), TokenManager.getToken()).forEach { assertFalse(it, log.contains(it)) }
    }

    @Test
    fun emptyFieldsAreRefusedBeforeAnyRequest() {
        val (login, binding) = loginScreen()
        binding.btnLogin.performClick()
        assertEquals("请输入用户名", toast())
        binding.etUsername.setText("mama")
        binding.btnLogin.performClick()
        assertEquals("请输入密码", toast())
        // The button stays enabled and no activity starts, so both checks ran before any request
        // was sent.
        assertTrue(binding.btnLogin.isEnabled)
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun wrongCredentialsShowTheServerMessage() {
        val (_, binding) = loginScreen()
        binding.etUsername.setText("mama")
        binding.etPassword.setText("000000")
        binding.btnLogin.performClick()
        waitForToast("用户名或密码错误")
        // A refused login stores no token and leaves the button usable.
        assertEquals("", TokenManager.getToken())
        assertTrue(binding.btnLogin.isEnabled)
    }

    @Test
    fun withChildAlreadyChosenLoginOpensMain() {
        start()
        // With a child already saved, the same login goes straight to MainActivity instead of the
        // child choice screen.
        TokenManager.saveChildInfo(1, "小明")
        assertEquals(MainActivity::class.java.name, logIn().component!!.className)
    }

    @Test
    fun goRegisterOpensRegistration() {
        val (_, binding) = loginScreen()
        binding.tvGoRegister.performClick()
        assertEquals(RegisterActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun expiredNoticeShowsWhenAsked() {
        start()
        // The notice appears only when the intent carries token_expired set to true.
        open<LoginActivity>(Intent(app, LoginActivity::class.java).putExtra("token_expired", true))
        assertEquals("登录已过期，请重新登录", toast())
    }
}
