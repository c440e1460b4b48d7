/*
 * A child record linked to its parent by parentId, with every field defaulted.
 */
package com.valmelio.virtualpet.model

data class Child(
    val id: Long = 0,
    val parentId: Long = 0,
    val nickname: String = "",
    val avatar: String = "",
    val gender: String = "",
    val birthday: String = ""
)
