/*
 * Builds a no-argument click handler for one goods item. Running it raises the loading flag, then
 * requests an order for the goods id.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.runtime.MutableState
import cn.bravovio.learn.model.VipGoods
import cn.bravovio.learn.viewmodel.VipPayViewModel

fun GenerateOrderAction(
    viewModel: VipPayViewModel,
    goods: VipGoods,
    showLoading: MutableState<Boolean>
) = fun() {
    // The flag is set first so loading shows before the request. This handler never clears it.
    showLoading.value = true
    viewModel.generateOrder(goods.id.toString())
}
