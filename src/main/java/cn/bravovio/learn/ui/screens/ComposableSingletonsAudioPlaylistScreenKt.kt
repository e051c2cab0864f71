/*
 * Holds five mutable composable slots, each a no-argument lambda that only calls its matching
 * singleton with no arguments.
 */
@file:Suppress("ktlint:standard:property-naming")

package cn.bravovio.learn.ui.screens

import androidx.compose.runtime.Composable

internal object ComposableSingletonsAudioPlaylistScreenKt {
    /**
     * Because these are vars on an object, every read returns the same instance until someone
     * reassigns it, and a reassignment affects every caller.
     */
    internal var lambda_1: @Composable () -> Unit =
            { ComposableSingletonsAudioPlaylistScreenKt1() }
    internal var lambda_2: @Composable () -> Unit =
            { ComposableSingletonsAudioPlaylistScreenKt2() }
    internal var lambda_3: @Composable () -> Unit =
            { ComposableSingletonsAudioPlaylistScreenKt3() }
    internal var lambda_4: @Composable () -> Unit =
            { ComposableSingletonsAudioPlaylistScreenKt4() }
    internal var lambda_5: @Composable () -> Unit =
            { ComposableSingletonsAudioPlaylistScreenKt5() }
}
