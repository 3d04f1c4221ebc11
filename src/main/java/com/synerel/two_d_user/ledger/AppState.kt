/*
 * Holds the account screen's start date, fixed when the object is built, and refreshKey, an
 * observed Int whose change reloads the summaries.
 */
package com.synerel.two_d_user.ledger

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import java.time.LocalDate

/**
 * The screen's starting date filter (today, ISO yyyy-MM-dd) and the key whose change reloads its data.
 */
class AppState {
    val currentDateString: String = LocalDate.now().toString()
    var refreshKey by mutableIntStateOf(0)

    companion object {
        lateinit var appContext: Context
            private set

        fun setAppContext(context: Context) {
            // This keeps the application context rather than the caller's. Reading appContext
            // before this call throws.
            appContext = context.applicationContext
        }
    }
}
