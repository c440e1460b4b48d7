/*
 * Wraps a server reply as a status code, message and optional typed payload.
 */
package com.valmelio.virtualpet.model

data class ApiResponse<T>(
    val code: Int = 0,
    val msg: String = "",
    val data: T? = null
) {
    val isSuccess: Boolean
        get() = code == 200

    /**
     * Returns null unless data is a map whose "token" entry is a String.
     */
    fun getToken(): String? {
        val map = data as? Map<*, *> ?: return null
        return map["token"] as? String
    }
}
