/*
 * A parent-owned task blueprint with a food reward and a cycleType that defaults to daily.
 */
package com.valmelio.virtualpet.model

data class TaskTemplate(
    val id: Long = 0,
    val parentId: Long = 0,
    val title: String = "",
    val description: String = "",
    val rewardFood: Int = 0,
    val cycleType: String = "daily"
) {
    /**
     * Values for cycleType; the default equals CYCLE_DAILY.
     */
    companion object {
        const val CYCLE_DAILY = "daily"
        const val CYCLE_WEEKLY = "weekly"
        const val CYCLE_ONCE = "once"
    }
}
