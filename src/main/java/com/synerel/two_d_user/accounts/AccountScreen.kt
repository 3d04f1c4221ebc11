/*
 * Shows a user's account summaries for one date and one sales session, with a picker for each and
 * one card per account. The sales-times effect runs first. It picks the session, using a saved
 * positive SELECTED_SESSION_ID or else the first loaded ID, and only then clears
 * salesTimesLoading, which the summaries effect waits on. The summaries effect resolves a session
 * ID, calls get_account_summary.php off the main thread and stores the list, or an empty one on
 * failure. timeFilter, selectedDate and the two loading flags are the state that the effects,
 * buttons and dialogs share.
 */
package com.synerel.two_d_user.accounts

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.Divider
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.synerel.two_d_user.SalesTime
import com.synerel.two_d_user.ledger.AppState
import com.synerel.two_d_user.store.AccountDataStore
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import kotlin.math.abs

/**
 * Sales times load once, on the first composition. Account summaries load again whenever the date,
 * session, or appState.refreshKey changes.
 */
@Composable
fun AccountScreen(appState: AppState, onBack: () -> Unit) {
    val context = LocalContext.current
    
    // Load sales times from backend
    var salesTimes by remember { mutableStateOf<List<SalesTime>>(emptyList()) }
    // Starting true makes the summaries effect skip its first run, so no request goes out before a
    // session has been picked.
    var salesTimesLoading by remember { mutableStateOf(true) }
    
    // Local state for filters
    var selectedDate by remember { mutableStateOf(appState.currentDateString) }
    var showDatePicker by remember { mutableStateOf(false) }
    // An empty timeFilter means no session has been chosen yet. Otherwise it holds a session ID,
    // not a name.
    var timeFilter by remember { mutableStateOf("") } // Store session ID as string
    var showSalesTimePicker by remember { mutableStateOf(false) }
    
    // Load sales times on mount
    LaunchedEffect(Unit) {
        android.util.Log.d("AccountScreen", "Starting to load sales times...")
        salesTimesLoading = true
        
        try {
            // loadSalesTimesFromBackend catches its own network and parse errors, so a failure
            // usually arrives here as a short or empty list rather than an exception.
            val times = withContext(kotlinx.coroutines.Dispatchers.IO) {
                loadSalesTimesFromBackend(context)
            }
            salesTimes = times
            android.util.Log.d("AccountScreen", "Sales times loaded: ${salesTimes.size}")
            
            // Get saved session ID from SharedPreferences
            val prefs = context.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE)
            val savedSessionId = prefs.getInt("SELECTED_SESSION_ID", -1)
            
            // Only a positive saved ID counts. The -1 default, or a stored 0, falls through to the
            // first loaded session. The saved ID is not checked against the loaded list, so the
            // button label can show the placeholder.
            if (savedSessionId > 0) {
                // Use saved session ID
                timeFilter = savedSessionId.toString()
                android.util.Log.d("AccountScreen", "Using saved session ID: $savedSessionId")
            } else if (times.isNotEmpty()) {
                // No saved ID, use first session
                val firstSession = times.first()
                // IDs are kept as the backend's strings, the same form the session dialog passes
                // to onSelect.
                timeFilter = firstSession.id
                android.util.Log.d("AccountScreen", "Using first sales time: ${firstSession.id} (${firstSession.name})")
            }
        } catch (e: Exception) {
            android.util.Log.e("AccountScreen", "Error loading sales times: ${e.message}", e)
        }
        
        // This runs after success and failure alike. Because salesTimesLoading is a key of the
        // summaries effect, the change starts the first real fetch. After a failed load with no
        // saved ID, timeFilter stays empty and that fetch asks for session 1.
        salesTimesLoading = false
        android.util.Log.d("AccountScreen", "salesTimesLoading = false, timeFilter = $timeFilter")
    }
    
    // Get selected sales time name for display
    // If no selection yet (timeFilter empty), show first session as placeholder
    val currentSalesTimeName = if (timeFilter.isNotEmpty()) {
        salesTimes.find { it.id == timeFilter }?.name ?: "ရွေးပါ"
    } else {
        // With nothing chosen, the first session's name is shown even though no filter is set. The
        // placeholder shows only when the list is empty.
        salesTimes.firstOrNull()?.name ?: "ရွေးပါ"
    }
    
    var accountData by remember { mutableStateOf<List<AccountDataStore.AccountSummary>>(emptyList()) }
    // isLoading starts false, yet the spinner still shows at first because salesTimesLoading is
    // true.
    var isLoading by remember { mutableStateOf(false) }
    
    val prefs = remember { context.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE) }
    // This is remembered without keys, so the ID is read once for the life of this composition.
    // Later changes to UserPrefs are not seen until the screen is recreated.
    val userId = remember { prefs.getInt("USER_ID", 0).toString() }

    // Fetch data when filters change (but wait for salesTimes to load first)
    LaunchedEffect(selectedDate, timeFilter, appState.refreshKey, salesTimesLoading) {
        // Any key change cancels the running block and starts it again, so only the latest
        // combination of date, session and refresh writes accountData.
        android.util.Log.d("AccountScreen", "LaunchedEffect triggered - salesTimesLoading=$salesTimesLoading, userId=$userId, selectedDate=$selectedDate, timeFilter=$timeFilter")
        
        // Don't fetch until sales times are loaded
        if (salesTimesLoading) {
            android.util.Log.d("AccountScreen", "Still loading sales times, skipping data fetch")
            return@LaunchedEffect
        }
        
        // A missing USER_ID is read as 0 and turned into "0", so no request is made and the list
        // is cleared.
        if (userId == "0") {
            android.util.Log.d("AccountScreen", "userId is 0, skipping data fetch")
            // Clearing both here shows the empty message rather than a spinner.
            accountData = emptyList()
            isLoading = false
            return@LaunchedEffect
        }
        
        // Determine which session_id to use consistently
        val sessionIdToUse: String = if (timeFilter.isNotEmpty()) {
            // If timeFilter is already a number (session ID), use it directly
            if (timeFilter.all { it.isDigit() }) {
                // The digit check relies on the outer isNotEmpty, since all on an empty string is
                // true. "3" is used as is, while "12:01 PM" fails the check and is matched by
                // name. An unmatched name, or an empty list with no timeFilter, falls back to
                // session "1".
                timeFilter
            } else {
                // If it's a name, look up the session ID
                salesTimes.find { it.name == timeFilter }?.id ?: "1"
            }
        } else {
            // If timeFilter is empty, use the first session ID
            salesTimes.firstOrNull()?.id ?: "1"
        }
        
        android.util.Log.d("AccountScreen", "Fetching account data for userId=$userId, timeFilter=$timeFilter, sessionIdToUse=$sessionIdToUse...")
        // This swaps the current cards for the spinner until this request ends.
        isLoading = true
        
        try {
            // Any exception thrown by loadAccountData, from the network or from the JSON, reaches
            // the catch below.
            val data = withContext(kotlinx.coroutines.Dispatchers.IO) {
                loadAccountData(
                    context = context,
                    userId = userId,
                    timeFilter = sessionIdToUse,
                    selectedDate = selectedDate
                )
            }
            accountData = data
        } catch (e: Exception) {
            // A fetch cancelled because the filters changed leaves the list to the fetch that replaced it.
            if (e is kotlinx.coroutines.CancellationException) throw e
            android.util.Log.e("AccountScreen", "Error fetching account data: ${e.message}", e)
            e.printStackTrace()
            // A failed fetch shows the same empty-list message as a user with no accounts.
            accountData = emptyList()
        }
        
        // A cancelled run never reaches this line. The run that replaced it sets and clears
        // isLoading itself.
        isLoading = false
        android.util.Log.d("AccountScreen", "isLoading = false, accountData.size = ${accountData.size}")
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Top Row: Filters and Back button
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Left side: Date and Session buttons
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The button only opens the picker. The new date is written in the picker's
                // confirm handler.
                OutlinedButton(onClick = { showDatePicker = true }, modifier = Modifier.height(36.dp), contentPadding = PaddingValues(horizontal = 12.dp, vertical = 4.dp)) {
                    Text(text = formatDate(selectedDate), fontSize = 11.sp)
                }
                
                // Session filter button
                OutlinedButton(
                    onClick = { showSalesTimePicker = true },
                    modifier = Modifier.height(36.dp),
                    enabled = !salesTimesLoading,
                    contentPadding = PaddingValues(horizontal = 12.dp, vertical = 4.dp)
                ) {
                    // While sales times load, the button is disabled and shows a small spinner in
                    // place of the session name.
                    if (salesTimesLoading) {
                        CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
                    } else {
                        // The label can show the first session's name even before timeFilter is
                        // set.
                        Text(text = currentSalesTimeName, fontSize = 11.sp)
                        Text(" ▼", fontSize = 8.sp)
                    }
                }
            }
            
            // Right side: Back button
            TextButton(onClick = onBack, contentPadding = PaddingValues(4.dp)) { }
        }
        
        // Display selected date and time period
        Text(
            text = run {
                // selectedDate must stay ISO yyyy-MM-dd, or parse throws during composition. The
                // date picker writes it back with LocalDate.toString(), which keeps that form.
                val localDate = LocalDate.parse(selectedDate)
                // Day 5 of month 3 gives "05.03." followed by the four-digit year.
                val datePart = "%02d.%02d.%04d".format(localDate.dayOfMonth, localDate.monthValue, localDate.year)
                // Unlike the button label, there is no first-session fallback here. The period is
                // shown only when timeFilter matches a loaded ID.
                val timePeriod = salesTimes.find { it.id == timeFilter }?.name ?: ""
                // A matching session name is added in parentheses with a space on each side, as in
                // "( 12:01 PM )".
                if (timePeriod.isNotEmpty()) "$datePart ( $timePeriod )" else datePart
            },
            color = Color(0xFF2F3542),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
textAlign = TextAlign.Center
        )
        
        Spacer(modifier = Modifier.height(8.dp))

        // Account List
        if (isLoading || salesTimesLoading) {
            // Both flags are checked, so the empty message cannot appear before the first fetch
            // has finished.
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        } else if (accountData.isEmpty()) {
            // An empty list here covers a user with no accounts, a missing user ID, a non-success
            // status and a failed request alike.
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text("စာရင်း မရှိသေးပါ", color = Color.Gray, fontSize = 16.sp)
            }
        } else {
            LazyColumn(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                // Items have no key, so the lazy list tracks cards by position.
                items(accountData) { account ->
                    AccountCard(account = account)
                }
            }
        }
    }
    
    // Date Picker Dialog
    if (showDatePicker) {
        // The picker works in UTC epoch millis, so the ISO date is turned into UTC midnight here
        // and read back with UTC on confirm. This keeps the same calendar day in any device time
        // zone.
        val initialMillis = LocalDate.parse(selectedDate).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
        // The dialog leaves composition when it closes, so this state is built afresh on each
        // opening and starts at the current selectedDate. initialMillis is only read when the
        // state is created.
        val dateState = rememberDatePickerState(initialSelectedDateMillis = initialMillis)

        DatePickerDialog(
            onDismissRequest = { showDatePicker = false },
            confirmButton = {
                TextButton(onClick = {
                    val millis = dateState.selectedDateMillis
                    if (millis != null) {
                        // This reverses the conversion above: the UTC-midnight millis of a chosen
                        // day map back to that same LocalDate.
                        val d = Instant.ofEpochMilli(millis).atZone(ZoneOffset.UTC).toLocalDate()
                        // The new ISO string is a key of the summaries effect, so confirming a
                        // date reloads the cards. A null selection only closes the dialog.
                        selectedDate = d.toString()
                    }
                    showDatePicker = false
                }) { }
            },
            dismissButton = { TextButton(onClick = { showDatePicker = false }) { } }
        ) {
            DatePicker(state = dateState)
        }
    }
    
    // Session Selector Dialog
    if (showSalesTimePicker && !salesTimesLoading) {
        // The dialog opens only after sales times have loaded. The chosen ID lives only in
        // timeFilter: this screen reads SELECTED_SESSION_ID but never writes it, so a relaunch
        // starts again from the saved or first session.
        SalesTimePickerDialog(
            salesTimes = salesTimes,
            currentTimeFilter = timeFilter,
            onDismiss = { showSalesTimePicker = false },
            onSelect = { id ->
                timeFilter = id
            }
        )
    }
}

