package com.minomex.android.ui.theme

import android.os.Build
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.ui.platform.LocalContext
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

private val LightColors = lightColorScheme(
    primary = Color(0xFF2B5EA7),
    secondary = Color(0xFF4F6B8A),
    tertiary = Color(0xFF2E8B57),
    background = Color(0xFFF3F6FB),
    surface = Color(0xFFF8FAFD),
)

private val DarkColors = darkColorScheme(
    primary = Color(0xFF9DC1FF),
    secondary = Color(0xFFB4C8E2),
    tertiary = Color(0xFF8FD8A8),
    background = Color(0xFF10141A),
    surface = Color(0xFF161B22),
)

/**
 * The app's Material 3 theme, light or dark as AppSettings.ThemeMode resolves; [dynamicColor] takes the
 * system's wallpaper colours where Android has them (12 and later).
 */
@Composable
fun MinoMexTheme(darkTheme: Boolean, dynamicColor: Boolean = false, content: @Composable () -> Unit) {
    val context = LocalContext.current
    val colors = when {
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ->
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        darkTheme -> DarkColors
        else -> LightColors
    }
    MaterialTheme(colorScheme = colors, content = content)
}
