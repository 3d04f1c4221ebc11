/*
 * Hosts the Compose account screen. Inside a Material theme surface, it builds an AppState and
 * hands the application context to AppState's static setter. It then shows AccountScreen with a
 * callback that closes this activity.
 */
package com.synerel.two_d_user

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import com.synerel.two_d_user.accounts.AccountScreen
import com.synerel.two_d_user.ledger.AppState

class AccountActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            MaterialTheme {
                Surface {
                    val appState = AppState()
                    AppState.setAppContext(applicationContext)

                    // The second argument is the exit callback, and calling it finishes this
                    // activity.
                    AccountScreen(
                        appState,
                        { finish() }
                    )
                }
            }
        }
    }
}
