/*
 * Runs the blank-processor tests between console header and footer lines; runAllTests is the entry
 * point.
 */
package cn.bravovio.learn

import cn.bravovio.learn.utils.BlankProcessorTest

/**
 * 测试运行器
 */
class TestRunner {
    
    fun runAllTests() {
        runBlankProcessorTest()
    }
    
    private fun runBlankProcessorTest() {
        println("===== 挖空处理器测试 =====")
        BlankProcessorTest().runTests()
        println("===== 测试结束 =====")
    }
}
