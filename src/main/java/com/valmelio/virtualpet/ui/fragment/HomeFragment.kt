/*
 * Drives a child's home screen showing one pet and a horizontal row of pending tasks. Once the
 * view exists it wires the list and buttons, then starts the pet load and the task load as
 * separate coroutines on the view lifecycle scope, with each network call moved to Dispatchers.IO.
 * Every pet request (load, adopt, tap, feed, revive) stores a map in petData and calls
 * updatePetUI, which redraws all pet widgets from that map; a failed load falls through to
 * adopting a dog. Tapping a task opens a detail dialog whose submit button, shown only for pending
 * tasks, sends the task and then reloads the list.
 */
package com.valmelio.virtualpet.ui.fragment

import android.animation.ObjectAnimator
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmelio.virtualpet.R
import com.valmelio.virtualpet.adapter.TaskAdapter
import com.valmelio.virtualpet.api.ApiClient
import com.valmelio.virtualpet.databinding.DialogTaskDetailBinding
import com.valmelio.virtualpet.databinding.FragmentHomeBinding
import com.valmelio.virtualpet.utils.AppConfig
import com.valmelio.virtualpet.utils.PetStatusHelper
import com.valmelio.virtualpet.utils.ToastUtil
import com.valmelio.virtualpet.utils.TokenManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 儿童端 - 首页 Fragment
 */
class HomeFragment : Fragment() {

    /**
     * Backing field for the view binding, non-null only between onCreateView and onDestroyView so
     * the fragment holds no views after they are destroyed.
     */
    private var _binding: FragmentHomeBinding? = null
    /**
     * Throws if read outside that window.
     */
    private val binding get() = _binding!!

