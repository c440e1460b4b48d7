/*
 * A pet owned by a child through childId, tracking hunger, a status string and a food count.
 */
package com.valmelio.virtualpet.model

data class Pet(
    val id: Long = 0,
    val childId: Long = 0,
    val petType: String = "dog",
    val name: String = "",
    val hunger: Int = 100,
    val status: String = "normal",
    val food: Int = 0
) {
    /**
     * Values for the status field; the default "normal" equals STATUS_NORMAL.
     */
    companion object {
        const val STATUS_NORMAL = "normal"
        const val STATUS_HUNGRY = "hungry"
        const val STATUS_FOOD = "food"
        const val STATUS_STARVED = "starved"
        const val STATUS_REVIVED = "revived"
    }
}
