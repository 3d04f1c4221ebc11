/*
 * Drives AddSubUserActivity under Robolectric against the TestBackend stub, where agent 1 starts
 * with the sub-users Aung and Bo. Each test builds the activity from intent extras with launch,
 * then types a name and a rate and clicks save through the save extension. It waits with idleUntil
 * for a toast or for the activity to finish, then reads the outcome straight from the stub's
 * in-memory users array through user.
 */
package com.synerel.two_d_user

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AddSubUserActivityTest {
    /**
     * A fresh stub and data file per test, so sub-users saved by one test never reach another.
     */
    @get:Rule val backend = TestBackend()

    /** Idles the main looper until [done] holds: the activity posts its network results to it. */
    private fun idleUntil(done: () -> Boolean) {
        // Five-second cap: check throws IllegalStateException, so a condition that never holds
        // fails the test instead of hanging it.
        val end = System.currentTimeMillis() + 5_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // The sleep gives the stub's server thread real time to answer before idle runs what
            // has been posted.
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun launch(vararg extras: Pair<String, Any>): AddSubUserActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), AddSubUserActivity::class.java)
        extras.forEach { (key, value) -> if (value is Int) intent.putExtra(key, value) else intent.putExtra(key, value as String) }
        // setup takes the activity through create, start and resume, so checks made in onCreate
        // have already run when this returns.
        return Robolectric.buildActivity(AddSubUserActivity::class.java, intent).setup().get()
    }

    private fun AddSubUserActivity.save(name: String, rate: String) {
        findViewById<TextInputEditText>(R.id.etUsername).setText(name)
        findViewById<TextInputEditText>(R.id.etCommission).setText(rate)
        findViewById<FloatingActionButton>(R.id.btnSave).performClick()
    }

    /**
     * Null when no user has that name, which is how a rejected save is shown not to have reached
     * the stub.
     */
    private fun user(name: String): JSONObject? =
        (0 until backend.stub.users.length()).map { backend.stub.users.getJSONObject(it) }.find { it.getString("username") == name }

    @Test
    fun addsASubUser() {
        val activity = launch("parent_user_id" to 1)
        // The stub counts parent 1's sub-users, Aung and Bo, and adds one: 2 + 1 = 3; waiting for
        // it means the lookup has landed before saving.
        idleUntil { activity.findViewById<TextView>(R.id.tvNextId).text.toString() == "3" }
        activity.save("Chit", "12")
        idleUntil { activity.isFinishing }
        assertEquals("သိမ်းဆည်းပြီးပါပြီ", ShadowToast.getTextOfLatestToast())
        assertEquals(1, user("Chit")!!.getInt("parent_user_id"))
        assertEquals(12, user("Chit")!!.getInt("commission_rate"))
    }

    @Test
    fun editsASubUser() {
        // With an id extra the screen shows display_id rather than a fetched next id, which is why
        // the fields can be checked at once without idling.
        val activity = launch("parent_user_id" to 1, "id" to 2, "display_id" to 1, "username" to "Aung", "commission_rate" to 10)
        assertEquals("1", activity.findViewById<TextView>(R.id.tvNextId).text.toString())
        assertEquals("Aung", activity.findViewById<TextInputEditText>(R.id.etUsername).text.toString())
        assertEquals("10", activity.findViewById<TextInputEditText>(R.id.etCommission).text.toString())
        activity.save("Aung", "25")
        idleUntil { activity.isFinishing }
        // The stub updates Aung's own entry in place, and its duplicate-name check skips that
        // entry, so keeping the same name is allowed.
        assertEquals(25, user("Aung")!!.getInt("commission_rate"))
    }

    @Test
    fun invalidInputOrInactiveAccountToastsAndPostsNothing() {
        val activity = launch("parent_user_id" to 1)
        for ((name, rate, message) in listOf(
            Triple("", "10", "အမည်ထည့်ပေးပါ"),
            Triple("Chit", "", "ကော်မရှင် % ထည့်ပေးပါ"),
            Triple("Chit", "12.5", "ကော်မရှင် 0-100 အတွင်း ဖြစ်ရမည်"),
            Triple("Chit", "101", "ကော်မရှင် 0-100 အတွင်း ဖြစ်ရမည်")
        )) {
            activity.save(name, rate)
            assertEquals(message, ShadowToast.getTextOfLatestToast())
        }
        backend.userPrefs(userId = 1, active = false)
        activity.save("Chit", "10")
        assertEquals("သင့်အကောင့်ကို ယာယီပိတ်ထားပါသည်", ShadowToast.getTextOfLatestToast())
        // The five toasts are the four validation messages plus the inactive-account one; the wait
        // first gives any request that was sent anyway time to land in the stub.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(5, ShadowToast.shownToastCount())
        assertEquals(null, user("Chit"))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun nameTheBackendRejectsShowsItsMessage() {
        val activity = launch("parent_user_id" to 1)
        activity.save("Bo", "10")
        idleUntil { ShadowToast.getTextOfLatestToast() == "Name Bo is already used" }
        assertFalse(activity.isFinishing)
    }

    @Test
    fun noParentUserToastsAndFinishes() {
        val activity = launch()
        assertEquals("Parent user ID not found", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }
}
