/*
 * One shared function object that returns null for any item.
 */
package cn.bravovio.learn.ui.screens

import kotlin.jvm.internal.Lambda

private object ItemsNullKeyLambda : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
