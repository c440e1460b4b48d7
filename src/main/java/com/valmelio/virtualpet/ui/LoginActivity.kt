/*
 * Signs a parent in and routes them onward. onCreate inflates the view binding and wires the
 * buttons. The login button trims and checks both fields, then calls the login API on an IO thread
 * inside the activity's lifecycle scope. A success reply stores the token under both the general
 * and the parent slot, plus any parent info. It then opens MainActivity or ChildLoginActivity,
 * depending on whether a child is already selected.
 */
package com.valmelio.virtualpet.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.valmelio.virtualpet.R
import com.valmelio.virtualpet.api.ApiClient
import com.valmelio.virtualpet.databinding.ActivityLoginBinding
import com.valmelio.virtualpet.utils.ToastUtil
import com.valmelio.virtualpet.utils.TokenManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 登录界面（家长登录）
 */
class LoginActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before setupListeners runs, so the click handlers can use it.
     */
    private lateinit var binding: ActivityLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 检查是否因 Token 过期跳转过来
        if (intent.getBooleanExtra("token_expired", false)) {
            // A missing extra defaults to false, so this toast appears only when the launcher sets
            // token_expired to true.
            ToastUtil.showShort(this, "登录已过期，请重新登录")
        }

        setupListeners()
    }

    /**
     * 设置按钮点击事件
     */
    private fun setupListeners() {
        // 登录按钮
        binding.btnLogin.setOnClickListener {
            handleLogin()
        }

        // 去注册
        binding.tvGoRegister.setOnClickListener {
            startActivity(Intent(this, RegisterActivity::class.java))
        }
    }

    /**
     * 处理登录请求
     */
    private fun handleLogin() {
        // Both fields are trimmed, so a password made only of spaces counts as empty.
        val username = binding.etUsername.text.toString().trim()
        val password = binding.etPassword.text.toString().trim()

        // 校验输入
        if (username.isEmpty()) {
            ToastUtil.showShort(this, R.string.please_input_username)
            return
        }
        if (password.isEmpty()) {
            ToastUtil.showShort(this, R.string.please_input_password)
            return
        }

        // Disabling the button before the launch stops repeated taps from starting a second
        // request while one is running.
        showLoading(true)
        lifecycleScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    ApiClient.apiService.login(
                        username = username,
                        password = password
                    )
                }

                // Both checks are needed: an HTTP 2xx reply still counts as failure unless the
                // body code is 200.
                if (response.isSuccessful && response.body()?.code == 200) {
                    val data = response.body()!!.data
                    // A missing or non-string token becomes an empty string, which skips saving
                    // the token.
                    val token = data?.get("token") as? String ?: ""

                    // 保存 Token
                    if (token.isNotEmpty()) {
                        TokenManager.saveToken(token)
                        TokenManager.saveParentToken(token)
                    }

                    // 保存家长信息
                    @Suppress("UNCHECKED_CAST")
                    val userInfo = data?.get("user_info") as? Map<String, Any?>
                    if (userInfo != null) {
                        // The id is accepted as any Number and converted, so 12.0 becomes 12L; a
                        // missing id becomes 0.
                        val userId = (userInfo["id"] as? Number)?.toLong() ?: 0L
                        val parentUsername = userInfo["username"] as? String ?: ""
                        val nickname = userInfo["nickname"] as? String ?: ""
                        TokenManager.saveParentInfo(userId, parentUsername, nickname)
                    }

                    ToastUtil.showShort(this@LoginActivity, R.string.login_success)

                    // 登录成功后跳转到孩子登录界面或主界面
                    navigateToChildLogin()
                } else {
                    // On an HTTP error, body() is null, so the localized login_failed text is
                    // shown instead of a server message.
                    val msg = response.body()?.msg ?: getString(R.string.login_failed)
                    ToastUtil.showShort(this@LoginActivity, msg)
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so that a destroyed activity is not reported as a
                // server error.
                if (e is CancellationException) throw e
                ToastUtil.showShort(this@LoginActivity, R.string.server_error)
            } finally {
                // Runs on success, failure and cancellation alike, so the button is always
                // re-enabled.
                showLoading(false)
            }
        }
    }

    /**
     * 跳转到孩子登录界面或主界面
     */
    private fun navigateToChildLogin() {
        // 如果已经选择了孩子，直接跳转到主界面
        val intent = if (TokenManager.isChildSelected()) {
            Intent(this, MainActivity::class.java)
        } else {
            Intent(this, ChildLoginActivity::class.java)
        }
        startActivity(intent)

        // Finishing removes the login screen from the back stack, so Back does not return to it.
        finish()
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /**
     * 显示/隐藏加载状态
     */
    private fun showLoading(isLoading: Boolean) {
        binding.btnLogin.isEnabled = !isLoading
        binding.btnLogin.alpha = if (isLoading) 0.5f else 1.0f
        binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
    }
}
