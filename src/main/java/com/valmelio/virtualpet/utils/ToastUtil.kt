/*
 * Shows one toast at a time. Each call cancels the toast kept from the previous call before making
 * and showing a new one, so rapid messages replace each other instead of queueing. The resource-ID
 * overloads resolve the string and hand it to the text versions.
 */
package com.valmelio.virtualpet.utils

import android.content.Context
import android.widget.Toast

/**
 * Toast 工具类
 * 统一管理 Toast 显示，避免重复创建实例
 */
object ToastUtil {

    private var toast: Toast? = null

    /**
     * 短时间 Toast
     */
    fun showShort(context: Context, message: String) {
        toast?.cancel()
        toast = Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT)
        toast?.show()
    }

    /**
     * 长时间 Toast
     */
    fun showLong(context: Context, message: String) {
        toast?.cancel()
        toast = Toast.makeText(context.applicationContext, message, Toast.LENGTH_LONG)
        toast?.show()
    }

    /**
     * 短时间 Toast（资源 ID）
     */
    fun showShort(context: Context, messageResId: Int) {
        showShort(context, context.getString(messageResId))
    }

    /**
     * 长时间 Toast（资源 ID）
     */
    fun showLong(context: Context, messageResId: Int) {
        showLong(context, context.getString(messageResId))
    }
}
