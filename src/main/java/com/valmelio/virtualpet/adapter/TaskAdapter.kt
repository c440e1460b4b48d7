/*
 * Binds task maps from submitList to task cards and passes the tapped task's map to onTaskClick.
 * Each bind reads the title, description, reward_food and status keys. Missing or mistyped values
 * fall back to empty text or a reward of 0. submitList redraws every row after swapping in the new
 * list.
 */
package com.valmelio.virtualpet.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmelio.virtualpet.R
import com.valmelio.virtualpet.databinding.ItemTaskCardBinding

/**
 * 任务列表适配器（首页待完成任务、任务页）
 */
class TaskAdapter(
    private val onTaskClick: (Map<String, Any>) -> Unit
) : RecyclerView.Adapter<TaskAdapter.ViewHolder>() {

    private var tasks: List<Map<String, Any>> = emptyList()

    fun submitList(list: List<Map<String, Any>>) {
        tasks = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemTaskCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val task = tasks[position]
        val context = holder.binding.root.context
        holder.binding.tvTaskTitle.text = task["title"] as? String ?: ""
        holder.binding.tvTaskDesc.text = task["description"] as? String ?: ""
        // reward_food may hold any Number subtype, such as a Double. toInt drops the fraction, so
        // both 10.0 and 10.9 show as 10.
        val rewardFood = (task["reward_food"] as? Number)?.toInt() ?: 0
        holder.binding.tvTaskReward.text = context.getString(R.string.reward_food, rewardFood)
        // Only the four known status codes get a label, and any other or missing status leaves the
        // status text empty.
        holder.binding.tvTaskStatus.text = when (task["status"] as? String) {
            "pending" -> context.getString(R.string.task_pending)
            "submitted" -> context.getString(R.string.task_submitted)
            "approved" -> context.getString(R.string.task_approved)
            "rejected" -> context.getString(R.string.task_rejected)
            else -> ""
        }
        holder.binding.root.setOnClickListener { onTaskClick(task) }
    }

    override fun getItemCount(): Int = tasks.size

    class ViewHolder(val binding: ItemTaskCardBinding) : RecyclerView.ViewHolder(binding.root)
}
