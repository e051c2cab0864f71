package cn.bravovio.learn

import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import androidx.test.espresso.Espresso
import cn.bravovio.learn.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.BackendStub

/** Buy VIP (goods, agreements, order) and pay the order: billing stays unpaid. */
@RunWith(RobolectricTestRunner::class)
class VipPayTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun `goods show, buying asks for the agreements, the order's payment ends unpaid`() {
        TestApp.setUp()
        val user = TestApp.logIn()
        ActivityScenario.launch(MainActivity::class.java).use {
            // From the profile's join button: goods, agreements asked for before buying, then an order and the pay page
            compose.onNodeWithText("我的").performClick()
            compose.waitFor("开通会员")
            compose.onNodeWithText("开通会员").performClick()
            compose.waitFor("会员权益对比")
            compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("年度会员"))
            compose.onNodeWithText("月度会员").assertExists()
            compose.onAllNodesWithText("立即开通")[0].performScrollTo().performClick()
            compose.onNodeWithText("为了保障您的权益，请阅读并同意以下协议：").assertExists()
            assertTrue(BackendStub.orders.isEmpty())
            compose.onNodeWithText("同意并继续").performClick()
            compose.waitFor("订单支付")
            val order = BackendStub.orders.single()
            assertEquals(user.id, order.userId)
            assertEquals("18.00", order.price)
            compose.waitFor("¥18.00")

            // Alipay answers unpaid (the user cancelled)
            compose.onNodeWithText("支付宝").performClick()
            compose.onNodeWithText("确认支付").performScrollTo().performClick()
            compose.waitFor("支付已取消")
            assertEquals("alipay", order.payMode)

            // WeChat pay: no WeChat app answers; the answer the test delivers is a failure
            compose.onNodeWithText("微信支付").performClick()
            compose.onNodeWithText("确认支付").performScrollTo().performClick()
            compose.waitUntil(10_000) { order.payMode == "wxpay" }
            Robolectric.buildActivity(WXPayEntryActivity::class.java).create().get().onResp(PayResp().apply { errCode = -1 })
            compose.waitFor("支付失败")

            // the order stays unpaid, the user non-VIP, and the app stays on the pay page; back on the profile: no VIP
            assertEquals("unpaid", order.status)
            assertFalse(BackendStub.users.single { it.id == user.id }.vip)
            compose.onNodeWithText("订单支付").assertExists()
            repeat(2) { Espresso.pressBack() }
            compose.waitFor("开通会员")
            compose.onNodeWithText("续费").assertDoesNotExist()
        }
    }
}
