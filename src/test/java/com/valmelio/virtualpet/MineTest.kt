package com.valmelio.virtualpet

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.valmelio.virtualpet.databinding.FragmentMineBinding
import com.valmelio.virtualpet.ui.ChildLoginActivity
import com.valmelio.virtualpet.ui.LoginActivity
import com.valmelio.virtualpet.ui.MainActivity
import com.valmelio.virtualpet.utils.TokenManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.android.controller.ActivityController

/**
 * Tests the profile tab for the example children. It covers the family and pet details, reviving a
 * starved pet behind a confirm dialog, editing the parent nickname, switching child and logging
 * out. mine() signs in as a child, opens the tab and waits for the pet name. It keeps the
 * controller and activity in fields for later teardown and finishing checks. confirm() taps the
 * latest dialog's positive button and idles the looper so the result runs.
 */
class MineTest : AppTest() {

    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var main: MainActivity

    private fun mine(child: Int): FragmentMineBinding {
        controller = logInAsChild(child)
        main = controller.get()
        main.view<View>(R.id.nav_mine).performClick()
        val binding = FragmentMineBinding.bind(fragment(main, "mineFragment").requireView())
        waitFor { binding.tvPetName.text.isNotEmpty() }
        return binding
    }

    private fun confirm() {
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    @Test
    fun showsTheFamilyAndThePet() {
        val mine = mine(0)
        assertEquals("小明妈妈", mine.tvParentNickname.text.toString())
        assertEquals("小明", mine.tvChildNickname.text.toString())
        assertEquals("旺财", mine.tvPetName.text.toString())
        assertEquals("肚子饿了", mine.tvPetStatus.text.toString())
        assertEquals("宠粮：30", mine.tvFoodTotal.text.toString())
        // Child 0's pet is hungry but not starved, so the revive button is disabled.
        assertFalse(mine.btnRevivePet.isEnabled)
    }

    @Test
    fun starvedPetIsRevivedAfterConfirming() {
        val mine = mine(1)
        assertTrue(mine.btnRevivePet.isEnabled)
        mine.btnRevivePet.performClick()
        // Cancelling the first dialog must change nothing; the second tap shows the same
        // confirmation again.
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        mine.btnRevivePet.performClick()
        assertEquals("复活需要消耗50宠粮，确定吗？", latestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        confirm()
        waitForToast("复活成功")
        assertEquals("复活啦", mine.tvPetStatus.text.toString())
        // Reviving costs 50 food, taking child 1 from 60 to 10. The button is disabled again
        // because the pet is no longer starved.
        assertEquals("宠粮：10", mine.tvFoodTotal.text.toString())
        assertFalse(mine.btnRevivePet.isEnabled)
    }

    @Test
    fun leavingWhileARevivalRunsIsNoError() {
        val mine = mine(1)
        hangBackend()
        mine.btnRevivePet.performClick()
        confirm()
        controller.pause().stop().destroy()
        settle()
        assertEquals("操作成功", toast())
    }

    @Test
    fun petThatIsNotStarvedIsNotRevived() {
        val mine = mine(0)
        // Child 0's pet is not starved, so the tap ends in a refusal toast and the food stays at
        // 30.
        mine.btnRevivePet.performClick()
        assertEquals("宠物不需要复活", toast())
        assertEquals("宠粮：30", mine.tvFoodTotal.text.toString())
    }

    @Test
    fun nicknameIsEditedLocally() {
        val mine = mine(0)
        mine.btnEditProfile.performClick()
        // Depth-first search that returns the first EditText in the view tree, or null if there is
        // none.
        fun find(view: View): EditText? = view as? EditText
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        find(latestDialog().window!!.decorView)!!.setText("妈妈")
        confirm()
        assertEquals("妈妈", mine.tvParentNickname.text.toString())
        // The nickname changes both on screen and in TokenManager, while the username stays
        // "mama".
        assertEquals("妈妈", TokenManager.getParentNickname())
        assertEquals("mama", TokenManager.getParentUsername())
    }

    @Test
    fun switchChildOpensChildChoice() {
        mine(0).btnSwitchChild.performClick()
        assertEquals(ChildLoginActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun logoutAfterConfirmingClearsEverything() {
        val mine = mine(0)
        mine.btnLogout.performClick()
        confirm()
        assertEquals(LoginActivity::class.java.name, nextStarted().component!!.className)
        assertTrue(main.isFinishing)
        // Logout clears both the parent login and the child choice, and the parent token becomes
        // empty.
        assertFalse(TokenManager.isLoggedIn() || TokenManager.isChildSelected())
        assertEquals("", TokenManager.getParentToken())
    }
}
