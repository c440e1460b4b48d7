/*
 * Collects the registration fields, checks them locally in a fixed order, and then sends them to
 * the server from a coroutine tied to the activity's lifecycle, with the network call on the IO
 * dispatcher. showLoading is called with true before the request and with false in the finally
 * block, so the button and progress bar always return to normal. A successful registration
 * finishes the activity and returns to the previous screen. The "go login" link also just
 * finishes, using a reversed slide animation.
 */
package com.valmelio.virtualpet.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.valmelio.virtualpet.R
import com.valmelio.virtualpet.api.ApiClient
import com.valmelio.virtualpet.databinding.ActivityRegisterBinding
import com.valmelio.virtualpet.utils.ToastUtil
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 注册页面
 */
class RegisterActivity : AppCompatActivity() {

    /**
     * This is assigned in onCreate before setupListeners runs, so every click handler can read it
     * safely.
     */
    private lateinit var binding: ActivityRegisterBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRegisterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupListeners()
    }

    private fun setupListeners() {
        binding.btnRegister.setOnClickListener { handleRegister() }
        binding.tvGoLogin.setOnClickListener {
            finish()
            // Calling this right after finish() makes the page slide back the opposite way to how
            // screens slide in elsewhere.
            overridePendingTransition(R.anim.slide_out_left, R.anim.slide_in_right)
        }
    }

    private fun handleRegister() {
        // All five fields are trimmed, so whitespace-only input counts as empty, and spaces around
        // the password are dropped before the password is compared and sent.
        val username = binding.etUsername.text.toString().trim()
        val nickname = binding.etNickname.text.toString().trim()
        val phone = binding.etPhone.text.toString().trim()
        val password = binding.etPassword.text.toString().trim()
        val confirmPassword = binding.etConfirmPassword.text.toString().trim()

        // The checks stop at the first failure, so at most one toast appears for each tap.
        if (username.isEmpty()) {
            ToastUtil.showShort(this, R.string.please_input_username)
            return
        }
        if (nickname.isEmpty()) {
            ToastUtil.showShort(this, R.string.please_input_nickname)
            return
        }
        if (phone.isEmpty()) {
            ToastUtil.showShort(this, R.string.please_input_phone)
            return
        }
        // A five-character password such as "abc12" is rejected, while a six-character one passes.
        if (password.isEmpty() || password.length < 6) {
            ToastUtil.showShort(this, R.string.hint_password)
            return
        }
        // The comparison uses trimmed values, so "secret1 " matches "secret1".
        if (password != confirmPassword) {
            ToastUtil.showShort(this, R.string.password_not_match)
            return
        }

        // The button is disabled before launching, so repeated taps cannot start a second request
        // while one is pending.
        showLoading(true)
        lifecycleScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    ApiClient.apiService.register(
                        username = username,
                        password = password,
                        phone = phone,
                        nickname = nickname
                    )
                }

                // Success needs both an HTTP success and a body code of 200. An HTTP 200 that
                // carries any other code goes to the failure branch.
                if (response.isSuccessful && response.body()?.code == 200) {
                    ToastUtil.showShort(this@RegisterActivity, R.string.register_success)
                    finish()
                } else {
                    // The local failure text is used when the body is null, as with Retrofit
                    // non-2xx responses, or when msg is null.
                    val msg = response.body()?.msg ?: getString(R.string.register_failed)
                    ToastUtil.showShort(this@RegisterActivity, msg)
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so that destroying the activity stops the coroutine
                // instead of showing a server-error toast.
                if (e is CancellationException) throw e
                ToastUtil.showShort(this@RegisterActivity, R.string.server_error)
            } finally {
                // This runs after success, failure, exception or cancellation, which re-enables
                // the button.
                showLoading(false)
            }
        }
    }

    private fun showLoading(isLoading: Boolean) {
        binding.btnRegister.isEnabled = !isLoading
        binding.btnRegister.alpha = if (isLoading) 0.5f else 1.0f
        binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
    }
}
