/*
 * Shared pieces for the my-account table: a blue color, a centered 12 sp text cell that takes a
 * weighted share of its row, and formatters that shorten an ISO date and a session name for narrow
 * columns.
 */
package com.synerel.two_d_user

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.time.LocalDate

val BnsBlue = Color(0xFF1565C0)

/** One table cell taking [weight] of the row's width. */
@Composable
fun RowScope.BodyCell(
    text: String,
    weight: Float,
    fontWeight: FontWeight = FontWeight.Normal,
    color: Color = Color(0xFF2F3542)
) {
    // Weight splits the row's leftover width in proportion, so cells weighted 1 and 2 get one
    // third and two thirds.
    Text(
        text = text,
        modifier = Modifier.weight(weight).padding(horizontal = 2.dp),
        color = color,
        fontSize = 12.sp,
        fontWeight = fontWeight,
        textAlign = TextAlign.Center
    )
}

/** ISO yyyy-MM-dd as day/month, short enough for the table's date column. */
fun fmtDate(date: String): String {
    // Input that is not ISO yyyy-MM-dd throws here. Day 7 of month 3 comes out as "07/03".
    val localDate = LocalDate.parse(date)
    return "%02d/%02d".format(localDate.dayOfMonth, localDate.monthValue)
}

/** A session's time without its AM/PM part ("12:01 PM" becomes "12:01"), for the narrow column. */
fun getTimeAbbrev(sessionName: String): String = sessionName.trim().substringBefore(' ')
