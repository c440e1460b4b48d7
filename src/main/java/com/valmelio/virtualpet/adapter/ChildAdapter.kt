/*
 * Shows each child map passed to submitList as a card, and hands the whole map of a tapped card to
 * onChildClick. submitList replaces the list and redraws every row. onBindViewHolder reads only
 * the nickname and birthday keys.
 */
package com.valmelio.virtualpet.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmelio.virtualpet.databinding.ItemPetCardBinding

/**
 * 孩子列表适配器（孩子选择页）
 */
class ChildAdapter(
    private val onChildClick: (Map<String, Any>) -> Unit
) : RecyclerView.Adapter<ChildAdapter.ViewHolder>() {

    private var children: List<Map<String, Any>> = emptyList()

    fun submitList(list: List<Map<String, Any>>) {
        children = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemPetCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val child = children[position]
        // A missing or non-string nickname becomes "", so take(1) below gives an empty avatar
        // instead of failing; a missing birthday likewise leaves the info text empty.
        val nickname = child["nickname"] as? String ?: ""
        holder.binding.tvChildName.text = nickname
        // 头像显示昵称的第一个字
        holder.binding.tvChildAvatar.text = nickname.take(1)
        holder.binding.tvChildInfo.text = child["birthday"] as? String ?: ""
        holder.binding.root.setOnClickListener { onChildClick(child) }
    }

    override fun getItemCount(): Int = children.size

    class ViewHolder(val binding: ItemPetCardBinding) : RecyclerView.ViewHolder(binding.root)
}
