/*
 * Shows one onboarding step at a time over the whole screen. Steps whose rectangles are not yet
 * measured are dropped, and the current position is kept in remembered state. The step's screen
 * rectangle is shifted into this view's coordinates, and a dim layer is drawn with a rounded hole
 * cut around the target. A card with title, body, skip and next/done buttons sits on the half of
 * the screen away from the target. The next button advances the index until the last step, which
 * calls onFinished instead.
 */
package com.minomex.android.ui.onboarding

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.minomex.android.R
import com.minomex.android.ui.liquid.LiquidButton
import com.minomex.android.ui.theme.glassContainerColor
import com.minomex.android.ui.theme.glassSurface

/**
 * 경량 코치마크 오버레이. 스텝별 사각형을 받아 해당 영역만 뚫어 보이고(나머지는 dim),
 * 설명 카드를 대상의 반대편(대상이 아래쪽 절반이면 위, 아니면 아래)에 배치한다.
 *
 * 좌표 변환: 뷰의 화면 위치를 빼서 오버레이 로컬 좌표로 변환한다.
 * 한 번에 한 스텝 — 사용자가 [다음]으로 진행, 마지막 스텝에서는 onFinished 호출.
 */
@Composable
fun CoachMarkOverlay(
    steps: List<CoachMarkStep>,
    onFinished: () -> Unit,
    onDismiss: () -> Unit = onFinished,
    isDismissable: Boolean = false,
) {
    // 측정 안 된 스텝(가로·세로 8px 이하) 제외 — 모든 스텝이 비면 표시 안 함.
    val visible = steps.filter { it.rect != null && it.rect.width > 8f && it.rect.height > 8f }
    // This return comes before index is remembered, so a saved step position exists only while at
    // least one step is visible.
    if (visible.isEmpty()) return
    var index by remember { mutableIntStateOf(0) }
    // Clamping keeps the lookup in range if the step list shrinks: an index of 3 with two visible
    // steps shows step 1.
    val current = index.coerceIn(0, visible.lastIndex)
    val step = visible[current]
    val isLast = current == visible.lastIndex

    // 화면 좌표 → 오버레이 로컬 좌표(뷰의 화면 위치 차감).
    val view = LocalView.current
    // The filter drops null rects, so this is non-null for any step shown. With a view at screen
    // (0, 48), a rect top of 300 becomes 252 locally.
    val local: Rect? = step.rect?.let {
        // getLocationOnScreen fills the array with the view's top-left x and y, and it is read
        // again on every composition.
        val loc = IntArray(2).also(view::getLocationOnScreen)
        Rect(it.left - loc[0], it.top - loc[1], it.right - loc[0], it.bottom - loc[1])
    }

    // The full-screen clickable has an empty action and no ripple, so taps on the dimmed area are
    // consumed rather than passed to content underneath.
    val dismissSource = remember { MutableInteractionSource() }
    BoxWithConstraints(
        Modifier
            .fillMaxSize()
            .clickable(interactionSource = dismissSource, indication = null, onClick = {}),
    ) {
        // dim에 대상 구멍 — Offscreen 합성 + BlendMode.Clear.
        val density = LocalDensity.current
        // The hole extends 8dp past the target on every side, which is 22px each side at density
        // 2.75.
        val pad = with(density) { 8.dp.toPx() }
        val spot = local?.inflate(pad)
        // Offscreen compositing makes the Clear blend erase only this layer's dim. Without it, the
        // clear could also wipe pixels drawn beneath the overlay.
        Canvas(Modifier.fillMaxSize().graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }) {
            drawRect(Color.Black.copy(alpha = 0.62f))
            if (spot != null) {
                drawRoundRect(
                    color = Color.Transparent,
                    topLeft = Offset(spot.left, spot.top),
                    size = Size(spot.width, spot.height),
                    cornerRadius = CornerRadius(28f, 28f),
                    blendMode = BlendMode.Clear,
                )
            }
        }

        // 카드를 대상의 반대편에.
        val onLower = spot != null && spot.center.y > constraints.maxHeight / 2f
        val align = if (onLower) Alignment.TopCenter else Alignment.BottomCenter

        // The padding keeps the card 20dp from the sides and 28dp from the top or bottom edge. The
        // card's own align modifier overrides the TopStart alignment.
        Box(Modifier.fillMaxSize().padding(horizontal = 20.dp, vertical = 28.dp), contentAlignment = Alignment.TopStart) {
            // 글래스 카드(glassSurface).
            val shape = RoundedCornerShape(16.dp)
            val cardTint = glassContainerColor(MaterialTheme.colorScheme.surface)
            Surface(
                modifier = Modifier.widthIn(max = 360.dp).align(align).glassSurface(RoundedCornerShape(16.dp)),
                shape = shape,
                color = cardTint,
                tonalElevation = 4.dp,
                shadowElevation = 6.dp,
            ) {
                Column(Modifier.padding(18.dp)) {
                    Text(step.title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
                    Spacer(Modifier.height(8.dp))
                    Text(step.body, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
                    Spacer(Modifier.height(16.dp))
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                        // Skip always calls onDismiss, which is onFinished unless the caller
                        // supplies something else.
                        TextButton(onClick = onDismiss, content = CoachMarkOverlaySingletons.skipButtonText)
                        // Advancing from the clamped current value, not from index itself, keeps
                        // an out-of-range index from growing further.
                        LiquidButton(onClick = { if (isLast) onFinished() else index = current + 1 }) {
                            // A dismissable overlay still reads "next" on its last step, even
                            // though the press calls onFinished.
                            Text(stringResource(if (isLast && !isDismissable) R.string.coach_done else R.string.coach_next))
                        }
                    }
                }
            }
        }
    }
}
