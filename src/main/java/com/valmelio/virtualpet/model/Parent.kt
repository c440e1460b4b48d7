/*
 * A parent account record; every field defaults to zero or an empty string.
 */
package com.valmelio.virtualpet.model

data class Parent(
    val id: Long = 0,
    val username: String = "",
    val nickname: String = "",
    val phone: String = ""
)
