/*
 * Starts the app behind a consent gate. MainScreen reads the stored agreement status before the
 * first composition, and until the user accepts it shows only the agreement screen and returns
 * early. Once agreed, it starts the privacy-related SDKs through the application object and
 * creates the view models. It can redirect to login, then hosts the bottom bar and content in a
 * Scaffold that share one NavHostController and current route. MainActivity passes the
 * navigate_to_login intent extra into MainScreen.
 */
package cn.bravovio.learn

import android.os.Bundle
import android.util.Log

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController

import kotlinx.coroutines.flow.first

import cn.bravovio.learn.ui.screens.AgreementScreen
import cn.bravovio.learn.viewmodel.HomeViewModel
import cn.bravovio.learn.viewmodel.NoteListViewModel
import cn.bravovio.learn.viewmodel.NoteListViewModelFactory
import cn.bravovio.learn.viewmodel.ProfileViewModel

/**
 * 应用主屏幕组件
 * 
 * 【核心功能】
 * 1. 隐私协议状态检查
 * 2. 全局状态管理
 * 3. ViewModel初始化
 * 4. 底部导航栏管理
 * 
 * 【协议检查流程】
 * 1. 应用启动后检查用户是否已同意隐私协议
 * 2. 未同意：显示协议页面
 * 3. 已同意：进入主应用界面
 */
@Composable
fun MainScreen(
    navController: NavHostController = rememberNavController(),
    navigateToLogin: Boolean = false
) {
    val context = LocalContext.current
    
    // ==================== 导航状态 ====================
    
    // 当前路由
    val currentRoute = navController.currentBackStackEntryAsState().value?.destination?.route
    
    // ==================== 隐私协议状态管理 ====================
    
    // 协议ViewModel
    val agreementViewModel: cn.bravovio.learn.viewmodel.AgreementViewModel = viewModel()
    val agreementUiState by agreementViewModel.uiState.collectAsState()
    
    // 是否显示协议页面
    // Read before the first composition, so the shell (and its requests) never composes before consent.
    var showAgreementScreen by remember { mutableStateOf(!agreementViewModel.checkAgreementStatus(context)) }
    
    // 检查协议状态：应用启动时立即检查
    LaunchedEffect(Unit) {
        // Runs once after the first composition, so it reflects the status stored at launch. Users
        // who accept later get their SDKs started from onAccept instead.
        val isAgreed = !showAgreementScreen
        
        Log.i("MainActivity", "协议状态检查 - 需要显示协议页面: $showAgreementScreen")
        
        // 如果用户已同意协议，初始化推送服务
        if (isAgreed) {
            Log.i("MainActivity", "用户已同意协议，初始化推送服务")
            // The application class must be DaibeiApplication, or this cast throws
            // ClassCastException.
            val application = context.applicationContext as DaibeiApplication
            application.initializePrivacyRelatedSDKs()
        }
    }
    
    // 如果需要显示协议页面，直接显示
    if (showAgreementScreen) {
        AgreementScreen(
            onAccept = {
                // 保存同意状态
                agreementViewModel.saveAgreementStatus(context)
                showAgreementScreen = false
                Log.i("MainActivity", "用户已同意协议，进入主应用")
                
                // 用户同意后初始化隐私相关SDK
                val application = context.applicationContext as DaibeiApplication
                application.initializePrivacyRelatedSDKs()
            },
            viewModel = agreementViewModel
        )
        // Returning early means the view models, login redirect and Scaffold below are not created
        // before consent. Setting showAgreementScreen to false recomposes past this point into
        // them.
        return
    }
    
    // ==================== 全局状态 ====================
    
    // 全局音频ViewModel
    val globalAudioViewModel = (context.applicationContext as DaibeiApplication).globalAudioViewModel
    
    // 笔记列表ViewModel（使用 NoteListViewModelFactory）
    val noteListViewModel: NoteListViewModel = viewModel(
        factory = NoteListViewModelFactory(globalAudioViewModel)
    )
    
    // 个人信息ViewModel
    val sharedProfileViewModel: ProfileViewModel = viewModel()
    
    // 首页ViewModel
    val homeViewModel: HomeViewModel = viewModel()
    
    // ==================== 副作用处理 ====================
    
    // navigateToLogin 为 true 时跳转到登录页
    LaunchedEffect(navigateToLogin) {
        // Keyed on navigateToLogin, so it reruns if the flag changes, and a false value does
        // nothing.
        if (navigateToLogin) {
            // The NavHost sets its graph only when the Scaffold's content is composed, after this
            // effect has started: wait for its first back stack entry.
            navController.currentBackStackEntryFlow.first()
            navController.navigate("login") {
                // Pops back to the graph's start destination and saves its state, so pressing back
                // from login lands on the start screen instead of a deeper stack.
                popUpTo(navController.graph.findStartDestination().id) {
                    saveState = true
                }
                // Prevents a second login entry if login is already on top.
                launchSingleTop = true
            }
        }
    }
    
    // ==================== Scaffold: Material3页面骨架 ====================
    Scaffold(
        bottomBar = {
            // 底部导航栏
            MainBottomBar(
                navController = navController,
                currentRoute = currentRoute
            )
        },
        content = { paddingValues ->
            // 主内容区
            MainScreenContent(
                navController = navController,
                currentRoute = currentRoute,
                homeViewModel = homeViewModel,
                profileViewModel = sharedProfileViewModel,
                audioViewModel = globalAudioViewModel,
                paddingValues = paddingValues
            )
        }
    )

}

/**
 * 应用入口：显示主屏幕；登录失效时以 navigate_to_login 启动，直接进入登录页
 */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // Evaluated when the content is set; a missing extra defaults to false, giving the
            // normal flow without the login redirect.
            MainScreen(navigateToLogin = intent.getBooleanExtra("navigate_to_login", false))
        }
    }
}
