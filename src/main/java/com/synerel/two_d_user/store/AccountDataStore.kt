/*
 * Groups the AccountSummary model, which AccountScreen parses from get_account_summary.php and
 * renders as one card per sub-user. The object holds no state.
 */
package com.synerel.two_d_user.store

object AccountDataStore {
    /**
     * One sub-user's account for a date and session. winningNumber is blank when there is no result
     * yet; winningAmount is what was sold on it and winningPayout what it pays.
     */
    data class AccountSummary(
        val name: String,
        val totalAmount: Int,
        val commissionRate: Int,
        val commissionAmount: Int,
        val afterCommission: Int,
        val winningNumber: String,
        val winningAmount: Int,
        val winningPayout: Int
    )
}
