/*
 * Renders the VIP purchase screen from a VipPayState snapshot, choosing one of three bodies: a
 * centred spinner, a centred error message, or a scrolling list of purchasable goods. Two dialogs
 * sit outside that choice and appear whenever their state flags are set, so they can overlay any
 * body. User actions in the list and dialogs go to VipPayViewModel, and showLoading is handed
 * through to each card's order action.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.bravovio.learn.viewmodel.VipPayState
import cn.bravovio.learn.viewmodel.VipPayViewModel

@Composable  
internal fun VipPayContent(  
    paddingValues: PaddingValues,  
    state: State<VipPayState>,  
    viewModel: VipPayViewModel,  
    showLoading: MutableState<Boolean>  
) {  
    Box(  
        modifier = Modifier  
            .fillMaxSize()  
            .padding(paddingValues),  
        contentAlignment = Alignment.TopStart  
    ) {  
        // Loading takes precedence over an error, and the goods list appears only when the state
        // is neither loading nor holding an error.
        if (state.value.isLoading) {  
            CircularProgressIndicator(  
                modifier = Modifier.align(Alignment.Center)  
            )  
        } else if (state.value.error != null) {  
            Text(  
                text = state.value.error ?: "",  
                color = MaterialTheme.colorScheme.error,  
                modifier = Modifier.align(Alignment.Center)  
            )  
        } else {  
            LazyColumn(  
                modifier = Modifier  
                    .fillMaxSize()  
                    .padding(16.dp),  
                verticalArrangement = Arrangement.spacedBy(16.dp)  
            ) {  
                // The list items are added by the LazyListScope extension below, which reads the
                // same state and view model.
                populateGoodsList(viewModel, state, showLoading)  
            }  
        }  
    }  
  
    // Each dialog is checked on its own, so if both flags are true both dialogs are composed
    // together.
    if (state.value.showAgreementDialog) {  
        // Dismissing from outside the dialog or with back calls hideAgreementDialog.
        AlertDialog(  
            onDismissRequest = { viewModel.hideAgreementDialog() },  
            confirmButton = {  
                AcceptAgreementButton(viewModel)  
            },  
            dismissButton = {  
                CancelAgreementButton(viewModel)  
            },  
            title = {  
                ServiceAgreementText()  
            },  
            text = {  
                AgreementLinks(viewModel)  
            }  
        )  
    }  
  
    if (state.value.showWebViewDialog) {  
        // This dialog has no dismiss button, so it closes through CloseWebViewButton or an outside
        // dismissal calling hideAgreementWebView.
        AlertDialog(  
            onDismissRequest = { viewModel.hideAgreementWebView() },  
            title = {  
                WebViewTitleText(state)  
            },  
            confirmButton = {  
                CloseWebViewButton(viewModel)  
            },  
            text = {  
                AgreementWebView(state)  
            }  
        )  
    }  
}  
  
/**
 * Items appear in a fixed order: a title, then a header, then one card per entry in goodsList.
 */
private fun LazyListScope.populateGoodsList(  
    viewModel: VipPayViewModel,  
    state: State<VipPayState>,  
    showLoading: MutableState<Boolean>  
) {  
    item {  
        VipPayTitle()  
    }  
  
    item {  
        VipPayHeader(viewModel, state)  
    }  
  
    // With a null key, Compose keys items by position, so reordering goodsList reuses item state
    // by index rather than by goods.
    items(  
        items = state.value.goodsList,  
        key = null  
    ) { goods ->  
        VipGoodsCard(  
            goods = goods,  
            onBuyClick = GenerateOrderAction(viewModel, goods, showLoading)  
        )  
    }  
}
