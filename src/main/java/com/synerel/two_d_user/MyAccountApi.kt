/*
 * Fetches one user's weekly sales and commission per session from get_my_account.php and maps the
 * JSON into days, each holding its sessions. All network and parsing work runs on the IO
 * dispatcher, so callers can suspend from the main thread. A non-success status or a missing days
 * array gives an empty response. A network failure, or a missing field inside a day or session,
 * throws to the caller.
 */
package com.synerel.two_d_user

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.net.URL

/** One session's sales and commission on a day of the my-account week. */
data class MyAccountSession(
    val sessionName: String,
    val sales: Int,
    val commission: Int
)

/** The days of the my-account week that have sales. */
data class MyAccountResponse(
    val days: List<MyAccountDay>
)

/**
 * Loads the user's my-account week (dates ISO yyyy-MM-dd) from get_my_account.php, off the main thread.
 */
suspend fun fetchMyAccount(userId: Int, weekStart: String, weekEnd: String): MyAccountResponse = withContext(Dispatchers.IO) {
    /**
     * The base must end with a slash, because the script name is appended to it directly.
     */
    val base = System.getProperty("backend.url", "https://sales-api.example/backend/")
    val json = JSONObject(URL("${base}get_my_account.php?user_id=$userId&week_start=$weekStart&week_end=$weekEnd").readText())
    val days = json.optJSONArray("days")
    if (json.optString("status") != "success" || days == null) return@withContext MyAccountResponse(emptyList())
    MyAccountResponse((0 until days.length()).map { i ->
        val day = days.getJSONObject(i)
        val sessions = day.getJSONArray("sessions")
        MyAccountDay(day.getString("day"), day.getString("date"), (0 until sessions.length()).map { j ->
            val session = sessions.getJSONObject(j)
            MyAccountSession(session.getString("session_name"), session.getInt("sales"), session.getInt("commission"))
        })
    })
}
