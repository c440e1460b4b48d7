package com.valmelio.virtualpet

import android.view.View
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.valmelio.virtualpet.databinding.ActivityMainBinding
import com.valmelio.virtualpet.databinding.FragmentHomeBinding
import com.valmelio.virtualpet.ui.MainActivity
import java.time.Duration
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * Exercises the MainActivity shell. The bottom navigation shows one of three tagged fragments and
 * hides the other two, and the tests also cover recreation, the notification banner and refreshing
 * on return. Tabs are switched by clicking the navigation item views and then idling the main
 * looper so the fragment transactions run. The banner tests start from the example notifications,
 * then stop the backend or replace its data.
 */
class MainScreenTest : AppTest() {

    @Test
    fun bottomNavigationSwitchesTabsAndEachKeepsItsState() {
        val main = logInAsChild(0).get()
        val home = fragment(main, "homeFragment")
        val tasks = fragment(main, "taskFragment")
        val mine = fragment(main, "mineFragment")
        assertFalse(home.isHidden)
        // At start only the home fragment is visible; the other two already exist but are hidden.
        assertTrue(tasks.isHidden && mine.isHidden)

        main.view<View>(R.id.nav_tasks).performClick()
        idle()
        assertTrue(home.isHidden)
        assertFalse(tasks.isHidden)
        val tabs = tasks.requireView().findViewById<TabLayout>(R.id.tabLayout)!!
        // Selecting the third tab sets the state that must survive leaving the task tab and coming
        // back.
        tabs.getTabAt(2)!!.select()

        main.view<View>(R.id.nav_mine).performClick()
        idle()
        assertTrue(tasks.isHidden)
        assertFalse(mine.isHidden)
        main.view<View>(R.id.nav_tasks).performClick()
        idle()
        // The same TabLayout instance comes back, so the task fragment was hidden rather than
        // rebuilt.
        assertSame(tabs, tasks.requireView().findViewById<TabLayout>(R.id.tabLayout))
        assertEquals(2, tabs.selectedTabPosition)
        main.view<View>(R.id.nav_home).performClick()
        idle()
        assertFalse(home.isHidden)
        assertTrue(tasks.isHidden && mine.isHidden)
    }

    @Test
    fun recreatingKeepsOneOfEachTabAndTheChosenOne() {
        val controller = logInAsChild(0)
        controller.get().view<View>(R.id.nav_tasks).performClick()
        settle()
        val main = controller.recreate().get()
        idle()
        // Exactly three fragments exist after recreation, so the restored ones are reused and not
        // added again. The task tab also stays selected.
        assertEquals(3, main.supportFragmentManager.fragments.size)
        assertEquals(R.id.nav_tasks, main.view<BottomNavigationView>(R.id.bottomNavigation).selectedItemId)
        assertFalse(fragment(main, "taskFragment").isHidden)
        assertTrue(fragment(main, "homeFragment").isHidden && fragment(main, "mineFragment").isHidden)
        main.view<View>(R.id.nav_home).performClick()
        idle()
        assertFalse(fragment(main, "homeFragment").isHidden)
        assertTrue(fragment(main, "taskFragment").isHidden)
    }

    @Test
    fun leavingWhileTheTabsLoadIsNoError() {
        val intent = chooseChild(0)
        hangBackend()
        // Pausing and destroying while every tab's request hangs must raise no uncaught exception,
        // which AppTest's teardown would rethrow.
        launch<MainActivity>(intent).pause().stop().destroy()
        settle()
        assertEquals("操作成功", toast())
    }

    @Test
    fun bannerShowsEachNotificationAndOpensItsDetail() {
        val binding = ActivityMainBinding.bind(logInAsChild(0).get().content)
        waitFor { binding.notificationBanner.visibility == View.VISIBLE }
        val items = (0 until binding.notificationContainer.childCount)
            .map { binding.notificationContainer.getChildAt(it) }.filterIsInstance<TextView>()
        assertEquals(listOf("欢迎使用萌宠养成", "周末任务双倍奖励"), items.map { it.text.toString() })

        items[0].performClick()
        val dialog = latestDialog()
        assertEquals("完成任务就能赚到宠粮，记得每天喂养你的小宠物哦",
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun bannerReloadsEveryMinuteAndHidesWhenTheLoadFails() {
        val binding = ActivityMainBinding.bind(logInAsChild(0).get().content)
        waitFor { binding.notificationBanner.visibility == View.VISIBLE }
        backend.stop()
        // With the backend stopped, 59 s of looper time must not yet trigger a reload, so the
        // banner stays visible. The sleep and idle give any request already sent time to come back
        // before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59))
        Thread.sleep(300)
        idle()
        assertEquals(View.VISIBLE, binding.notificationBanner.visibility)
        // One more second reaches the 60 s mark. The reload now fails, and the banner hides with
        // all its items removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        waitFor { binding.notificationBanner.visibility == View.GONE }
        assertEquals(0, binding.notificationContainer.childCount)
    }

    @Test
    fun bannerStaysHiddenWithoutNotifications() {
        // The pattern matches across lines, so a notifications array spread over several lines is
        // replaced with an empty one before the app loads it.
        restartBackend { it.replace(Regex("\"notifications\": \\[.*]", RegexOption.DOT_MATCHES_ALL), "\"notifications\": []") }
        val binding = ActivityMainBinding.bind(logInAsChild(0).get().content)
        settle()
        assertEquals(View.GONE, binding.notificationBanner.visibility)
    }

    @Test
    fun comingBackRefreshesHome() {
        val controller = logInAsChild(0)
        val home = FragmentHomeBinding.bind(fragment(controller.get(), "homeFragment").requireView())
        waitFor { home.tvFoodCount.text == "30" }
        callBackend("pet", "feed")
        // The direct feed drops the food from 30 to 20. Running the activity through stop, restart
        // and resume must reload the home tab with the new count.
        controller.pause().stop().restart().start().resume()
        waitFor { home.tvFoodCount.text == "20" }
    }
}
