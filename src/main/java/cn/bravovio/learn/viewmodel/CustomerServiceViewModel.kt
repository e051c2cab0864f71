/*
 * Holds the customer-service page state in a StateFlow and fetches it from
 * NetworkUtil.getCustomerService as soon as the view model is created. The page can call
 * loadCustomerService again to retry. Each call sets the loading flag and clears the failure flag
 * before the request starts.
 */
package cn.bravovio.learn.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.bravovio.learn.model.CustomerServiceInfo
import cn.bravovio.learn.network.NetworkUtil
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 客服页ViewModel：加载客服二维码和邮箱（GET custom/service），失败时可重试
 */
class CustomerServiceViewModel : ViewModel() {

    private val _uiState = MutableStateFlow(CustomerServiceUiState())
    val uiState: StateFlow<CustomerServiceUiState> = _uiState.asStateFlow()

    companion object {
        private const val TAG = "CustomerServiceViewModel"
    }

    init {
        loadCustomerService()
    }

    /**
     * 加载客服信息；重试也走这里
     */
    fun loadCustomerService() {
        _uiState.value = _uiState.value.copy(isLoading = true, loadFailed = false)
        viewModelScope.launch {
            val response = NetworkUtil.getCustomerService()
            // On success the whole state is replaced with a fresh one holding response.data, which
            // also resets isLoading and loadFailed to their defaults. A null response keeps the
            // previous info and sets loadFailed.
            if (response != null) {
                _uiState.value = CustomerServiceUiState(info = response.data)
            } else {
                Log.w(TAG, "❌ 客服信息加载失败")
                _uiState.value = _uiState.value.copy(isLoading = false, loadFailed = true)
            }
        }
    }
}

/**
 * 客服页UI状态
 */
data class CustomerServiceUiState(
    val isLoading: Boolean = false,
    val info: CustomerServiceInfo? = null,
    val loadFailed: Boolean = false
)
