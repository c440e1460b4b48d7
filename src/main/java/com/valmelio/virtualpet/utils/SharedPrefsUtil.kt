/*
 * Wraps one private SharedPreferences file in typed save and read calls for strings, longs and
 * booleans, plus single-key removal and a full wipe. Each write opens its own editor and finishes
 * with apply, so later reads see the value at once while the disk write runs in the background.
 */
package com.valmelio.virtualpet.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * 本地轻量存储工具（SharedPreferences）
 * 用于缓存家长 Token、当前选中的孩子 ID 等少量数据
 */
class SharedPrefsUtil(context: Context) {

    /**
     * Every instance opens the same named file, so separate instances share all stored values.
     */
    private val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    /**
     * 保存字符串
     */
    fun saveString(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    /**
     * 读取字符串
     */
    fun getString(key: String, defaultValue: String = ""): String {
        // The elvis turns a null from the platform call into the default, and a stored empty
        // string comes back as empty.
        return prefs.getString(key, defaultValue) ?: defaultValue
    }

    /**
     * 保存整型 Long 值
     */
    fun saveLong(key: String, value: Long) {
        prefs.edit().putLong(key, value).apply()
    }

    /**
     * 读取 Long 值
     */
    fun getLong(key: String, defaultValue: Long = 0L): Long {
        return prefs.getLong(key, defaultValue)
    }

    /**
     * 保存布尔值
     */
    fun saveBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    /**
     * 读取布尔值
     */
    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean {
        return prefs.getBoolean(key, defaultValue)
    }

    /**
     * 移除某个键
     */
    fun remove(key: String) {
        prefs.edit().remove(key).apply()
    }

    /**
     * 清空所有保存的数据
     */
    fun clear() {
        prefs.edit().clear().apply()
    }

    companion object {
        private const val PREF_NAME = "virtual_pet_prefs"

        // Key 常量
        const val KEY_TOKEN = "token"
        const val KEY_CHILD_ID = "child_id"
        const val KEY_CHILD_NICKNAME = "child_nickname"

        const val KEY_PARENT_TOKEN = "parent_token"
        const val KEY_PARENT_ID = "parent_id"
        const val KEY_PARENT_USERNAME = "parent_username"
        const val KEY_PARENT_NICKNAME = "parent_nickname"
    }
}
