/*
 * Passes the user id and week bounds straight to fetchMyAccount and returns its response.
 */
package com.synerel.two_d_user

suspend fun loadMyAccount(userId: Int, weekStart: String, weekEnd: String): MyAccountResponse {
    return fetchMyAccount(userId, weekStart, weekEnd)
}
