package com.minomex.android.ui.screens

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.minomex.android.GameDetector

/** The Market page of the main pager. */
@Composable
fun MarketScreen(selectedGame: GameDetector.DetectedGame?, navController: NavHostController) {
    // TODO [market]
}