/**
 * Format date for display
 */
private fun formatDate(date: String): String {
    // This turns ISO yyyy-MM-dd into day-month-year with dashes. The header below uses dots
    // instead.
    val localDate = LocalDate.parse(date)
    // Day 5 of month 3 gives "05-03-" followed by the year. Input that is not ISO throws
    // DateTimeParseException.
    return "%02d-%02d-%04d".format(localDate.dayOfMonth, localDate.monthValue, localDate.year)
}

/**
 * Renders one summary. Name, total, commission and after-commission always show. The
 * winning-number header, the payout row and the profit or loss line appear only when winningNumber
 * is not blank.
 */
@Composable
fun AccountCard(account: AccountDataStore.AccountSummary) {
    Card(modifier = Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = Color(0xFFF5F6FA)), elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)) {
        Column(modifier = Modifier.padding(16.dp)) {
            // Winning Number Section at the Top
            if (account.winningNumber.isNotBlank()) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = "ထွက်ဂဏန်း ${account.winningNumber}",
                        color = Color(0xFFD32F2F),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                Divider(modifier = Modifier.padding(vertical = 4.dp))
            }
            
            // First Row: Name
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                Text(text = "အမည် :", color = Color(0xFF535C68), fontSize = 14.sp)
                Text(text = account.name, color = Color(0xFF2E7D32), fontSize = 16.sp, fontWeight = FontWeight.Bold)
            }
            Spacer(modifier = Modifier.height(8.dp))

            DetailRow(label = "စုစုပေါင်း ထိုးကြေး", value = "${formatNumber(account.totalAmount)} ကျပ်")
            // The rate sits in parentheses with inner spaces, as in "1,000 ကျပ် ( 10% )", and the
            // tests match this exact text.
            DetailRow(label = "ကော်မရှင်ခ", value = "${formatNumber(account.commissionAmount)} ကျပ် ( ${account.commissionRate}% )")
            DetailRow(label = "ကော်နုတ်ပီး", value = "${formatNumber(account.afterCommission)} ကျပ်")
            
            if (account.winningNumber.isNotBlank()) {
                // The payout comes first, then the amount in parentheses without inner spaces, for
                // example "16,000 ကျပ် (200 ဘိုး)".
                DetailRow(label = "ပေါက်ဂဏန်း", value = "${formatNumber(account.winningPayout)} ကျပ် (${formatNumber(account.winningAmount)} ဘိုး)", valueColor = Color(0xFFD32F2F))
                Divider(modifier = Modifier.padding(vertical = 8.dp), thickness = 2.dp, color = Color(0xFF95A5A6))
                
                // A positive result is a profit. Zero or below is labelled a loss and its absolute
                // value is shown. For example, payout 8000 with 9000 after commission gives -1000,
                // shown as a loss of 1,000.
                val winOrLoss = account.winningPayout - account.afterCommission
                val isWin = winOrLoss > 0
                val resultLabel = if (isWin) "အမြတ်" else "အရှုံး"
                val resultColor = if (isWin) Color(0xFF2E7D32) else Color(0xFFD32F2F)
                // The shown amount never carries a minus sign, so only the label and the color
                // mark a loss.
                val resultAmount = abs(winOrLoss)

                Row(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                    Text(text = resultLabel, color = resultColor, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                    Text(text = "${formatNumber(resultAmount)} ကျပ်", color = resultColor, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                }
            }
        }
    }
}

