package com.minomex.android.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/** The shape of the glass top bar: square on top, rounded below. */
val liquidGlassBarShape: Shape = RoundedCornerShape(bottomStart = 24.dp, bottomEnd = 24.dp)

/** Clips a glass card or bar to its shape. */
fun Modifier.glassSurface(shape: Shape): Modifier = clip(shape)

/** A translucent container colour over the given base colour. */
fun glassContainerColor(base: Color): Color = base.copy(alpha = base.alpha * 0.72f)

/** Top bar colours that let the glass show through. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun glassTopBarColors(): TopAppBarColors = TopAppBarDefaults.topAppBarColors(
    containerColor = Color.Transparent,
    scrolledContainerColor = Color.Transparent,
)
