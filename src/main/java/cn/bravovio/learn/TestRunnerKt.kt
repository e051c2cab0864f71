/*
 * Provides a console main that prints start and end messages around TestRunner.runAllTests.
 */
@file:JvmName("TestRunnerKt")

package cn.bravovio.learn

/**
 * 测试运行入口函数
 */
fun main() {
    println("开始运行文本编辑器功能测试...")
    
    val testRunner = TestRunner()
    testRunner.runAllTests()
    
    println("测试完成!")
}
