/*
 * Checks SummaryActivity's Compose screen against the week of sales TestBackend serves for agent
 * 1. It covers today's two session rows with their commissions, then last week's rows after a date
 * is picked in the date dialog, and finally that Back closes the activity. The data arrives from
 * the stub asynchronously, so waitForText polls the semantics tree before the exact assertions
 * run.
 */
package com.synerel.two_d_user

import android.app.DatePickerDialog
import android.content.DialogInterface
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SummaryActivityTest {
    /**
     * Order 0 makes the backend the outer rule, so backend.url is set before the compose rule
     * starts and the stub outlives it.
     */
    @get:Rule(order = 0) val backend = TestBackend()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    private fun waitForText(text: String) = compose.waitUntil(10_000) {
        compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun showsTheWeeksDaysWithTheirSessionRowsAndAnotherWeekFromTheDatePicker() {
        backend.userPrefs(userId = 1)
        lateinit var activity: SummaryActivity
        ActivityScenario.launch(SummaryActivity::class.java).onActivity { activity = it }
        // Today: 15,000 in the 12:01 PM session and 3,000 in the 4:30 PM one, each at 10% commission
        waitForText("15,000")
        compose.onNodeWithText(today.dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.ENGLISH)).assertExists()
        compose.onNodeWithText("%02d/%02d".format(today.dayOfMonth, today.monthValue)).assertExists()
        // The session names in the data are 12:01 PM and 4:30 PM, and this exact match means the
        // row shows only the clock time.
        compose.onNodeWithText("12:01").assertExists()
        // 1,500 is 10% of 15,000, which is Aung's 200 + 9,800 plus Bo's 10 + 4,990.
        compose.onNodeWithText("1,500").assertExists()
        compose.onNodeWithText("4:30").assertExists()
        compose.onNodeWithText("3,000").assertExists()
        compose.onNodeWithText("300").assertExists()

        val lastWeek = today.minusWeeks(1)
        val monday = today.with(DayOfWeek.MONDAY)
        compose.onNodeWithText("%02d/%02d".format(monday.dayOfMonth, monday.monthValue), substring = true).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            // DatePicker months are zero-based, hence the minus one.
            updateDate(lastWeek.year, lastWeek.monthValue - 1, lastWeek.dayOfMonth)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // Last week holds a single 7,000 sale in the second session, which gives 700 at 10%; the
        // missing 15,000 shows the week was replaced rather than added to.
        waitForText("7,000")
        compose.onNodeWithText("700").assertExists()
        compose.onNodeWithText("15,000").assertDoesNotExist()

        compose.onNodeWithContentDescription("Back").performClick()
        assertTrue(activity.isFinishing)
    }
}
