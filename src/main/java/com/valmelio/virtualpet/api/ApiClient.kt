/*
 * Lazily builds one Retrofit ApiService and reuses it; init must run first, or the getter throws.
 * Requests pass the interceptors in the order they were added: attach the stored token, scan
 * successful replies for a 401 code and send the user to login, then log headers with the token
 * hidden. The redirect flag keeps expiry handling from repeating.
 */
package com.valmelio.virtualpet.api

import android.content.Context
import android.content.Intent
import com.valmelio.virtualpet.ui.LoginActivity
import com.valmelio.virtualpet.utils.AppConfig
import com.valmelio.virtualpet.utils.TokenManager
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {
    private var apiServiceInstance: ApiService? = null
    private var appContext: Context? = null
    /**
     * Set while a login redirect is running, so several expired replies arriving together open the
     * login screen only once.
     */
    @Volatile
    private var isRedirecting = false

    /**
     * 初始化ApiClient
     */
    fun init(context: Context) {
        appContext = context.applicationContext
    }

    val apiService: ApiService
        get() {
            if (apiServiceInstance == null) {
                if (appContext == null) {
                    throw IllegalStateException("ApiClient未初始化，请先调用init()")
                }

                // 为请求附加 X-Token 请求头
                val tokenInterceptor = Interceptor { chain ->
                    val originalRequest = chain.request()
                    val token = TokenManager.getToken()
                    val requestBuilder = originalRequest.newBuilder()
                    // With an empty token no X-Token header is added, so calls before login go out
                    // without it.
                    if (token.isNotEmpty()) {
                        requestBuilder.header("X-Token", token)
                    }
                    chain.proceed(requestBuilder.build())
                }

                // 401拦截器：检测Token过期，自动跳转登录页
                val authInterceptor = Interceptor { chain ->
                    val request = chain.request()
                    val response = chain.proceed(request)

                    // Only 2xx replies are scanned; other statuses pass through unchanged.
                    if (response.isSuccessful) {
                        try {
                            // peekBody copies up to 1024 bytes without consuming the body, so
                            // Retrofit still reads all of it; a 401 code placed past that point is
                            // missed.
                            val peekBody = response.peekBody(1024)
                            val bodyStr = peekBody.string()
                            if (bodyStr.contains("\"code\":401") || bodyStr.contains("\"code\": 401")) {
                                handleTokenExpired()
                            }
                        } catch (e: Exception) {
                            // 忽略
                        }
                    }
                    // The response is returned even after a redirect, so the caller still receives
                    // the 401 body.
                    response
                }

                // Added last, so it logs the request after X-Token has been set, and redactHeader
                // hides that value.
                val loggingInterceptor = HttpLoggingInterceptor().apply {
                    // 只记录请求行和请求头：请求体含密码，响应体含Token
                    level = HttpLoggingInterceptor.Level.HEADERS
                    redactHeader("X-Token")
                }

                val okHttpClient = OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(tokenInterceptor)
                    .addInterceptor(authInterceptor)
                    .addInterceptor(loggingInterceptor)
                    .build()

                // 系统属性 virtualpet.api.base_url 可将应用指向另一台服务器（如本机的后端替身）
                val baseUrl = System.getProperty("virtualpet.api.base_url", AppConfig.API_BASE_URL).trimEnd('/') + "/"
                // The base URL always ends in exactly one slash, as Retrofit requires; a value
                // ending in "//" is cut to one.
                val retrofit = Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()

                apiServiceInstance = retrofit.create(ApiService::class.java)
            }
            return apiServiceInstance!!
        }

    private fun handleTokenExpired() {
        if (isRedirecting) return
        isRedirecting = true
        TokenManager.logout()
        val ctx = appContext
        if (ctx != null) {
            val intent = Intent(ctx, LoginActivity::class.java).apply {
                // NEW_TASK is required when starting an activity from the application context;
                // CLEAR_TASK drops the existing back stack.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            intent.putExtra("token_expired", true)
            ctx.startActivity(intent)
        }
        // After one second the flag clears, so a later expiry can redirect again.
        Thread {
            Thread.sleep(1000)
            isRedirecting = false
        }.start()
    }
}