/**
 * The grey label sits on the left and the value on the right, pushed apart across the full width.
 * valueColor lets the payout row turn red.
 */
@Composable
private fun DetailRow(label: String, value: String, valueColor: Color = Color(0xFF2F3542)) {
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
        Text(label, color = Color(0xFF535C68), fontSize = 14.sp)
        Text(value, color = valueColor, fontSize = 14.sp, fontWeight = FontWeight.Medium)
    }
}

/**
 * A negative number keeps its minus sign, which is why AccountCard passes the absolute result.
 */
fun formatNumber(num: Int): String {
    // Grouping follows the default locale, for example 1234567 becomes "1,234,567" under an
    // English locale.
    return "%,d".format(num)
}

/**
 * Load sales times from backend API
 */
private fun loadSalesTimesFromBackend(context: android.content.Context): List<SalesTime> {
    // The list is returned from every path, including failures, so network and JSON exceptions
    // become a short or empty list instead of being thrown.
    val salesTimes = mutableListOf<SalesTime>()
    
    try {
        val url = URL(System.getProperty("backend.url", "https://sales-api.example/backend/") + "get_times.php")
        val connection = url.openConnection() as HttpURLConnection
        connection.requestMethod = "GET"
        // These are five-second connect and read limits. A timeout throws into the catch below and
        // yields an empty list.
        connection.connectTimeout = 5000
        connection.readTimeout = 5000
        
        // Reading responseCode sends the request. A status other than 200 skips the body and
        // returns an empty list.
        val responseCode = connection.responseCode
        if (responseCode == HttpURLConnection.HTTP_OK) {
            val br = BufferedReader(InputStreamReader(connection.inputStream))
            val response = StringBuilder()
            // readLine drops line endings, so the body is joined into one string without them
            // before parsing.
            var line: String?
            while (br.readLine().also { line = it } != null) {
                response.append(line)
            }
            br.close()
            
            // Parse JSON response
            val json = JSONObject(response.toString())
            // Only the exact status "success" is read. Anything else returns an empty list, which
            // the picker shows as no sessions.
            if (json.has("status") && json.getString("status") == "success") {
                val dataArray = json.getJSONArray("data")
                // An item missing a field throws out of this loop. The outer catch then returns
                // the sessions already added before it, not an empty list.
                for (i in 0 until dataArray.length()) {
                    val item = dataArray.getJSONObject(i)
                    // The ID is read as a string, the form timeFilter holds and compares.
                    val id = item.getString("id")
                    val time = item.getString("time")
                    val commission = item.getDouble("commission")
                    val ratio = item.getInt("ratio")
                    
                    salesTimes.add(SalesTime(id, time, commission, ratio))
                }
            }
        }
        
        connection.disconnect()
    } catch (e: Exception) {
        e.printStackTrace()
    }
    
    return salesTimes
}

