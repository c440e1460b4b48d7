/*
 * Shows the child's task list, filters it by status through four tabs, and lets a pending task be
 * submitted from a detail dialog. onViewCreated sets up the adapter, then the tabs, then starts
 * loadTasks. The fetched list is kept in allTasks, and each tab change or reload re-runs
 * filterTasks over it without fetching again. Tapping a row opens showTaskDetail, whose submit
 * button calls submitTask; on success that closes the dialog and reloads the list. Network calls
 * run on the IO dispatcher inside the view lifecycle scope, so they are cancelled when the view is
 * destroyed.
 */
package com.valmelio.virtualpet.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.valmelio.virtualpet.R
import com.valmelio.virtualpet.adapter.TaskAdapter
import com.valmelio.virtualpet.api.ApiClient
import com.valmelio.virtualpet.databinding.DialogTaskDetailBinding
import com.valmelio.virtualpet.databinding.FragmentTaskBinding
import com.valmelio.virtualpet.utils.ToastUtil
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TaskFragment : Fragment() {

    private var _binding: FragmentTaskBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private lateinit var taskAdapter: TaskAdapter
    /**
     * Each task is a raw key-value map from the response, so every field is read by key with a
     * safe cast.
     */
    private var allTasks: List<Map<String, Any>> = emptyList()
    /**
     * Null means no status filter, so every task is listed. The tab listener is attached before
     * the tabs are added, so selecting the first tab sets it to "pending" right away.
     */
    private var currentFilter: String? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTaskBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before the tabs are added, because selecting the first tab runs
        // filterTasks, which uses taskAdapter.
        setupRecyclerView()
        setupTabs()
        loadTasks()
    }

    private fun setupRecyclerView() {
        taskAdapter = TaskAdapter { task -> showTaskDetail(task) }
        binding.rvTasks.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = taskAdapter
        }
    }

    private fun setupTabs() {
        val tabs = listOf(
            getString(R.string.task_pending),
            getString(R.string.task_submitted),
            getString(R.string.task_approved),
            getString(R.string.task_rejected)
        )
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The positions must match the order of the tabs list above. With only four tabs,
                // the null branch is never reached.
                currentFilter = when (tab.position) {
                    0 -> "pending"
                    1 -> "submitted"
                    2 -> "approved"
                    3 -> "rejected"
                    else -> null
                }
                filterTasks()
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        tabs.forEach { binding.tabLayout.addTab(binding.tabLayout.newTab().setText(it)) }
    }

    private fun loadTasks() {
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val response = withContext(Dispatchers.IO) { ApiClient.apiService.getChildTaskList() }
                // An HTTP success is not enough: the body's own code must also be 200. On failure,
                // the server's msg or a fallback text is shown, and allTasks keeps its previous
                // contents.
                if (response.isSuccessful && response.body()?.code == 200) {
                    allTasks = response.body()?.data ?: emptyList()
                    filterTasks()
                } else {
                    ToastUtil.showShort(requireContext(), response.body()?.msg ?: getString(R.string.server_error))
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so the coroutine stops when the view is destroyed,
                // instead of showing an error toast.
                if (e is CancellationException) throw e
                ToastUtil.showShort(requireContext(), R.string.server_error)
            }
        }
    }

    private fun filterTasks() {
        // A task whose status is missing or not a string never matches a filter, so it appears in
        // no tab.
        val filtered = if (currentFilter == null) allTasks
        else allTasks.filter { (it["status"] as? String) == currentFilter }
        taskAdapter.submitList(filtered)
        // An empty result hides the list and shows tvEmpty in its place.
        binding.rvTasks.visibility = if (filtered.isEmpty()) View.GONE else View.VISIBLE
        binding.tvEmpty.visibility = if (filtered.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun showTaskDetail(task: Map<String, Any>) {
        val dialogBinding = DialogTaskDetailBinding.inflate(layoutInflater)
        dialogBinding.tvTaskTitle.text = task["title"] as? String ?: ""
        dialogBinding.tvTaskDesc.text = task["description"] as? String ?: ""
        // Any numeric reward is truncated to an Int, so 2.7 shows as 2; a missing or non-numeric
        // value shows 0.
        val reward = (task["reward_food"] as? Number)?.toInt() ?: 0
        dialogBinding.tvTaskReward.text = getString(R.string.reward_food, reward)
        val status = task["status"] as? String ?: ""
        // An unrecognised status leaves the status text blank.
        dialogBinding.tvTaskStatus.text = when (status) {
            "pending" -> getString(R.string.task_pending)
            "submitted" -> getString(R.string.task_submitted)
            "approved" -> getString(R.string.task_approved)
            "rejected" -> getString(R.string.task_rejected)
            else -> ""
        }

        val dialog = AlertDialog.Builder(requireContext())
            .setView(dialogBinding.root)
            .setCancelable(true)
            .show()

        // Only pending tasks get a visible submit button.
        if (status == "pending") {
            dialogBinding.btnSubmit.visibility = View.VISIBLE
            dialogBinding.btnSubmit.setOnClickListener {
                // A missing or non-numeric id is sent as 0.
                val taskId = (task["id"] as? Number)?.toLong() ?: 0L
                submitTask(taskId) { dialog.dismiss() }
            }
        } else {
            dialogBinding.btnSubmit.visibility = View.GONE
        }
    }

    private fun submitTask(taskId: Long, onSuccess: () -> Unit = {}) {
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    ApiClient.apiService.submitTask(taskId = taskId)
                }
                if (response.isSuccessful && response.body()?.code == 200) {
                    ToastUtil.showShort(requireContext(), R.string.submit_success)
                    onSuccess()
                    // The reload moves the submitted task out of the pending tab while keeping the
                    // current filter.
                    loadTasks()
                } else {
                    ToastUtil.showShort(requireContext(), response.body()?.msg ?: getString(R.string.operation_failed))
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                ToastUtil.showShort(requireContext(), R.string.server_error)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the reference so the view can be freed, since the fragment can outlive its view.
        _binding = null
    }
}
