package com.valmelio.virtualpet

import android.content.Intent
import android.view.View
import com.valmelio.virtualpet.databinding.ActivityChildLoginBinding
import com.valmelio.virtualpet.databinding.ItemPetCardBinding
import com.valmelio.virtualpet.ui.ChildLoginActivity
import com.valmelio.virtualpet.ui.MainActivity
import com.valmelio.virtualpet.utils.TokenManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Drives the child choice screen reached after the parent signs in, against the example data. The
 * cases are picking the second of three children, a parent with no children, the add-child button,
 * and opening the screen with no parent token. Each test reads the screen through a view binding
 * bound to the activity's content root.
 */
class ChildLoginTest : AppTest() {

    @Test
    fun pickingAChildLogsInAsThatChild() {
        val choice = open<ChildLoginActivity>(logIn())
        val binding = ActivityChildLoginBinding.bind(choice.content)
        // The list fills only after the app's request returns, so the test waits until the example
        // parent's three children are in the adapter.
        waitFor { binding.rvChildren.adapter!!.itemCount == 3 }
        val card = ItemPetCardBinding.bind(item(binding.rvChildren, 1))
        assertEquals("小红", card.tvChildName.text.toString())
        assertEquals("2019-08-20", card.tvChildInfo.text.toString())
        assertEquals(View.GONE, binding.tvEmpty.visibility)

        card.root.performClick()
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)
        assertTrue(choice.isFinishing)
        // After the pick, the stored child id and nickname match the second card. The active token
        // also differs from the parent token, so the child session runs on its own token.
        assertEquals(2L, TokenManager.getChildId())
        assertEquals("小红", TokenManager.getChildNickname())
        assertNotEquals(TokenManager.getParentToken(), TokenManager.getToken())
    }

    @Test
    fun parentWithoutChildrenSeesEmptyState() {
        val binding = ActivityChildLoginBinding.bind(open<ChildLoginActivity>(logIn("baba", "654321")).content)
        waitFor { binding.tvEmpty.visibility == View.VISIBLE }
        assertEquals(View.GONE, binding.rvChildren.visibility)
    }

    @Test
    fun addChildPointsToTheParentSide() {
        val binding = ActivityChildLoginBinding.bind(open<ChildLoginActivity>(logIn()).content)
        binding.btnAddChild.performClick()
        assertEquals("请在家长端添加孩子", toast())
    }

    @Test
    fun withoutParentTokenItCloses() {
        // Runs the launcher without signing in, so no parent token is stored when the choice
        // screen opens.
        start()
        val choice = open<ChildLoginActivity>(Intent(app, ChildLoginActivity::class.java))
        assertEquals("请先登录家长账号", toast())
        assertTrue(choice.isFinishing)
    }
}
