/*
 * Opens a date dialog seeded with the current base date and writes the chosen day back into the
 * shared state.
 */
package com.synerel.two_d_user

import android.app.DatePickerDialog
import android.content.Context
import androidx.compose.runtime.MutableState
import java.time.LocalDate

fun showBaseDatePicker(
    context: Context,
    baseDate: MutableState<LocalDate>
) {
    val current = baseDate.value
    // The dialog's months are zero-based and LocalDate's are one-based, so the month is shifted
    // both ways: March goes in as 2 and comes back as 3.
    DatePickerDialog(
        context,
        { _, year, month, day -> baseDate.value = LocalDate.of(year, month + 1, day) },
        current.year, current.monthValue - 1, current.dayOfMonth
    ).show()
}
