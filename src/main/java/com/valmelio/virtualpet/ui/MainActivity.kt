/*
 * Hosts three tab fragments in one container and switches between them by hiding and showing, so
 * each keeps its views and state, and shows a notification banner filled from the server. onCreate
 * adds the fragments, or recovers them after recreation, before the bottom navigation selects the
 * home tab, so switchFragment always has an activeFragment to hide. Notifications load once at
 * start and then once a minute through a main-looper Handler whose runnable reposts itself until
 * onDestroy removes it. The fetched list is stored in notificationList from an IO coroutine and
 * read by banner clicks on the UI thread.
 */
package com.valmelio.virtualpet.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.valmelio.virtualpet.R
import com.valmelio.virtualpet.api.ApiClient
import com.valmelio.virtualpet.databinding.ActivityMainBinding
import com.valmelio.virtualpet.ui.fragment.HomeFragment
import com.valmelio.virtualpet.ui.fragment.MineFragment
import com.valmelio.virtualpet.ui.fragment.TaskFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity() {

    companion object {
        /**
         * Delay in milliseconds between notification fetches; the first repeat comes this long
         * after the fetch in onCreate.
         */
        private const val REFRESH_INTERVAL = 60_000L // 1分钟
    }

    private lateinit var binding: ActivityMainBinding

    // Fragment 实例（保持状态不被销毁）；重建时取回 FragmentManager 恢复的实例
    private val homeFragment by lazy { supportFragmentManager.findFragmentByTag("homeFragment") as? HomeFragment ?: HomeFragment() }
    private val taskFragment by lazy { supportFragmentManager.findFragmentByTag("taskFragment") as? TaskFragment ?: TaskFragment() }
    private val mineFragment by lazy { supportFragmentManager.findFragmentByTag("mineFragment") as? MineFragment ?: MineFragment() }

    // 当前显示的 Fragment
    private lateinit var activeFragment: Fragment

    // 通知相关
    private var notificationList: List<Map<String, Any>> = emptyList()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Each run fetches and then reposts itself, forming a chain of fetches 60 seconds apart that
     * only stopAutoRefresh breaks.
     */
    private val refreshRunnable = object : Runnable {
        override fun run() {
            loadNotifications()
            handler.postDelayed(this, REFRESH_INTERVAL)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupFragments(savedInstanceState)
        setupBottomNavigation(savedInstanceState)
        setupNotificationBanner()
        loadNotifications()
        startAutoRefresh()
    }

    /**
     * 初始化所有 Fragment 并全部添加到 FragmentManager（保持状态）
     */
    private fun setupFragments(savedInstanceState: Bundle?) {
        // On recreation the FragmentManager has already restored all three, with the shown one
        // still shown.
        if (savedInstanceState != null) {
            // The lazy properties find the restored instances by tag, so the one not hidden is the
            // tab the user was on.
            activeFragment = listOf(homeFragment, taskFragment, mineFragment).first { !it.isHidden }
            return
        }
        activeFragment = homeFragment
        // Home is added last and is the only one left visible; the tags must match those the lazy
        // properties look up.
        supportFragmentManager.beginTransaction()
            .add(R.id.fragmentContainer, taskFragment, "taskFragment")
            .hide(taskFragment)
            .add(R.id.fragmentContainer, mineFragment, "mineFragment")
            .hide(mineFragment)
            .add(R.id.fragmentContainer, homeFragment, "homeFragment")
            .commit()
    }

    private fun setupBottomNavigation(savedInstanceState: Bundle?) {
        // Returning false for an unknown id leaves the selection unchanged.
        binding.bottomNavigation.setOnItemSelectedListener { item ->
            val targetFragment = when (item.itemId) {
                R.id.nav_tasks -> taskFragment
                R.id.nav_home -> homeFragment
                R.id.nav_mine -> mineFragment
                else -> return@setOnItemSelectedListener false
            }
            switchFragment(targetFragment)
            true
        }

        // 默认选中首页；重建时底部导航自行恢复所选的页
        if (savedInstanceState == null) binding.bottomNavigation.selectedItemId = R.id.nav_home
    }

    /**
     * 切换 Fragment：hide 当前，show 目标
     */
    private fun switchFragment(target: Fragment) {
        // Reselecting the current tab does nothing, so the same fragment is never hidden and shown
        // in one transaction.
        if (target === activeFragment) return
        supportFragmentManager.beginTransaction()
            .hide(activeFragment)
            .show(target)
            .commit()
        // Updated right away although commit runs later, so the next switch hides this fragment.
        activeFragment = target
    }

    private fun setupNotificationBanner() {
        binding.notificationContainer.setOnClickListener {
            // A tap on the container opens only the first notification; each text view also has
            // its own listener.
            if (notificationList.isNotEmpty()) {
                showNotificationDetail(notificationList.first())
            }
        }
    }

    private fun loadNotifications() {
        // A new scope is made on every call and is not tied to the activity, so the network call
        // runs on IO and every view change is posted back with runOnUiThread.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = ApiClient.apiService.getNotifications()
                // Only an HTTP success whose body code is 200 counts; any other response or an
                // exception hides the banner, and null data becomes an empty list, which also
                // hides it.
                if (response.isSuccessful && response.body()?.code == 200) {
                    val list = response.body()!!.data ?: emptyList()
                    // Set before posting to the UI, so the container click sees the new list.
                    notificationList = list
                    runOnUiThread {
                        if (list.isNotEmpty()) {
                            showNotificationBanner(list)
                        } else {
                            hideNotificationBanner()
                        }
                    }
                } else {
                    runOnUiThread { hideNotificationBanner() }
                }
            } catch (e: Exception) {
                runOnUiThread { hideNotificationBanner() }
            }
        }
    }

    private fun showNotificationBanner(notifications: List<Map<String, Any>>) {
        // Clearing first makes each minute's refresh replace the items instead of appending them.
        binding.notificationContainer.removeAllViews()

        notifications.forEachIndexed { index, notif ->
            val title = notif["title"] as? String ?: ""
            val content = notif["content"] as? String ?: ""
            // The title wins when present; for example, with an empty title and the content "Feed
            // time", the text shown is "Feed time".
            val displayText = if (title.isNotEmpty()) title else content

            val textView = TextView(this)
            textView.text = displayText
            textView.textSize = 13f
            textView.setTextColor(0xFF5D4037.toInt())
            textView.setPadding(dpToPx(12), dpToPx(6), dpToPx(12), dpToPx(6))
            textView.isSingleLine = true

            textView.setOnClickListener {
                showNotificationDetail(notif)
            }

            // A separator is built on every pass but added only between items: three notifications
            // give three texts and two separators.
            val separator = View(this)
            val params = LinearLayout.LayoutParams(dpToPx(1), LinearLayout.LayoutParams.MATCH_PARENT)
            params.setMargins(0, dpToPx(4), 0, dpToPx(4))
            separator.layoutParams = params
            separator.setBackgroundColor(0x33000000)

            binding.notificationContainer.addView(textView)

            if (index < notifications.size - 1) {
                binding.notificationContainer.addView(separator)
            }
        }

        binding.notificationBanner.visibility = View.VISIBLE
    }

    private fun hideNotificationBanner() {
        binding.notificationBanner.visibility = View.GONE
        binding.notificationContainer.removeAllViews()
    }

    private fun showNotificationDetail(notification: Map<String, Any>) {
        // The dialog falls back to a default title when the title is missing, while the banner
        // falls back to the content.
        val title = notification["title"] as? String ?: "通知详情"
        val content = notification["content"] as? String ?: ""
        AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(content)
            .setPositiveButton("知道了", null)
            .show()
    }

    private fun dpToPx(dp: Int): Int {
        // Truncates toward zero; at density 2.75, 12dp gives 33px and 1dp gives 2px.
        return (dp * resources.displayMetrics.density).toInt()
    }

    private fun startAutoRefresh() {
        handler.postDelayed(refreshRunnable, REFRESH_INTERVAL)
    }

    private fun stopAutoRefresh() {
        handler.removeCallbacks(refreshRunnable)
    }

    override fun onResume() {
        super.onResume()
        // 返回页面时刷新首页数据
        if (activeFragment is HomeFragment) {
            (activeFragment as HomeFragment).refreshData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops further scheduled fetches; a coroutine already running still finishes.
        stopAutoRefresh()
    }
}
