/*
 * One day in the account table, with its name, date string and sessions.
 */
package com.synerel.two_d_user

data class MyAccountDay(
    val day: String,
    val date: String,
    val sessions: List<MyAccountSession>
)
