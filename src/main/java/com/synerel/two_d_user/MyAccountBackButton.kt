/*
 * Draws the account screen's back arrow, tinted BnsBlue and labelled "Back" for accessibility, and
 * calls the caller's onBack lambda when tapped.
 */
package com.synerel.two_d_user

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Composable
fun MyAccountBackButton(onBack: () -> Unit) {
    IconButton(onClick = onBack) {
        Icon(
            imageVector        = Icons.Filled.ArrowBack,
            contentDescription = "Back",
            tint               = BnsBlue
        )
    }
}
