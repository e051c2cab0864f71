/*
 * Maps a list index to the key that key gives for the note at that position.
 */
package cn.bravovio.learn.ui.screens

import cn.bravovio.learn.model.Note

class KeyLambda(
    private val key: Function1<Note, Any>,
    private val items: List<Note>
) : Function1<Int, Any> {

    override fun invoke(item: Int): Any {
        return key.invoke(items[item])
    }

}
