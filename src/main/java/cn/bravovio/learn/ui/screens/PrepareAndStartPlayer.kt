/*
 * Loads url into a MediaPlayer and starts it at once. Any exception is logged instead of being
 * thrown.
 */
package cn.bravovio.learn.ui.screens

import android.media.MediaPlayer
import android.util.Log

fun prepareAndStartPlayer(player: MediaPlayer, url: String) {
    try {
        // reset puts the player back in its idle state, so setDataSource works whether or not it
        // has played before.
        player.reset()
        player.setDataSource(url)
        player.prepare()
        player.start()
    } catch (e: Exception) {
        Log.e("prepareAndStartPlayer", "Failed to prepare or start player for $url", e)
    }
}
