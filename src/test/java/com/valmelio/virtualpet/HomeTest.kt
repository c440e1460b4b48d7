package com.valmelio.virtualpet

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmelio.virtualpet.databinding.DialogTaskDetailBinding
import com.valmelio.virtualpet.databinding.FragmentHomeBinding
import com.valmelio.virtualpet.databinding.ItemTaskCardBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * Checks the home tab of MainActivity for each example child. It covers the pet's name, status,
 * hunger bar and food count, feeding and reviving, the pending task list and its detail dialog,
 * and leaving while a request hangs. home() signs in as the child at a position and waits for the
 * pet to load. shows() then asserts every pet field at once, including which drawable and colour
 * resources the views were built from.
 */
class HomeTest : AppTest() {

    private fun home(child: Int): FragmentHomeBinding {
        val binding = FragmentHomeBinding.bind(fragment(logInAsChild(child).get(), "homeFragment").requireView())
        // The pet name arrives with the backend's answer, so a non-empty text means the load has
        // finished.
        waitFor { binding.tvPetName.text.isNotEmpty() }
        return binding
    }

    /**
     * hunger is checked both as the bar's progress and as the "n/100" label. band is a colour
     * resource compared with the bar's tint. button is the background drawable the feed button
     * must use, with no tint list over it.
     */
    private fun FragmentHomeBinding.shows(name: String, status: String, hunger: Int, food: Int, image: Int, band: Int, feed: String, button: Int) {
        assertEquals(name, tvPetName.text.toString())
        assertEquals(status, tvPetStatus.text.toString())
        assertEquals(hunger, progressHunger.progress)
        assertEquals("$hunger/100", tvHungerValue.text.toString())
        assertEquals(food.toString(), tvFoodCount.text.toString())
        assertEquals(image, shadowOf(ivPet.drawable).createdFromResId)
        assertEquals(root.resources.getColor(band, null), progressHunger.progressTintList!!.defaultColor)
        assertEquals(feed, btnFeed.text.toString())
        assertEquals(button, shadowOf(btnFeed.background).createdFromResId)
        assertNull(btnFeed.backgroundTintList)
    }

    @Test
    fun showsThePetAndFeedsIt() {
        val home = home(0)
        // Child 0 starts at hunger 30 with 30 food. One feed costs 10 food and raises hunger by
        // 20, giving 50 hunger and 20 food left, as the next assertion checks.
        home.shows("旺财", "肚子饿了", 30, 30, R.drawable.pet_dog_sleepy, R.color.progress_danger, "🍖 喂养（需10🍖）", R.drawable.bg_button_yellow)
        home.btnFeed.performClick()
        waitForToast("喂养成功")
        home.shows("旺财", "元气满满", 50, 20, R.drawable.pet_dog_cute, R.color.progress_warning, "🍖 喂养", R.drawable.bg_button_green)
    }

    @Test
    fun feedRefusalShowsTheServerMessage() {
        val home = home(0)
        // Food falls from 30 over three feeds. On repeat index it, the expected count is 20 - 10 *
        // it, that is 20, 10 and then 0. The fourth tap must then be refused, with the food
        // staying at 0.
        repeat(3) { home.btnFeed.performClick(); waitFor { home.tvFoodCount.text == "${20 - 10 * it}" } }
        home.btnFeed.performClick()
        waitForToast("宠粮不足，快去完成任务吧")
        assertEquals("0", home.tvFoodCount.text.toString())
    }

    @Test
    fun starvedPetIsRevivedByTheSameButton() {
        val home = home(1)
        home.shows("豆豆", "快救我...", 0, 60, R.drawable.pet_dog_starved, R.color.progress_danger, "✨ 复活（需50🍖）", R.drawable.bg_button_orange)
        home.btnFeed.performClick()
        waitForToast("复活成功")
        home.shows("豆豆", "复活啦", 100, 10, R.drawable.pet_dog_cute, R.color.macaron_green, "🍖 喂养", R.drawable.bg_button_green)
    }

    @Test
    fun leavingWhileAFeedRunsIsNoError() {
        val controller = logInAsChild(0)
        val home = FragmentHomeBinding.bind(fragment(controller.get(), "homeFragment").requireView())
        waitFor { home.tvPetName.text.isNotEmpty() }
        // From here every request hangs, so the feed gets no answer while the activity is torn
        // down. Any uncaught main-thread exception would be rethrown by AppTest's teardown and
        // fail the test.
        hangBackend()
        home.btnFeed.performClick()
        controller.pause().stop().destroy()
        settle()
        assertEquals("操作成功", toast())
    }

    @Test
    fun childWithoutPetAdoptsADogNamedAfterThem() {
        val home = home(2)
        // Child 2 has no pet in the example data. The tab shows a pet named after the child, at
        // full hunger with no food, and an empty task list.
        home.shows("小刚的小狗", "元气满满", 100, 0, R.drawable.pet_dog_cute, R.color.macaron_green, "🍖 喂养", R.drawable.bg_button_green)
        waitFor { home.tvEmpty.visibility == View.VISIBLE }
        assertEquals(View.GONE, home.rvTasks.visibility)
    }

    @Test
    fun tappingThePetReportsTheTapAndShowsTheAnswer() {
        val home = home(0)
        // The direct call feeds the pet behind the screen's back. Tapping the pet must then bring
        // the new values, 20 food and hunger 50, onto the screen.
        callBackend("pet", "feed")
        home.ivPet.performClick()
        waitFor { home.tvFoodCount.text == "20" }
        assertEquals("50/100", home.tvHungerValue.text.toString())
    }

    @Test
    fun pendingTaskOpensItsDetailAndIsSubmitted() {
        val home = home(0)
        waitFor { home.rvTasks.adapter!!.itemCount == 2 }
        // The home task list scrolls horizontally, and the first of its two cards is the pending
        // task checked here.
        assertEquals(LinearLayoutManager.HORIZONTAL, (home.rvTasks.layoutManager as LinearLayoutManager).orientation)
        val card = ItemTaskCardBinding.bind(item(home.rvTasks, 0))
        assertEquals("刷牙", card.tvTaskTitle.text.toString())
        assertEquals("奖励 10 宠粮", card.tvTaskReward.text.toString())

        card.root.performClick()
        val dialog = latestDialog()
        // The dialog binding is bound from the title view's parent, which serves as the root of
        // the dialog layout.
        val detail = DialogTaskDetailBinding.bind(dialog.findViewById<TextView>(R.id.tvTaskTitle)!!.parent as View)
        assertEquals("刷牙", detail.tvTaskTitle.text.toString())
        assertEquals("早晚各刷一次牙", detail.tvTaskDesc.text.toString())
        assertEquals("待完成", detail.tvTaskStatus.text.toString())
        detail.btnSubmit.performClick()
        waitForToast("提交成功，等待家长审核")
        assertFalse(dialog.isShowing)
        // Once submitted, the task leaves the home list, so one card remains.
        waitFor { home.rvTasks.adapter!!.itemCount == 1 }
    }
}
