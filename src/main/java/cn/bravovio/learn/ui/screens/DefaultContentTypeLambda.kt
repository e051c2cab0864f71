/*
 * Content-type function that ignores its argument and returns null for every item.
 */
package cn.bravovio.learn.ui.screens

object DefaultContentTypeLambda : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? {
        return null
    }

}