    /**
     * Latest pet map from the server, read by the feed button to pick revive or feed and by
     * updatePetUI; null until the first successful pet response.
     */
    private var petData: Map<String, Any>? = null
    private var taskList: List<Map<String, Any>> = emptyList()
    /**
     * Created in setupTaskList, which must run before loadPendingTasks calls submitList on it.
     */
    private lateinit var taskAdapter: TaskAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: the adapter is built before loadPendingTasks can submit to it, and the
        // button listeners read petData that the loads fill in later.
        setupTaskList()
        setupClickListeners()
        loadPetInfo()
        loadPendingTasks()
    }

    private fun setupTaskList() {
        taskAdapter = TaskAdapter { task ->
            showTaskDetail(task)
        }
        binding.rvTasks.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.HORIZONTAL,
            false
        )
        binding.rvTasks.adapter = taskAdapter
    }

    private fun setupClickListeners() {
        // The animation plays at once on the tap, while the pet is redrawn only when the tap
        // request returns.
        binding.ivPet.setOnClickListener {
            animatePet()
            tapPet()
        }

        binding.btnFeed.setOnClickListener {
            // Uses the status from the last pet response; before any pet has loaded it is null, so
            // the button feeds.
            val status = petData?.get("status") as? String
            if (status == "starved") {
                revivePet()
            } else {
                feedPet()
            }
        }
    }

    private fun animatePet() {
        val petImage = binding.ivPet
        
        // Squeezes to 90% over 100 ms, then the end action springs it back to full size over 200
        // ms.
        petImage.animate()
            .scaleX(0.9f)
            .scaleY(0.9f)
            .setDuration(100)
            .withEndAction {
                petImage.animate()
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .setDuration(200)
                    .start()
            }
            .start()
        
        // Lifts the image 15 pixels over 150 ms and drops it back over 200 ms, so it hops while it
        // squeezes.
        petImage.animate()
            .translationY(-15f)
            .setDuration(150)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .withEndAction {
                petImage.animate()
                    .translationY(0f)
                    .setDuration(200)
                    .start()
            }
            .start()
    }

    private fun tapPet() {
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    ApiClient.apiService.tapPet()
                }
                if (response.isSuccessful && response.body()?.code == 200) {
                    // Unlike the other pet calls, the tap reply carries the pet map under a pet
                    // key inside data; if that map is missing the screen keeps its current data.
                    val newData = response.body()?.data?.get("pet") as? Map<String, Any>
                    if (newData != null) {
                        petData = newData
                        updatePetUI()
                    }
                }
            } catch (e: Exception) { }
        }
    }

    private fun feedPet() {
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    ApiClient.apiService.feedPet()
                }
                if (response.isSuccessful && response.body()?.code == 200) {
                    // The whole data map replaces petData, so the next button press reads the new
                    // status.
                    petData = response.body()?.data
                    updatePetUI()
                    ToastUtil.showShort(requireContext(), getString(R.string.feed_success))
                } else {
                    ToastUtil.showShort(requireContext(), response.body()?.msg ?: getString(R.string.operation_failed))
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so a coroutine cancelled with the view ends instead of
                // showing a server-error toast.
                if (e is CancellationException) throw e
                ToastUtil.showShort(requireContext(), R.string.server_error)
            }
        }
    }

    private fun revivePet() {
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    ApiClient.apiService.revivePet()
                }
                if (response.isSuccessful && response.body()?.code == 200) {
                    petData = response.body()?.data
                    updatePetUI()
                    ToastUtil.showShort(requireContext(), getString(R.string.revive_success))
                } else {
                    ToastUtil.showShort(requireContext(), response.body()?.msg ?: getString(R.string.operation_failed))
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                ToastUtil.showShort(requireContext(), R.string.server_error)
            }
        }
    }

    private fun loadPetInfo() {
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    ApiClient.apiService.getPetInfo()
                }
                if (response.isSuccessful && response.body()?.code == 200) {
                    petData = response.body()?.data
                    updatePetUI()
                } else {
                    // Any reply without HTTP success and code 200 leads straight to adopting a
                    // pet, with no message shown.
                    adoptPetIfNeeded()
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                // A thrown failure also leads to adoption, after cancellation has been rethrown.
                adoptPetIfNeeded()
            }
        }
    }

    private fun adoptPetIfNeeded() {
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // An empty nickname falls back to 宝贝, and the nickname is placed before 的小狗 to
                // form the dog's name.
                val nickname = TokenManager.getChildNickname().ifEmpty { "宝贝" }
                val response = withContext(Dispatchers.IO) {
                    ApiClient.apiService.adoptPet(petType = "dog", petName = "${nickname}的小狗")
                }
                if (response.isSuccessful && response.body()?.code == 200) {
                    petData = response.body()?.data
                    updatePetUI()
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                ToastUtil.showShort(requireContext(), R.string.server_error)
            }
        }
    }

    private fun updatePetUI() {
        // Nothing is drawn until some pet response has filled petData.
        val pet = petData ?: return

        // Missing or mistyped fields fall back to defaults: name 糯米, status normal, hunger 80,
        // food 0. Numbers are read through Number so any numeric type in the parsed map converts
        // to Int.
        val name = pet["name"] as? String ?: "糯米"
        val status = pet["status"] as? String ?: "normal"
        val hunger = (pet["hunger"] as? Number)?.toInt() ?: 80
        val food = (pet["food"] as? Number)?.toInt() ?: 0

        binding.tvPetName.text = name
        
        val petType = pet["pet_type"] as? String
        // One drawable, picked by type and status, fills both the large pet image and the avatar.
        val drawableRes = PetStatusHelper.getPetDrawableByStatus(petType, status)
        
        binding.ivPet.setImageResource(drawableRes)
        binding.ivPetAvatar.setImageResource(drawableRes)
        binding.tvPetStatus.text = PetStatusHelper.getStatusTextByCode(status)
        binding.tvFoodCount.text = food.toString()

        binding.progressHunger.max = AppConfig.HUNGER_MAX
        // The old progress is read before it is overwritten so the animator below can run from the
        // old value to the new one.
        val previousHunger = binding.progressHunger.progress
        binding.progressHunger.progress = hunger
        binding.tvHungerValue.text = "$hunger/${AppConfig.HUNGER_MAX}"

        // 根据宠物状态更新喂养按钮样式
        if (status == "starved") {
            // The costs of 50 and 10 food appear only in these labels; revivePet and feedPet send
            // no amount.
            binding.btnFeed.text = "✨ 复活（需50🍖）"
            binding.btnFeed.setBackgroundResource(R.drawable.bg_button_orange)
        } else if (status == "hungry") {
            binding.btnFeed.text = "🍖 喂养（需10🍖）"
            binding.btnFeed.setBackgroundResource(R.drawable.bg_button_yellow)
        } else {
            binding.btnFeed.text = "🍖 喂养"
            binding.btnFeed.setBackgroundResource(R.drawable.bg_button_green)
        }

        // Example: hunger 61 shows green, 60 down to 31 shows the warning color, 30 or less shows
        // the danger color.
        val progressColor = when {
            hunger > 60 -> R.color.macaron_green
            hunger > 30 -> R.color.progress_warning
            else -> R.color.progress_danger
        }
        binding.progressHunger.progressTintList =
            ColorStateList.valueOf(resources.getColor(progressColor, null))
            
        // Animates the bar from the old value to the new over 500 ms, for example from 40 up to 80
        // after feeding.
        val animator = ObjectAnimator.ofInt(binding.progressHunger, "progress", previousHunger, hunger).apply {
            duration = 500
        }
        animator.start()
    }

    private fun loadPendingTasks() {
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    // Only tasks with pending status are requested, so this screen never lists
                    // other states.
                    ApiClient.apiService.getChildTaskList(status = "pending")
                }
                if (response.isSuccessful && response.body()?.code == 200) {
                    taskList = response.body()?.data ?: emptyList()
                    taskAdapter.submitList(taskList)

                    // Exactly one of the list and the empty label is visible. A failed request
                    // leaves both as they were.
                    binding.rvTasks.visibility = if (taskList.isNotEmpty()) View.VISIBLE else View.GONE
                    binding.tvEmpty.visibility = if (taskList.isEmpty()) View.VISIBLE else View.GONE
                }
            } catch (e: Exception) { }
        }
    }

    private fun showTaskDetail(task: Map<String, Any>) {
        // The content view is inflated before the dialog exists so it can be passed to setView.
        val dialogBinding = DialogTaskDetailBinding.inflate(layoutInflater)
        
        dialogBinding.tvTaskTitle.text = task["title"] as? String ?: ""
        dialogBinding.tvTaskDesc.text = task["description"] as? String ?: ""
        
        val rewardFood = (task["reward_food"] as? Number)?.toInt() ?: 0
        dialogBinding.tvTaskReward.text = getString(R.string.reward_food, rewardFood)
        
        // A missing or unknown status shows no status text and, below, hides the submit button.
        val status = task["status"] as? String ?: ""
        dialogBinding.tvTaskStatus.text = when(status) {
            "pending" -> getString(R.string.task_pending)
            "rejected" -> getString(R.string.task_rejected)
            "submitted" -> getString(R.string.task_submitted)
            "approved" -> getString(R.string.task_approved)
            else -> ""
        }

        // show() returns the dialog, which is kept so the submit callback can dismiss it.
        val dialog = AlertDialog.Builder(requireContext())
            .setView(dialogBinding.root)
            .setCancelable(true)
            .show()

        if (status == "pending") {
            dialogBinding.btnSubmit.visibility = View.VISIBLE
            dialogBinding.btnSubmit.setOnClickListener {
                // The dialog closes only after the server accepts the submission; on failure it
                // stays open and a toast explains.
                submitTask(task) { 
                    dialog.dismiss()
                }
            }
        } else {
            dialogBinding.btnSubmit.visibility = View.GONE
        }
    }

    private fun submitTask(task: Map<String, Any>, onSuccess: () -> Unit = {}) {
        // Without a numeric id nothing is sent and onSuccess never runs.
        val taskId = (task["id"] as? Number)?.toLong() ?: return
        
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    ApiClient.apiService.submitTask(taskId = taskId)
                }
                
                if (response.isSuccessful && response.body()?.code == 200) {
                    ToastUtil.showShort(requireContext(), R.string.submit_success)
                    onSuccess()
                    // Reloading refreshes the pending list behind the dialog after the submission.
                    loadPendingTasks()
                } else {
                    ToastUtil.showShort(requireContext(), response.body()?.msg ?: getString(R.string.operation_failed))
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                ToastUtil.showShort(requireContext(), R.string.server_error)
            }
        }
    }

    /**
     * Public entry for the host to reload both pet and tasks; it needs a live view because both
     * loads use viewLifecycleOwner.
     */
    fun refreshData() {
        loadPetInfo()
        loadPendingTasks()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the views. The view lifecycle scope used by every request is tied to this same
        // view lifecycle.
        _binding = null
    }
}
