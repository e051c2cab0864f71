/*
 * Pairs a success flag with a message describing the outcome.
 */
package cn.bravovio.learn.viewmodel

data class PayResult(
    val isSuccess: Boolean,
    val message: String
)
