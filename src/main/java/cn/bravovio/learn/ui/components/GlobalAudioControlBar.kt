/*
 * Shows a global audio control as either a full-width bar or, when minimized, a small draggable
 * circular play/pause button with a progress ring. Playback data comes from the view model's
 * playbackState, and reading it keeps the bar in step with every state change. The same
 * isMinimized state is handed to GlobalAudioControlBarContent, which can set it, and a long press
 * on the small button clears it again. Drag offsets are kept in pixels and clamped inside the
 * screen, above a reserved bottom area. formatTime turns millisecond values into minutes:seconds
 * text.
 */
package cn.bravovio.learn.ui.components

import android.util.Log
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import cn.bravovio.learn.MiscUtils.logRange
import cn.bravovio.learn.R
import cn.bravovio.learn.viewmodel.GlobalAudioViewModel
import kotlinx.coroutines.delay
import kotlin.math.roundToInt

/**
 * 全局音频控制栏
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun GlobalAudioControlBar(
    viewModel: GlobalAudioViewModel,
    onNavigateToPlay: (sectionId: Int, noteId: Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // Delegating with `by` reads the state during composition, so each new playback state
    // recomposes this bar.
    val playbackState by viewModel.playbackState
    // Both flags are remembered before the early return below, so they keep their values while
    // nothing is drawn.
    val isMinimized = remember { mutableStateOf(false) }
    val showMinimizeHint = remember { mutableStateOf(false) }

    // 获取屏幕和按钮尺寸
    val config = LocalConfiguration.current
    val density = LocalDensity.current
    // The screen size from Configuration is in dp and is converted to pixels so it can be compared
    // with drag offsets; for example, 360dp at density 3 is 1080px.
    val screenWidthPx = with(density) { config.screenWidthDp.dp.toPx() }
    val screenHeightPx = with(density) { config.screenHeightDp.dp.toPx() }
    val buttonSize = 40.dp
    val buttonSizePx = with(density) { buttonSize.toPx() }
    // This 100dp band is subtracted from the vertical drag limit, so the button always stays above
    // the bottom of the screen by at least this much plus the margin.
    val bottomNavHeightPx = with(density) { 100.dp.toPx() }
    val safeMargin = 8.dp
    val safeMarginPx = with(density) { safeMargin.toPx() }

    // 最小化按钮和拖拽相关状态
    val buttonWidth = remember { mutableStateOf(0f) }
    // Width and height stay 0 until the first layout pass reports a size; the drag limits use
    // these measured values, while the starting offsets use the fixed 40dp buttonSizePx.
    val buttonHeight = remember { mutableStateOf(0f) }
    // The start X is twice the margin, clamped to the allowed range; at density 3 that is 48px,
    // inside [24, 1080 − 120 − 24 = 936].
    val offsetX = remember {
        mutableStateOf(
            (2 * safeMarginPx).coerceIn(
                safeMarginPx,
                screenWidthPx - buttonSizePx - safeMarginPx
            )
        )
    }
    // The button starts vertically centred; with a 640dp screen at density 3 this gives 1920 × 0.5
    // − 60 = 900px, below the upper limit of 1920 − 120 − 300 − 24 = 1476px.
    val offsetY = remember {
        mutableStateOf(
            (screenHeightPx * 0.5f - buttonSizePx / 2).coerceIn(
                safeMarginPx,
                screenHeightPx - buttonSizePx - bottomNavHeightPx - safeMarginPx
            )
        )
    }

    // 调试日志
    LaunchedEffect(playbackState) {
        // The effect is keyed on the state value, so it restarts and logs again whenever the new
        // state compares unequal to the previous one.
        Log.i("GlobalAudioControlBar", "播放状态更新：")
        Log.i("GlobalAudioControlBar", "标题：${playbackState.currentTitle}")
        Log.i("GlobalAudioControlBar", "是否播放：${playbackState.isPlaying}")
        logRange(playbackState.currentPosition, playbackState.duration, "进度：", "/", "GlobalAudioControlBar")
        Log.i("GlobalAudioControlBar", "章节列表大小：${playbackState.sections.size}")
        Log.i("GlobalAudioControlBar", "当前章节ID：${playbackState.currentSectionId}")
        Log.i("GlobalAudioControlBar", "当前章节索引：${playbackState.currentSectionIndex}")
    }

    // 最小化后显示提示文本，3秒后自动隐藏
    LaunchedEffect(isMinimized.value) {
        // The effect restarts each time isMinimized changes, but the hint is shown only when the
        // flag has just become true.
        if (isMinimized.value && !showMinimizeHint.value) {
            showMinimizeHint.value = true
            try {
                delay(3000)
            } finally {
                // Restoring the bar within three seconds changes the key and cancels the delay,
                // and finally still hides the hint so it is never left on.
                showMinimizeHint.value = false
            }
        }
    }

    // 没有当前播放内容时不显示
    if (playbackState.currentSectionId == 0) return

    if (isMinimized.value) {
        val haptic = LocalHapticFeedback.current
        // fillMaxSize followed by wrapContentSize(TopStart) spans the parent but places the
        // content at its top-left corner, so the offset is measured from that corner.
        Box(
            modifier = modifier
                .fillMaxSize()
                .wrapContentSize(Alignment.TopStart, unbounded = false)
                .offset {
                    // The lambda form of offset reads the positions during placement, so dragging
                    // moves the button without recomposing this content.
                    IntOffset(
                        offsetX.value.roundToInt(),
                        offsetY.value.roundToInt()
                    )
                }
                .onGloballyPositioned { coordinates ->
                    buttonWidth.value = coordinates.size.width.toFloat()
                    // This records the size of the wrapped content, and the drag handler uses it
                    // to keep the whole button on screen.
                    buttonHeight.value = coordinates.size.height.toFloat()
                }
                .pointerInput(Unit) {
                    // pointerInput(Unit) never restarts, but it reads the offsets and sizes
                    // through State objects, so it always sees their current values.
                    detectDragGestures { change, dragAmount ->
                        change.consume()
                        // Each drag step adds its delta and clamps the result; at X = 930 with a
                        // +20 drag and a 120px button, the new value 950 is clamped to 1080 − 120
                        // − 24 = 936.
                        offsetX.value = (offsetX.value + dragAmount.x)
                            .coerceIn(safeMarginPx, screenWidthPx - buttonWidth.value - safeMarginPx)
                        offsetY.value = (offsetY.value + dragAmount.y)
                            .coerceIn(safeMarginPx, screenHeightPx - buttonHeight.value - bottomNavHeightPx - safeMarginPx)
                    }
                },
            contentAlignment = Alignment.TopStart
        ) {
            // 播放/暂停按钮
            Surface(
                modifier = Modifier
                    .size(buttonSize)
                    .combinedClickable(
                        onClick = { viewModel.togglePlayPause() },
                        onLongClick = {
                            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                            isMinimized.value = false
                        }
                    ),
                shape = CircleShape,
                tonalElevation = 6.dp,
                shadowElevation = 6.dp
            ) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    // 进度指示器
                    val progress = if (playbackState.duration > 0) {
                        // Progress is position divided by duration, so 30000 of 120000 ms gives
                        // 0.25; a duration of 0 gives 0f instead of dividing by zero.
                        playbackState.currentPosition.toFloat() / playbackState.duration.toFloat()
                    } else 0f

                    CircularProgressIndicator(
                        progress = progress,
                        modifier = Modifier.fillMaxSize(),
                        color = MaterialTheme.colorScheme.primary,
                        strokeWidth = 1.5.dp
                    )

                    // 播放/暂停图标
                    Icon(
                        painter = painterResource(
                            id = if (playbackState.isPlaying) R.drawable.ic_pause else R.drawable.ic_play
                        ),
                        contentDescription = if (playbackState.isPlaying) "暂停" else "播放",
                        modifier = Modifier.size(16.dp),
                        tint = MaterialTheme.colorScheme.primary
                    )

                    // 顶部向上箭头提示
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(2.dp),
                        contentAlignment = Alignment.TopEnd
                    ) {
                        // The arrow fades over one second to 0.8 alpha while playing and to 0.4
                        // while paused.
                        val alpha by animateFloatAsState(
                            targetValue = if (playbackState.isPlaying) 0.8f else 0.4f,
                            animationSpec = tween(durationMillis = 1000),
                            label = "hint_alpha"
                        )
                        Icon(
                            imageVector = Icons.Default.KeyboardArrowUp,
                            contentDescription = "长按最大化",
                            modifier = Modifier.size(10.dp),
                            tint = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = alpha)
                        )
                    }
                }
            }
        }

        // This sits inside the minimized branch, so restoring the full bar also removes the hint
        // at once.
        if (showMinimizeHint.value) {
            // 提示文本
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .wrapContentSize(Alignment.TopStart, unbounded = false)
                    .offset {
                        // The hint is placed to the right of the button at the same height: X is
                        // the button's X plus its 40dp width plus an 8dp gap.
                        IntOffset(
                            (offsetX.value + buttonSizePx + with(density) { 8.dp.toPx() }).roundToInt(),
                            offsetY.value.roundToInt()
                        )
                    },
                contentAlignment = Alignment.TopStart
            ) {
                Surface(
                    shape = MaterialTheme.shapes.small,
                    color = MaterialTheme.colorScheme.inverseSurface,
                    tonalElevation = 8.dp,
                    shadowElevation = 8.dp,
                    content = `ComposableSingletons$GlobalAudioControlBarKt`.lambda_1
                )
            }
        }
    } else {
        // 传统样式的完整控制栏
        Surface(
            modifier = Modifier
                .fillMaxWidth(),
            shape = MaterialTheme.shapes.medium,
            tonalElevation = 6.dp,
            shadowElevation = 6.dp
        ) {
            // The content gets the State object itself rather than its current value, along with
            // the shared isMinimized state it can set.
            GlobalAudioControlBarContent(
                playbackStateSource = viewModel.playbackState,
                onNavigateToPlay = onNavigateToPlay,
                isMinimized = isMinimized,
                viewModel = viewModel
            )
        }
    }
}

/**
 * 格式化时间显示
 */
internal fun formatTime(milliseconds: Int): String {
    // Integer division drops the leftover milliseconds, so 125500 ms becomes 125 seconds.
    val seconds = milliseconds / 1000
    // Minutes are not wrapped into hours, so 3725000 ms is shown as 62:05.
    val minutes = seconds / 60
    val remainingSeconds = seconds % 60
    // %02d pads the seconds to two digits, so 125 seconds is shown as 2:05.
    return String.format("%d:%02d", minutes, remainingSeconds)
}
