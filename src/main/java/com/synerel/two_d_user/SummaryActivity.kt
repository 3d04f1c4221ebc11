/*
 * Shows the logged-in user's sales for one Monday-to-Sunday week as a table, with finish passed in
 * as the back action. SummaryScreen derives the week from a base date and reloads the days
 * whenever the week's Monday changes. It shows a loading state while days is null, a no-sales card
 * when the list is empty, and a lazy list of rows otherwise.
 */
package com.synerel.two_d_user

import android.content.Context
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters

/** The weekly my-account table for the logged-in user (USER_ID in UserPrefs). */
class SummaryActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            MaterialTheme {
                Surface {
                    SummaryScreen { finish() }
                }
            }
        }
    }
}

@Composable
private fun SummaryScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    // title, tableHeader, loading and noSales are held as lambdas on this object and are cast to
    // composable functions before being called.
    val singletons = ComposableSingletonsSummaryActivity
    // The ID is read once and kept by remember. A missing USER_ID gives 0, which is still sent
    // with the request.
    val userId = remember { context.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE).getInt("USER_ID", 0) }
    // This is kept as a MutableState object rather than a delegate, so the state itself can be
    // handed to showBaseDatePicker.
    val baseDate = remember { mutableStateOf(LocalDate.now()) }
    // The week runs Monday to Sunday around the base date; its days are null while they load.
    val weekStart = baseDate.value.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
    // For a Wednesday base date, previousOrSame steps back two days to Monday, and adding six
    // reaches Sunday. A Monday base date is its own week start.
    val weekEnd = weekStart.plusDays(6)
    var days by remember { mutableStateOf<List<MyAccountDay>?>(null) }

    // LocalDate compares by value, so picking another day in the same week keeps weekStart equal
    // and does not reload.
    LaunchedEffect(weekStart) {
        // Clearing first shows the loading state while the new week loads, instead of the previous
        // week's rows.
        days = null
        days = try {
            loadMyAccount(userId, weekStart.toString(), weekEnd.toString()).days
        } catch (e: Exception) {
            // Cancellation is rethrown so that a load abandoned for a newer week does not write an
            // empty list over the newer result.
            if (e is kotlinx.coroutines.CancellationException) throw e
            android.util.Log.e("SummaryActivity", "Error loading my account: ${e.message}", e)
            emptyList()
        }
    }

    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            MyAccountBackButton(onBack)
            (singletons.title as @Composable () -> Unit)()
            Spacer(modifier = Modifier.weight(1f))
            OutlinedButton(onClick = { showBaseDatePicker(context, baseDate) }) {
                Text("${fmtDate(weekStart.toString())} - ${fmtDate(weekEnd.toString())}")
            }
        }
        (singletons.tableHeader as @Composable () -> Unit)()

        // Copying the delegated state into a local lets the null and empty checks smart-cast it.
        val list = days
        when {
            list == null -> (singletons.loading as @Composable () -> Unit)()
            list.isEmpty() -> Card(modifier = Modifier.padding(top = 8.dp), content = singletons.noSales.uncheckedCast())
            else -> LazyColumn {
                items(
                    count = list.size,
                    key = MyAccountTableKeyFunction(MyAccountTableNullKey, list).uncheckedCast(),
                    contentType = MyAccountTableContentTypeFunction(MyAccountTableNullKey, list)
                ) { index ->
                    MyAccountTableRow(list, index)
                }
            }
        }
    }
}
