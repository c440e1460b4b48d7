/*
 * A task for a child on a given date, carrying a food reward and a status string.
 */
package com.valmelio.virtualpet.model

data class Task(
    val id: Long = 0,
    val childId: Long = 0,
    val title: String = "",
    val description: String = "",
    val rewardFood: Int = 0,
    val status: String = "pending",
    val taskDate: String = ""
) {
    /**
     * Values for the status field; tasks default to STATUS_PENDING.
     */
    companion object {
        const val STATUS_PENDING = "pending"
        const val STATUS_SUBMITTED = "submitted"
        const val STATUS_APPROVED = "approved"
        const val STATUS_REJECTED = "rejected"
    }
}
