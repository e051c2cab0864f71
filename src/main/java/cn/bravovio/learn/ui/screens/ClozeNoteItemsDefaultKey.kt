/*
 * Key function that returns null for any item it is given.
 */
package cn.bravovio.learn.ui.screens

object ClozeNoteItemsDefaultKey : Function1<Any, Any?> {
    override operator fun invoke(it: Any): Any? = null;
}
