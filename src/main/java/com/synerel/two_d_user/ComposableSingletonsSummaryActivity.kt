package com.synerel.two_d_user

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Holds the shared composable lambda instances used by the summary screen.
@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$SummaryActivityKt` {
    /**
     * Each lambda is created once when this object loads and is reused on every composition. The
     * second argument is false, so these instances are not tracked for recomposition.
     */
    internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(600220850, false, `ComposableSingletons$SummaryActivityKt$1`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_2: Function2<Composer, Int, Unit> = composableLambdaInstance(-833767053, false, `ComposableSingletons$SummaryActivityKt$2`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_3: Function2<Composer, Int, Unit> = composableLambdaInstance(-1967232819, false, `ComposableSingletons$SummaryActivityKt$3`.INSTANCE) as Function2<Composer, Int, Unit>

    /**
     * This lambda takes a ColumnScope first, so it can only be passed as the content of a column.
     */
    internal val lambda_4: Function3<ColumnScope, Composer, Int, Unit> = composableLambdaInstance(1588550773, false, `ComposableSingletons$SummaryActivityKt$4`.INSTANCE) as Function3<ColumnScope, Composer, Int, Unit>
}
