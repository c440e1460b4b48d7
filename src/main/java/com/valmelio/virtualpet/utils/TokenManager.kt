/*
 * Keeps login and child-selection state in SharedPrefsUtil behind one process-wide object. init
 * must run first. Until then the store is null, so every save is silently skipped and every getter
 * returns its empty default, an empty string or 0. isLoggedIn and isChildSelected are derived from
 * stored values, and logout wipes the whole preferences file, not only the token keys.
 */
package com.valmelio.virtualpet.utils

import android.content.Context

/**
 * Token 与上下文信息统一管理
 * 负责家长登录态、当前孩子选择等信息的持久化
 */
object TokenManager {

    private var sharedPrefsUtil: SharedPrefsUtil? = null

    fun init(context: Context) {
        sharedPrefsUtil = SharedPrefsUtil(context)
    }

    // ==================== Token 管理 ====================

    fun saveToken(token: String) {
        sharedPrefsUtil?.saveString(SharedPrefsUtil.KEY_TOKEN, token)
    }

    fun getToken(): String {
        return sharedPrefsUtil?.getString(SharedPrefsUtil.KEY_TOKEN, "") ?: ""
    }

    // ==================== 家长信息 ====================

    fun saveParentToken(token: String) {
        sharedPrefsUtil?.saveString(SharedPrefsUtil.KEY_PARENT_TOKEN, token)
    }

    fun getParentToken(): String {
        return sharedPrefsUtil?.getString(SharedPrefsUtil.KEY_PARENT_TOKEN, "") ?: ""
    }

    /**
     * Removes only the general token, so the parent token, parent info and child info stay stored.
     */
    fun clearToken() {
        sharedPrefsUtil?.remove(SharedPrefsUtil.KEY_TOKEN)
    }

    /**
     * Each field goes through its own editor and apply rather than one batched edit.
     */
    fun saveParentInfo(id: Long, username: String, nickname: String) {
        sharedPrefsUtil?.apply {
            saveLong(SharedPrefsUtil.KEY_PARENT_ID, id)
            saveString(SharedPrefsUtil.KEY_PARENT_USERNAME, username)
            saveString(SharedPrefsUtil.KEY_PARENT_NICKNAME, nickname)
        }
    }

    fun getParentId(): Long {
        return sharedPrefsUtil?.getLong(SharedPrefsUtil.KEY_PARENT_ID, 0L) ?: 0L
    }

    fun getParentUsername(): String {
        return sharedPrefsUtil?.getString(SharedPrefsUtil.KEY_PARENT_USERNAME, "") ?: ""
    }

    fun getParentNickname(): String {
        return sharedPrefsUtil?.getString(SharedPrefsUtil.KEY_PARENT_NICKNAME, "") ?: ""
    }

    // ==================== 孩子上下文 ====================

    fun saveChildInfo(id: Long, nickname: String) {
        sharedPrefsUtil?.apply {
            saveLong(SharedPrefsUtil.KEY_CHILD_ID, id)
            saveString(SharedPrefsUtil.KEY_CHILD_NICKNAME, nickname)
        }
    }

    fun getChildId(): Long {
        return sharedPrefsUtil?.getLong(SharedPrefsUtil.KEY_CHILD_ID, 0L) ?: 0L
    }

    fun getChildNickname(): String {
        return sharedPrefsUtil?.getString(SharedPrefsUtil.KEY_CHILD_NICKNAME, "") ?: ""
    }

    // ==================== 状态查询 ====================

    fun isLoggedIn(): Boolean {
        return getToken().isNotEmpty()
    }

    fun isChildSelected(): Boolean {
        // An id of 0 or below, including the 0 default when nothing was saved, counts as no child
        // selected.
        return getChildId() > 0
    }

    // ==================== 清理 ====================

    fun logout() {
        // clear empties the whole file, so the child context and both tokens are removed too.
        sharedPrefsUtil?.clear()
    }

    /**
     * 清除孩子上下文
     */
    fun clearChildInfo() {
        sharedPrefsUtil?.apply {
            remove(SharedPrefsUtil.KEY_CHILD_ID)
            remove(SharedPrefsUtil.KEY_CHILD_NICKNAME)
        }
    }
}
