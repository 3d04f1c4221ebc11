/*
 * Renders one day of the account table inside a lazy list item. The day is looked up in items by
 * index, and its first and second sessions each become a full-width row of five cells. Only the
 * first row shows the day name and the date formatted by fmtDate. Both rows show the session name
 * through getTimeAbbrev and the sales and commission through formatNumber.
 */
package com.synerel.two_d_user

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.synerel.two_d_user.accounts.formatNumber

@Composable
fun LazyItemScope.MyAccountTableRow(
    items: List<MyAccountDay>,
    index: Int
) {
                    // An index outside items throws here, so callers must pass a valid index.
                    val day  = items[index]
                    // getOrNull gives at most two rows per day: an empty session list draws
                    // nothing, and sessions after the second are never shown.
                    val sess1 = day.sessions.getOrNull(0)
                    val sess2 = day.sessions.getOrNull(1)

    // ── Session 1 row (with day + date) ──────────────────────────
                    if (sess1 != null) {
                        // The cell fractions 0.12, 0.20, 0.12, 0.28 and 0.28 sum to 1.00 and are
                        // the same in both rows.
                        Row(
                            modifier              = Modifier
                                .fillMaxWidth()
                                .background(Color(0xFFF7F7F7))
                                .padding(vertical = 6.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment     = Alignment.Top
                        ) {
                            BodyCell(day.day,  0.12f, fontWeight = FontWeight.Bold)
        BodyCell(fmtDate(day.date), 0.20f)
                            BodyCell(getTimeAbbrev(sess1.sessionName), 0.12f)
        BodyCell(formatNumber(sess1.sales), 0.28f, fontWeight = FontWeight.Medium)
        // Commission is set apart from sales only by its orange colour.
        BodyCell(formatNumber(sess1.commission), 0.28f,
                fontWeight = FontWeight.Medium, color = Color(0xFFF57C00))
                    }
                }

                    // ── Session 2 row (only if exists) ───────────────────────────
                    if (sess2 != null) {
                        // The same background and padding as the first row, so the two rows read
                        // as one block for the day.
                        Row(
                            modifier              = Modifier
                                .fillMaxWidth()
                                .background(Color(0xFFF7F7F7))
                                .padding(vertical = 6.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment     = Alignment.Top
                        ) {
                            // day and date cells are blank - same visual group
        BodyCell("",   0.12f)
                            BodyCell("",   0.20f)
                            BodyCell(getTimeAbbrev(sess2.sessionName), 0.12f)
        BodyCell(formatNumber(sess2.sales), 0.28f, fontWeight = FontWeight.Medium)
        // This matches the first row's commission cell, so only the blank day and date cells tell
        // the two rows apart.
        BodyCell(formatNumber(sess2.commission), 0.28f,
                fontWeight = FontWeight.Medium, color = Color(0xFFF57C00))
                    }
                }
}
