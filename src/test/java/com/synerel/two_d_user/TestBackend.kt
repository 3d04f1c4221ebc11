/*
 * Shared test fixtures: the dates the sales data is built around, a JUnit rule that writes a data
 * file, starts the stub on it and sets backend.url, and a helper that stores login prefs. before
 * and after wrap each test, so every test starts from the same data.
 */
package com.synerel.two_d_user

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.rules.ExternalResource
import org.junit.rules.TemporaryFolder
import stubs.BackendStub
import java.time.LocalDate

/** Today, and a day of this month outside this week, for the data and the date pickers. */
val today: LocalDate = LocalDate.now()
/**
 * After the 14th this takes the 1st, and otherwise the 28th, which every month has. Either way the
 * day is at least 14 days from today: the 20th gives the 1st, 19 days back, so it falls outside
 * both this week and last week.
 */
val otherDay: LocalDate = today.withDayOfMonth(if (today.dayOfMonth > 14) 1 else 28)

/**
 * Starts the backend stand-in from stubs/ on a loopback port with a small data file and points the
 * app's backend.url at it. Agent 1 has the sub-users Aung (2, 10%) and Bo (3, 20%).
 */
class TestBackend : ExternalResource() {
    private val folder = TemporaryFolder()
    lateinit var stub: BackendStub

    override fun before() {
        folder.create()
        val file = folder.newFile("data.json")
        // Sales worked through: today's session 1 totals 15,000, session 2 has 3,000, otherDay has
        // 6,000 and a week ago has 7,000. The result 45 makes Aung's 200 and Bo's 10 winning
        // amounts.
        file.writeText("""{
          "sales_times": [{"id": "1", "time": "12:01 PM", "commission": 10.0, "ratio": 80},
                          {"id": "2", "time": "4:30 PM", "commission": 10.0, "ratio": 80}],
          "users": [{"id": 1, "parent_user_id": 0, "username": "agent", "commission_rate": 0},
                    {"id": 2, "parent_user_id": 1, "username": "Aung", "commission_rate": 10},
                    {"id": 3, "parent_user_id": 1, "username": "Bo", "commission_rate": 20}],
          "sales": [{"user_id": 2, "session_id": "1", "date": "$today", "number": "45", "amount": 200},
                    {"user_id": 2, "session_id": "1", "date": "$today", "number": "12", "amount": 9800},
                    {"user_id": 3, "session_id": "1", "date": "$today", "number": "45", "amount": 10},
                    {"user_id": 3, "session_id": "1", "date": "$today", "number": "33", "amount": 4990},
                    {"user_id": 2, "session_id": "2", "date": "$today", "number": "07", "amount": 3000},
                    {"user_id": 3, "session_id": "1", "date": "$otherDay", "number": "50", "amount": 6000},
                    {"user_id": 2, "session_id": "2", "date": "${today.minusWeeks(1)}", "number": "21", "amount": 7000}],
          "results": [{"session_id": "1", "date": "$today", "number": "45"}]
        }""")
        // With the default port 0 the system picks a free port, which url then reports.
        stub = BackendStub(file).start()
        System.setProperty("backend.url", stub.url)
    }

    override fun after() {
        stub.stop()
        System.clearProperty("backend.url")
        folder.delete()
    }

    /** What the login screen would leave in UserPrefs. */
    fun userPrefs(userId: Int?, sessionId: Int? = null, active: Boolean = true) {
        val prefs = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("UserPrefs", Context.MODE_PRIVATE)
        // commit writes synchronously, so an activity launched right after reads these values.
        prefs.edit().apply {
            // A null skips its key and leaves any earlier value in place; active is always
            // written.
            if (userId != null) putInt("USER_ID", userId)
            if (sessionId != null) putInt("SELECTED_SESSION_ID", sessionId)
            putBoolean("USER_ACCOUNT_IS_ACTIVE", active)
        }.commit()
    }
}
