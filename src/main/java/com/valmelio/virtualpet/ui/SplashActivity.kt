/*
 * Shows the splash layout, initialises ApiClient and TokenManager, and checks the login state
 * after a 1.5-second delay on the main thread. With no stored login it goes straight to the login
 * screen. Otherwise it verifies the token on the IO dispatcher. A valid token leads to
 * navigateToNext. A rejected token is cleared, and the login screen opens with a "token_expired"
 * extra. A network failure falls back to the local state.
 */
package com.valmelio.virtualpet.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.valmelio.virtualpet.R
import com.valmelio.virtualpet.api.ApiClient
import com.valmelio.virtualpet.utils.TokenManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 启动页
 * 检查登录状态
 */
class SplashActivity : AppCompatActivity() {

    /**
     * The handler is bound to the main looper, so the delayed check runs on the UI thread, where
     * it can start activities.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // 初始化ApiClient（传入context）
        ApiClient.init(this)
        // Both are initialised before the delayed check, which reads TokenManager and calls
        // ApiClient.apiService.
        TokenManager.init(this)

        // 延迟1.5秒后检查登录状态
        handler.postDelayed({
            checkLoginState()
        }, 1500)
    }

    private fun checkLoginState() {
        if (!TokenManager.isLoggedIn()) {
            goToLogin()
            return
        }

        // 验证Token是否有效
        lifecycleScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    ApiClient.apiService.verifyToken()
                }
                // This uses the same rule as registration: an HTTP success plus a body code of
                // 200.
                if (response.isSuccessful && response.body()?.code == 200) {
                    // Token有效，跳转主界面或子账号选择页
                    navigateToNext()
                } else {
                    // Token无效，清除并跳转登录页
                    TokenManager.logout()
                    goToLogin(tokenExpired = true)
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so that leaving the screen does not trigger navigation
                // from the fallback.
                if (e is CancellationException) throw e
                // 网络异常，按本地状态直接进入下一页
                navigateToNext()
            }
        }
    }

    private fun navigateToNext() {
        // A selected child leads to MainActivity, otherwise the user goes to ChildLoginActivity to
        // pick one.
        val intent = if (TokenManager.isChildSelected()) {
            Intent(this, MainActivity::class.java)
        } else {
            Intent(this, ChildLoginActivity::class.java)
        }
        startActivity(intent)
        // Finishing removes the splash from the back stack, so pressing back does not return to
        // it.
        finish()
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    private fun goToLogin(tokenExpired: Boolean = false) {
        val intent = Intent(this, LoginActivity::class.java)
        if (tokenExpired) {
            // The extra is added only on expiry, so a normal logged-out start carries no extra.
            intent.putExtra("token_expired", true)
        }
        startActivity(intent)
        finish()
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /**
     * Passing null clears every pending callback on this handler, including the delayed check.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 离开启动页后不再跳转
        handler.removeCallbacksAndMessages(null)
    }
}
