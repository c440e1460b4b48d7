/*
 * Tests the task list a child reaches through the main screen's tasks tab: its status tabs, its
 * empty state and task submission. tasks() logs in as the given child, clicks the tab and binds
 * the fragment's view. titles() reads the title of every card the adapter reports, and detailOf()
 * clicks one card and binds the dialog it opens. Each test first waits on the adapter's item
 * count, since the list fills only after the screen is shown.
 */
package com.valmelio.virtualpet

import android.view.View
import android.widget.TextView
import com.valmelio.virtualpet.databinding.DialogTaskDetailBinding
import com.valmelio.virtualpet.databinding.FragmentTaskBinding
import com.valmelio.virtualpet.databinding.ItemTaskCardBinding
import org.junit.Assert.assertEquals
import org.junit.Test

class TaskTest : AppTest() {

    private fun tasks(child: Int): FragmentTaskBinding {
        val main = logInAsChild(child).get()
        main.view<View>(R.id.nav_tasks).performClick()
        return FragmentTaskBinding.bind(fragment(main, "taskFragment").requireView())
    }

    private fun FragmentTaskBinding.titles(): List<String> {
        val count = rvTasks.adapter!!.itemCount
        // item() is asked for every position up to the adapter's count, so each card must be
        // reachable in the RecyclerView for the list to be read whole.
        return (0 until count).map { ItemTaskCardBinding.bind(item(rvTasks, it)).tvTaskTitle.text.toString() }
    }

    private fun FragmentTaskBinding.detailOf(position: Int): DialogTaskDetailBinding {
        item(rvTasks, position).performClick()
        // The dialog binding is bound to the parent of the dialog's tvTaskTitle. Every view the
        // binding needs must therefore sit under that parent.
        return DialogTaskDetailBinding.bind(latestDialog().findViewById<TextView>(R.id.tvTaskTitle)!!.parent as View)
    }

    @Test
    fun tabsFilterTheChildsTasksByStatus() {
        val tasks = tasks(0)
        // For child 0, tab 0 is selected at first and shows two tasks; tabs 1 to 3 must then show
        // exactly one title each, in the order of expected.
        waitFor { tasks.rvTasks.adapter!!.itemCount > 0 }
        assertEquals(0, tasks.tabLayout.selectedTabPosition)
        assertEquals(listOf("刷牙", "整理书包"), tasks.titles())
        val expected = listOf("阅读20分钟", "跳绳", "练字")
        expected.forEachIndexed { index, title ->
            tasks.tabLayout.getTabAt(index + 1)!!.select()
            assertEquals(listOf(title), tasks.titles())
        }
    }

    @Test
    fun emptyTabShowsEmptyState() {
        val tasks = tasks(1)
        waitFor { tasks.rvTasks.adapter!!.itemCount == 1 }
        // Child 1 has one task on tab 0 and none on tab 2, where the list is hidden and the empty
        // text is shown instead.
        tasks.tabLayout.getTabAt(2)!!.select()
        assertEquals(View.VISIBLE, tasks.tvEmpty.visibility)
        assertEquals(View.GONE, tasks.rvTasks.visibility)
    }

    @Test
    fun submittingAPendingTaskReloadsTheList() {
        val tasks = tasks(0)
        waitFor { tasks.rvTasks.adapter!!.itemCount == 2 }
        // Submits the second card (整理书包). After the success toast it leaves tab 0, whose count
        // drops from 2 to 1, and it appears on tab 1 ahead of 阅读20分钟.
        tasks.detailOf(1).btnSubmit.performClick()
        waitForToast("提交成功，等待家长审核")
        waitFor { tasks.rvTasks.adapter!!.itemCount == 1 }
        assertEquals(listOf("刷牙"), tasks.titles())
        tasks.tabLayout.getTabAt(1)!!.select()
        assertEquals(listOf("整理书包", "阅读20分钟"), tasks.titles())
    }

    @Test
    fun onlyPendingTasksCanBeSubmitted() {
        val tasks = tasks(0)
        waitFor { tasks.rvTasks.adapter!!.itemCount == 2 }
        // Tab 3 holds the one task whose status reads 未通过, and its detail dialog must hide the
        // submit button.
        tasks.tabLayout.getTabAt(3)!!.select()
        val detail = tasks.detailOf(0)
        assertEquals("未通过", detail.tvTaskStatus.text.toString())
        assertEquals(View.GONE, detail.btnSubmit.visibility)
    }
}
