package com.valmelio.virtualpet

import android.view.View
import com.valmelio.virtualpet.databinding.ActivityRegisterBinding
import com.valmelio.virtualpet.ui.ChildLoginActivity
import com.valmelio.virtualpet.ui.LoginActivity
import com.valmelio.virtualpet.ui.RegisterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/**
 * Tests the registration screen reached from the login screen's register link. The cases are a new
 * parent registering and then signing in, the order of the local field checks, a taken username
 * and going back. openRegister() stores the activity and its binding in fields that fill() and the
 * tests use.
 */
class RegisterTest : AppTest() {

    private lateinit var register: RegisterActivity
    private lateinit var binding: ActivityRegisterBinding

    private fun openRegister() {
        open<LoginActivity>(start()).view<View>(R.id.tvGoRegister).performClick()
        register = open(nextStarted())
        binding = ActivityRegisterBinding.bind(register.content)
    }

    private fun fill(username: String, nickname: String, phone: String, password: String, confirm: String) {
        binding.etUsername.setText(username)
        binding.etNickname.setText(nickname)
        binding.etPhone.setText(phone)
        binding.etPassword.setText(password)
        binding.etConfirmPassword.setText(confirm)
    }

    @Test
    fun newParentRegistersAndCanLogIn() {
        openRegister()
        fill("papa", "小明爸爸", "13900000000", "secret1", "secret1")
        binding.btnRegister.performClick()
        waitForToast("注册成功，请登录")
        assertTrue(register.isFinishing)
        // The new account works right away: signing in with it leads to the child choice screen.
        assertEquals(ChildLoginActivity::class.java.name, logIn("papa", "secret1").component!!.className)
    }

    @Test
    fun checksRunInFieldOrderWithOneToastPerTap() {
        openRegister()
        // Each step fills all five fields so that only the earliest failing check trips. The
        // 5-character password 12345 fails the length check before the two passwords are compared.
        val steps = listOf(
            listOf("", "", "", "", "") to "请输入用户名",
            listOf("papa", "", "", "", "") to "请输入昵称",
            listOf("papa", "爸爸", "", "", "") to "请输入手机号",
            listOf("papa", "爸爸", "139", "12345", "12345") to "请输入密码（至少6位）",
            listOf("papa", "爸爸", "139", "123456", "1234567") to "两次输入的密码不一致"
        )
        steps.forEachIndexed { index, (fields, message) ->
            fill(fields[0], fields[1], fields[2], fields[3], fields[4])
            binding.btnRegister.performClick()
            assertEquals(message, toast())
            // The shown-toast count grows by exactly one per tap, so each tap stops at its first
            // failed check with a single message.
            assertEquals(index + 1, ShadowToast.shownToastCount())
        }
        assertFalse(register.isFinishing)
    }

    @Test
    fun takenUsernameShowsTheServerMessage() {
        openRegister()
        fill("mama", "另一个妈妈", "13900000000", "123456", "123456")
        binding.btnRegister.performClick()
        waitForToast("用户名已存在")
        // A server refusal shows its message and keeps the screen open.
        assertFalse(register.isFinishing)
    }

    @Test
    fun goLoginCloses() {
        openRegister()
        binding.tvGoLogin.performClick()
        assertTrue(register.isFinishing)
    }
}