/**
 * Load the user's account summaries for a date and session from backend API
 */
private fun loadAccountData(
    context: android.content.Context,
    userId: String,
    timeFilter: String,
    selectedDate: String
): List<AccountDataStore.AccountSummary> {
    // Unlike the sales-times request, this one sets no timeouts and lets every failure throw to
    // the caller, which turns it into an empty list.
    val base = System.getProperty("backend.url", "https://sales-api.example/backend/")
    // Query values go in as given: the user ID string, the resolved session ID and the ISO date.
    val json = JSONObject(URL("${base}get_account_summary.php?user_id=$userId&session_id=$timeFilter&date=$selectedDate").readText())
    if (json.optString("status") != "success") return emptyList()
    // A success status without a data array throws here, and getInt throws for any missing numeric
    // field.
    val dataArray = json.getJSONArray("data")
    return (0 until dataArray.length()).map { i ->
        val item = dataArray.getJSONObject(i)
        // Only winning_number is optional. When it is missing it reads as blank, which AccountCard
        // treats as no result yet.
        AccountDataStore.AccountSummary(
            name = item.getString("name"),
            totalAmount = item.getInt("total_amount"),
            commissionRate = item.getInt("commission_rate"),
            commissionAmount = item.getInt("commission_amount"),
            afterCommission = item.getInt("after_commission"),
            winningNumber = item.optString("winning_number"),
            winningAmount = item.getInt("winning_amount"),
            winningPayout = item.getInt("winning_payout")
        )
    }
}

/**
 * Sales Time Picker Dialog
 */
@Composable
private fun SalesTimePickerDialog(
    salesTimes: List<SalesTime>,
    currentTimeFilter: String,
    onDismiss: () -> Unit,
    onSelect: (String) -> Unit
) {
    // Tapping a session selects it by ID and closes the dialog. The current choice is highlighted
    // by matching IDs.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {},
        dismissButton = {
            TextButton(onClick = onDismiss) {}
        },
        title = {},
        text = {
            Column {
                // The dialog opens only after loading ends, so an empty list here means no
                // sessions came back.
                if (salesTimes.isEmpty()) {
                    Text(
                        text = "ရောင်းချိန် မရှိသေးပါ",
                        color = Color.Gray
                    )
                } else {
                    salesTimes.forEach { salesTime ->
                        TextButton(
                            onClick = {
                                onSelect(salesTime.id)
                                onDismiss()
                            },
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            Text(
                                text = salesTime.name,
                                color = if (currentTimeFilter == salesTime.id) Color(0xFF4CAF50) else Color.Black
                            )
                        }
                    }
                }
            }
        }
    )
}
