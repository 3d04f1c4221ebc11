/*
 * Robolectric UI tests that launch AccountActivity against TestBackend and check the cards,
 * session switching, the date picker, the back button and the no-user case through Compose
 * semantics. Each test sets user preferences, launches, and waits for the asynchronous loads. It
 * then asserts on exact rendered strings, so changing formatNumber, the date formats or the card
 * labels breaks these tests.
 */
package com.synerel.two_d_user

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * The screen is fixed at 411 by 891 dp. LazyColumn composes only visible items, so both cards must
 * fit for their text to be found.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AccountActivityTest {
    /**
     * Order 0 makes the backend the outer rule, set up before the compose rule and torn down after
     * it.
     */
    @get:Rule(order = 0) val backend = TestBackend()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    /** The screen's buttons that the first commit leaves without a label. */
    private val blankButton = hasClickAction() and SemanticsMatcher("has no label") {
        // This matches clickable nodes that have neither text nor a content description, such as
        // TextButtons whose content lambda is empty.
        SemanticsProperties.Text !in it.config && SemanticsProperties.ContentDescription !in it.config
    }

    /**
     * This polls the semantics tree for up to ten seconds, since the screen loads on IO threads.
     */
    private fun waitForText(text: String) = compose.waitUntil(10_000) {
        compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }

    private fun launch(): Activity {
        lateinit var activity: Activity
        ActivityScenario.launch(AccountActivity::class.java).onActivity { activity = it }
        return activity
    }

    @Test
    fun showsSavedSessionCardsAndReloadsForAnotherSession() {
        backend.userPrefs(userId = 1, sessionId = 1)
        val activity = launch()
        waitForText("Aung")
        // Aung: 10,000 at 10%, 200 on the winning 45 pays 16,000 (ratio 80): a profit of 7,000
        compose.onNodeWithText("%02d.%02d.%04d ( 12:01 PM )".format(today.dayOfMonth, today.monthValue, today.year)).assertExists()
        // Both cards show the winning-number header, so this text appears twice.
        compose.onAllNodesWithText("ထွက်ဂဏန်း 45").assertCountEquals(2)
        listOf("10,000 ကျပ်", "1,000 ကျပ် ( 10% )", "9,000 ကျပ်", "16,000 ကျပ် (200 ဘိုး)", "အမြတ်", "7,000 ကျပ်")
            .forEach { compose.onNodeWithText(it).assertExists() }
        // Bo: 5,000 at 20% leaves 4,000, and 10 on 45 pays 800: a loss of 3,200
        listOf("Bo", "1,000 ကျပ် ( 20% )", "4,000 ကျပ်", "800 ကျပ် (10 ဘိုး)", "အရှုံး", "3,200 ကျပ်")
            .forEach { compose.onNodeWithText(it).assertExists() }

        // Exact matching picks the session button, not the header, which holds "12:01 PM" only
        // inside a longer string.
        compose.onNodeWithText("12:01 PM").performClick()
        // Tapping a session in the dialog sets timeFilter to its ID, which reloads the cards.
        compose.onNodeWithText("4:30 PM").performClick()
        waitForText("2,700 ကျပ်")
        compose.onNodeWithText("300 ကျပ် ( 10% )").assertExists()
        compose.onNodeWithText("Bo").assertDoesNotExist()
        // Cards with a blank winning number have no header, so no such text remains.
        compose.onAllNodesWithText("ထွက်ဂဏန်း", substring = true).assertCountEquals(0)

        // onNode needs exactly one match, which holds because the back button is the only
        // unlabelled clickable while no dialog is open.
        compose.onNode(blankButton).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun dateChosenInThePickerReloadsTheCards() {
        backend.userPrefs(userId = 1, sessionId = 1)
        launch()
        waitForText("Aung")
        // The date button shows the selected date in formatDate's dashed form.
        compose.onNodeWithText("%02d-%02d-%04d".format(today.dayOfMonth, today.monthValue, today.year)).performClick()
        compose.onNodeWithText(otherDay.format(DateTimeFormatter.ofPattern("MMMM d, yyyy", Locale.US)), substring = true).performClick()
        // Both dialog buttons are unlabelled. The last match is taken as the confirm button, the
        // only one that writes the picked date back.
        compose.onAllNodes(blankButton and hasAnyAncestor(isDialog())).onLast().performClick()
        waitForText("6,000 ကျပ်")
        compose.onNodeWithText("Bo").assertExists()
        compose.onNodeWithText("Aung").assertDoesNotExist()
        compose.onNodeWithText("%02d-%02d-%04d".format(otherDay.dayOfMonth, otherDay.monthValue, otherDay.year)).assertExists()
    }

    @Test
    fun noLoggedInUserShowsTheEmptyListMessage() {
        backend.userPrefs(userId = null)
        launch()
        // The screen takes its userId "0" branch, which clears the list without a request and
        // shows this message.
        waitForText("စာရင်း မရှိသေးပါ")
        // Sales times still load without a user, so the session button shows a session name.
        compose.onNodeWithText("12:01 PM").assertExists()
    }
}
