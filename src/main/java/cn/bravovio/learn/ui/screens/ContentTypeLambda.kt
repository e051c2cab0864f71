/*
 * Maps a list index to the content type that contentType gives for the note at that index.
 */
package cn.bravovio.learn.ui.screens

import cn.bravovio.learn.model.Note

class ContentTypeLambda(
    private val contentType: Function1<Note, Any?>,
    private val items: List<Note>
) : Function1<Int, Any?> {

    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }

}
