/*
 * Shows the profile screen: parent and child nicknames read from TokenManager, and the current
 * pet's food, status and name fetched from the server. onViewCreated fills the nicknames, wires
 * the buttons and starts the pet fetch. The fetched map is kept in currentPet, which both
 * updatePetUI and the revive check read. Reviving and logging out each pass through a confirmation
 * dialog before doRevivePet or doLogout runs. Network calls run on the IO dispatcher inside the
 * view lifecycle scope, so they stop with the view.
 */
package com.valmelio.virtualpet.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.valmelio.virtualpet.R
import com.valmelio.virtualpet.api.ApiClient
import com.valmelio.virtualpet.databinding.FragmentMineBinding
import com.valmelio.virtualpet.ui.ChildLoginActivity
import com.valmelio.virtualpet.ui.LoginActivity
import com.valmelio.virtualpet.utils.PetStatusHelper
import com.valmelio.virtualpet.utils.ToastUtil
import com.valmelio.virtualpet.utils.TokenManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MineFragment : Fragment() {

    private var _binding: FragmentMineBinding? = null
    /**
     * Throws if read after onDestroyView has set _binding to null, so it may only be used while
     * the view exists.
     */
    private val binding get() = _binding!!
    /**
     * Last pet map returned by the server; null until loadPetInfo or doRevivePet succeeds. The
     * keys read are "food", "status" and "name".
     */
    private var currentPet: Map<String, Any?>? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentMineBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Nicknames come from local storage, so they show at once, before the asynchronous pet
        // fetch returns.
        setupUI()
        setupClickListeners()
        loadPetInfo()
    }

    private fun setupUI() {
        binding.tvParentNickname.text = TokenManager.getParentNickname()
        binding.tvChildNickname.text = TokenManager.getChildNickname()
    }

    private fun setupClickListeners() {
        binding.btnSwitchChild.setOnClickListener {
            startActivity(Intent(requireContext(), ChildLoginActivity::class.java))
        }

        binding.btnEditProfile.setOnClickListener {
            showEditNicknameDialog()
        }

        binding.btnRevivePet.setOnClickListener {
            revivePet()
        }

        binding.btnLogout.setOnClickListener {
            showLogoutConfirm()
        }
    }

    private fun showEditNicknameDialog() {
        val editText = EditText(requireContext()).apply {
            hint = getString(R.string.hint_nickname)
            setText(TokenManager.getParentNickname())
        }
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.change_nickname)
            .setView(editText)
            .setPositiveButton(R.string.confirm) { _, _ ->
                val newNickname = editText.text.toString().trim()
                // Blank or whitespace-only input is ignored silently, leaving the stored nickname
                // unchanged.
                if (newNickname.isNotEmpty()) {
                    // Only the nickname changes; id and username are written back as already
                    // stored. The change is saved locally, with no server call here.
                    TokenManager.saveParentInfo(
                        TokenManager.getParentId(), TokenManager.getParentUsername(), newNickname
                    )
                    binding.tvParentNickname.text = newNickname
                    ToastUtil.showShort(requireContext(), R.string.operation_success)
                }
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun revivePet() {
        val pet = currentPet
        // A null pet (not loaded yet, or the load failed) counts as not "starved", so it also gets
        // the toast and no dialog.
        if (pet?.get("status") as? String != "starved") {
            ToastUtil.showShort(requireContext(), "宠物不需要复活")
            return
        }

        AlertDialog.Builder(requireContext())
            .setTitle(R.string.revive)
            .setMessage("复活需要消耗50宠粮，确定吗？")
            .setPositiveButton(R.string.confirm) { _, _ ->
                doRevivePet()
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun doRevivePet() {
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    ApiClient.apiService.revivePet()
                }
                // Both an HTTP 2xx and a body code of 200 are needed; a 2xx with any other code
                // takes the else branch and shows the body's msg.
                if (response.isSuccessful && response.body()?.code == 200) {
                    // The server's returned pet replaces the cached one, so updatePetUI disables
                    // the button once the status is no longer "starved".
                    currentPet = response.body()?.data
                    updatePetUI()
                    ToastUtil.showShort(requireContext(), R.string.revive_success)
                } else {
                    val msg = response.body()?.msg ?: getString(R.string.operation_failed)
                    ToastUtil.showShort(requireContext(), msg)
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so that leaving the screen ends the coroutine rather
                // than toasting on a detached fragment.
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
                // A non-200 response or any thrown exception leaves currentPet and the views
                // unchanged.
                if (response.isSuccessful && response.body()?.code == 200) {
                    currentPet = response.body()?.data
                    updatePetUI()
                }
            } catch (_: Exception) {}
        }
    }

    private fun updatePetUI() {
        val pet = currentPet ?: return

        // Accepting any Number lets a value like 50.0 show as 50; a missing or non-numeric food
        // shows 0.
        val food = (pet["food"] as? Number)?.toInt() ?: 0
        binding.tvFoodTotal.text = getString(R.string.food_count, food)

        val status = pet["status"] as? String
        // A missing status is passed on as null, and the helper picks the text.
        binding.tvPetStatus.text = PetStatusHelper.getStatusTextByCode(status)
        binding.tvPetName.text = pet["name"] as? String ?: ""

        // 只有饿死状态才启用复活按钮
        val canRevive = status == "starved"
        binding.btnRevivePet.isEnabled = canRevive
        // The button is also dimmed to half opacity while disabled.
        binding.btnRevivePet.alpha = if (canRevive) 1.0f else 0.5f
    }

    private fun showLogoutConfirm() {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.logout)
            .setMessage("确定退出登录吗？")
            .setPositiveButton(R.string.confirm) { _, _ ->
                doLogout()
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun doLogout() {
        TokenManager.logout()
        startActivity(Intent(requireContext(), LoginActivity::class.java))
        // The host activity is finished so this screen is not left behind the login screen.
        requireActivity().finish()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no views after they are destroyed.
        _binding = null
    }
}
