/*
 * Lets a user already signed in as a parent pick one of their children and switch the app into
 * that child's session. On create it builds the list and button handlers, then fetches the
 * children using the stored parent token. Tapping a row sends the selection to selectChild, which
 * asks the server to log in as that child, stores the returned token and child info, and opens
 * MainActivity. Both flows first copy the parent token into the slot set by saveToken; only a
 * successful child login with a non-empty token overwrites it.
 */
package com.valmelio.virtualpet.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmelio.virtualpet.R
import com.valmelio.virtualpet.adapter.ChildAdapter
import com.valmelio.virtualpet.api.ApiClient
import com.valmelio.virtualpet.databinding.ActivityChildLoginBinding
import com.valmelio.virtualpet.utils.ToastUtil
import com.valmelio.virtualpet.utils.TokenManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 孩子登录界面
 */
class ChildLoginActivity : AppCompatActivity() {

    private lateinit var binding: ActivityChildLoginBinding
    private lateinit var childAdapter: ChildAdapter
    
    /**
     * Holds the last successfully loaded list; it stays empty until a load succeeds and is
     * replaced as a whole each time.
     */
    private var childList: List<Map<String, Any>> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChildLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        // The adapter must exist before loadChildren runs, because its coroutine calls submitList
        // on it.
        setupRecyclerView()
        setupListeners()
        loadChildren()
    }

    private fun setupRecyclerView() {
        childAdapter = ChildAdapter { child ->
            // 选择孩子
            selectChild(child)
        }
        
        binding.rvChildren.layoutManager = LinearLayoutManager(this)
        binding.rvChildren.adapter = childAdapter
    }

    private fun setupListeners() {
        binding.btnAddChild.setOnClickListener {
            ToastUtil.showShort(this, "请在家长端添加孩子")
        }
    }

    /**
     * An empty parent token counts as not logged in, so the screen shows a message and closes
     * without making any request.
     */
    private fun loadChildren() {
        val parentToken = TokenManager.getParentToken()
        if (parentToken.isEmpty()) {
            ToastUtil.showShort(this, "请先登录家长账号")
            finish()
            return
        }
        
        lifecycleScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    // 使用家长token获取孩子列表
                    TokenManager.saveToken(parentToken)
                    ApiClient.apiService.getChildrenList()
                }
                
                // Success needs both an HTTP success status and a body code of 200, so the body!!
                // below cannot be null once the code check passes.
                if (response.isSuccessful && response.body()?.code == 200) {
                    // A null data field is treated as an empty list, which shows the empty-state
                    // text instead of the list.
                    childList = response.body()!!.data ?: emptyList()
                    
                    childAdapter.submitList(childList)
                    
                    // 显示/隐藏空状态
                    if (childList.isEmpty()) {
                        binding.tvEmpty.visibility = View.VISIBLE
                        binding.rvChildren.visibility = View.GONE
                    } else {
                        binding.tvEmpty.visibility = View.GONE
                        binding.rvChildren.visibility = View.VISIBLE
                    }
                } else {
                    ToastUtil.showShort(this@ChildLoginActivity, 
                        response.body()?.msg ?: getString(R.string.server_error))
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so that cancelling the coroutine when the activity is
                // destroyed is not shown as a server error.
                if (e is CancellationException) throw e
                ToastUtil.showShort(this@ChildLoginActivity, R.string.server_error)
            }
        }
    }

    private fun selectChild(child: Map<String, Any>) {
        // A missing or non-numeric id becomes 0; a numeric id such as 5.0 is truncated to 5. A
        // missing nickname becomes an empty string.
        val childId = (child["id"] as? Number)?.toLong() ?: 0L
        val nickname = child["nickname"] as? String ?: ""
        val parentToken = TokenManager.getParentToken()
        
        if (parentToken.isEmpty()) {
            ToastUtil.showShort(this, "请先登录家长账号")
            finish()
            return
        }
        
        // The progress bar and the disabled button are reset in the finally block, whether the
        // request succeeds, fails or throws.
        binding.progressBar.visibility = View.VISIBLE
        binding.btnAddChild.isEnabled = false
        
        lifecycleScope.launch {
            try {
                TokenManager.saveToken(parentToken)
                val response = withContext(Dispatchers.IO) {
                    // 使用家长token调用孩子登录接口
                    ApiClient.apiService.childLogin(childId = childId, parentToken = parentToken)
                }
                
                if (response.isSuccessful && response.body()?.code == 200) {
                    // 获取孩子token
                    val data = response.body()!!.data
                    // If the token is missing or empty, the parent token stays saved, but the
                    // child info is still stored and navigation still happens.
                    val childToken = data?.get("token") as? String ?: ""
                    
                    if (childToken.isNotEmpty()) {
                        TokenManager.saveToken(childToken)
                    }
                    
                    TokenManager.saveChildInfo(childId, nickname)
                    
                    ToastUtil.showShort(this@ChildLoginActivity, getString(R.string.operation_success))
                    
                    startActivity(Intent(this@ChildLoginActivity, MainActivity::class.java))
                    // Finishing removes this screen, so pressing back from MainActivity does not
                    // return to the child picker.
                    finish()
                } else {
                    ToastUtil.showShort(this@ChildLoginActivity, 
                        response.body()?.msg ?: "选择孩子失败")
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                ToastUtil.showShort(this@ChildLoginActivity, R.string.server_error)
            } finally {
                binding.progressBar.visibility = View.GONE
                binding.btnAddChild.isEnabled = true
            }
        }
    }
}
