package com.synerel.two_d_user

/**
 * One sales session from get_times.php: its ID, its time shown as the name, the commission % and
 * the payout ratio.
 */
data class SalesTime(
    val id: String,
    val name: String,
    val commission: Double,
    val ratio: Int
)
