package com.synerel.two_d_user

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Holds the shared composable lambda instances used by the summary screen.
@Suppress("UNCHECKED_CAST")
internal object ComposableSingletonsSummaryActivity {
    /**
     * Each lambda is created once when this object loads and is reused on every composition. The
     * second argument is false, so these instances are not tracked for recomposition.
     */
    internal val title: Function2<Composer, Int, Unit> = composableLambdaInstance(600220850, false, SummaryTitle.INSTANCE) as Function2<Composer, Int, Unit>

    internal val tableHeader: Function2<Composer, Int, Unit> = composableLambdaInstance(-833767053, false, SummaryTableHeader.INSTANCE) as Function2<Composer, Int, Unit>

    internal val loading: Function2<Composer, Int, Unit> = composableLambdaInstance(-1967232819, false, SummaryLoading.INSTANCE) as Function2<Composer, Int, Unit>

    /**
     * This lambda takes a ColumnScope first, so it can only be passed as the content of a column.
     */
    internal val noSales: Function3<ColumnScope, Composer, Int, Unit> = composableLambdaInstance(1588550773, false, SummaryNoSales.INSTANCE).uncheckedCast()
}

/**
 * A plain JVM cast. Kotlin's `as Function3<...>` also checks the arity, and a ComposableLambda always
 * reports arity 2, so that cast throws for a block that takes a ColumnScope.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> Any.uncheckedCast(): T = this as T

// The blocks behind title, tableHeader, loading and noSales. A Unit-returning composable lambda
// literal is wrapped in a ComposableLambda, which is fine for Function2; the ColumnScope block must
// be a function reference.

/** The summary screen's title. */
internal class SummaryTitle {
    companion object {
        val INSTANCE = @Composable {
            Text("My Account", color = BnsBlue, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        }
    }
}

/** The table's column headings, with the same weights as MyAccountTableRow. */
internal class SummaryTableHeader {
    companion object {
        val INSTANCE = @Composable {
            Row(modifier = Modifier.fillMaxWidth().background(BnsBlue).padding(vertical = 6.dp)) {
                BodyCell("Day", 0.12f, FontWeight.Bold, Color.White)
                BodyCell("Date", 0.20f, FontWeight.Bold, Color.White)
                BodyCell("Time", 0.12f, FontWeight.Bold, Color.White)
                BodyCell("Sales", 0.28f, FontWeight.Bold, Color.White)
                BodyCell("Commission", 0.28f, FontWeight.Bold, Color.White)
            }
        }
    }
}

/** Shown while the week loads. */
internal class SummaryLoading {
    companion object {
        val INSTANCE = @Composable {
            Box(modifier = Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        }
    }
}

/** The content of the card shown for a week with no sales. */
internal class SummaryNoSales {
    companion object {
        val INSTANCE: @Composable ColumnScope.() -> Unit = ColumnScope::NoSalesThisWeek
    }
}

@Composable
private fun ColumnScope.NoSalesThisWeek() {
    Text("No sales this week", modifier = Modifier.padding(16.dp), color = Color.Gray)
}
