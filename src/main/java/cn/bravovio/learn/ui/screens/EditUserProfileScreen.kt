/*
 * Lets the user change their avatar and nickname through EditUserProfileViewModel. Tapping the
 * avatar opens a camera or gallery menu. The choice is stored in pendingAvatarAction, and its
 * permissions are checked; then either the matching picker starts or a dialog explains the need
 * before the system permission request. A picked image URI, or a camera bitmap saved to the cache,
 * goes to uploadAvatar, and newAvatarUrl is shown until the profile is saved. Effects keyed on the
 * success and error messages show toasts and clear them, and a success with isSuccess set closes
 * the page.
 */
package cn.bravovio.learn.ui.screens

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import cn.bravovio.learn.R
import cn.bravovio.learn.viewmodel.EditUserProfileViewModel
import coil.compose.rememberAsyncImagePainter
import java.io.File
import java.io.FileOutputStream

/**
 * These are tags for the two avatar sources. Both avatarPermissions and launchAvatarAction treat
 * any value other than AVATAR_CAMERA as the gallery.
 */
private const val AVATAR_CAMERA = "camera"
private const val AVATAR_GALLERY = "gallery"

/** The permissions an avatar source needs: the camera, or reading the photo library. */
private fun avatarPermissions(action: String): Array<String> = when {
    action == AVATAR_CAMERA -> arrayOf(Manifest.permission.CAMERA)
    // From Android 13 (TIRAMISU) image reading needs READ_MEDIA_IMAGES; older versions need
    // READ_EXTERNAL_STORAGE.
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
    else -> arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
}

/** A photo from the camera is saved to the cache and uploaded like a picked image. */
private fun onCameraResult(viewModel: EditUserProfileViewModel, context: Context, bitmap: Bitmap) {
    // The timestamp gives each capture its own file name in the cache directory.
    val file = File(context.cacheDir, "camera_avatar_${System.currentTimeMillis()}.jpg")
    // Writes the bitmap as JPEG at quality 90. use closes the stream before the upload is started.
    FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    viewModel.uploadAvatar(context, Uri.fromFile(file))
}

/**
 * 编辑资料页面：头像（拍照或相册选择后上传）和昵称，右上角保存
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditUserProfileScreen(
    navController: NavController,
    viewModel: EditUserProfileViewModel = viewModel()
) {
    val context = LocalContext.current
    // The State object is kept instead of delegating, and each use reads .value, so lambdas read
    // the latest state when they run.
    val uiState = viewModel.uiState.collectAsState()
    // The nickname starts empty, and the effect below fills it once the user is loaded.
    val nickname = remember { mutableStateOf("") }
    val showAvatarOptionsMenu = remember { mutableStateOf(false) }
    val showPermissionDialog = remember { mutableStateOf(false) }
    // The chosen action is held here because the permission dialog and the permission result
    // callback both need it after the menu has closed.
    val pendingAvatarAction = remember { mutableStateOf(AVATAR_GALLERY) }

    // 载入用户后填入当前昵称
    LaunchedEffect(uiState.value.user?.nickname) {
        // The field is filled only while it is empty, so typed text is not replaced when the user
        // reloads. If the user clears the field and the nickname later changes, the field is
        // refilled.
        if (nickname.value.isEmpty()) nickname.value = uiState.value.user?.nickname.orEmpty()
    }

    // Upload and save both report through success; after a save the page closes.
    LaunchedEffect(uiState.value.success) {
        // A null message ends the effect. isSuccess is read before clearSuccess so that it belongs
        // to the same state as the message.
        val message = uiState.value.success ?: return@LaunchedEffect
        val saved = uiState.value.isSuccess
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        viewModel.clearSuccess()
        if (saved) navController.popBackStack()
    }

    LaunchedEffect(uiState.value.error) {
        // Each error is shown once and then cleared, so the same text arriving again counts as a
        // new key.
        val error = uiState.value.error ?: return@LaunchedEffect
        Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
        viewModel.clearError()
    }

    // GetContent returns null when the user backs out, and nothing is uploaded then.
    val galleryLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { viewModel.uploadAvatar(context, it) }
    }
    // TakePicturePreview delivers a small Bitmap, or null on cancel, rather than a file.
    // onCameraResult writes the bitmap to a file itself.
    val cameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap ->
        bitmap?.let { onCameraResult(viewModel, context, it) }
    }

    fun launchAvatarAction(action: String) {
        // The camera contract takes no input, so launch gets null. The gallery is filtered to any
        // image MIME type.
        if (action == AVATAR_CAMERA) cameraLauncher.launch(null) else galleryLauncher.launch("image/*")
    }

    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        if (result.values.all { it }) {
            launchAvatarAction(pendingAvatarAction.value)
        } else {
            Toast.makeText(context, "未授予权限，无法设置头像", Toast.LENGTH_SHORT).show()
        }
    }

    // Without the permission, the reason is explained first; the request follows 授予权限.
    fun onAvatarOptionClick(action: String) {
        // The menu closes before the check, so it is gone whether a picker or the dialog follows.
        showAvatarOptionsMenu.value = false
        pendingAvatarAction.value = action
        // Permissions are checked one by one. For example, the camera action checks only CAMERA,
        // and the gallery action checks one read permission chosen by SDK level.
        val granted = avatarPermissions(action).all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
        if (granted) launchAvatarAction(action) else showPermissionDialog.value = true
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = ComposableSingletonsEditUserProfileScreen.lambda1,
                navigationIcon = { EditUserProfileScreen41(navController)() },
                actions = { EditUserProfileScreen42(viewModel, nickname, uiState)(this) }
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(16.dp)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box {
                // A freshly uploaded avatar shows before it is saved.
                val avatar = uiState.value.newAvatarUrl ?: uiState.value.user?.avatar
                Box(
                    modifier = Modifier
                        .size(96.dp)
                        .clip(CircleShape)
                        .clickable { showAvatarOptionsMenu.value = true },
                    contentAlignment = Alignment.Center
                ) {
                    // A null or empty URL falls back to the person icon.
                    if (avatar.isNullOrEmpty()) {
                        Icon(Icons.Default.Person, contentDescription = "头像", modifier = Modifier.fillMaxSize())
                    } else {
                        Image(
                            painter = rememberAsyncImagePainter(avatar),
                            contentDescription = "头像",
                            contentScale = ContentScale.Crop,
                            modifier = Modifier.fillMaxSize()
                        )
                    }
                    // The progress lambda reads uploadProgress each time it is drawn, and the
                    // spinner sits over the avatar only during an upload.
                    if (uiState.value.isUploadingAvatar) {
                        CircularProgressIndicator(progress = { uiState.value.uploadProgress })
                    }
                }
                // The menu is anchored to the surrounding Box, so it opens at the avatar.
                DropdownMenu(
                    expanded = showAvatarOptionsMenu.value,
                    onDismissRequest = { showAvatarOptionsMenu.value = false }
                ) {
                    DropdownMenuItem(
                        text = { Text("拍照") },
                        leadingIcon = { Icon(painterResource(R.drawable.ic_camera_alt), contentDescription = null) },
                        onClick = { onAvatarOptionClick(AVATAR_CAMERA) }
                    )
                    DropdownMenuItem(
                        text = { Text("从相册选择") },
                        leadingIcon = { Icon(painterResource(R.drawable.ic_photo_library), contentDescription = null) },
                        onClick = { onAvatarOptionClick(AVATAR_GALLERY) }
                    )
                }
            }

            Spacer(Modifier.height(24.dp))

            OutlinedTextField(
                value = nickname.value,
                onValueChange = { nickname.value = it },
                label = ComposableSingletonsEditUserProfileScreen.lambda4,
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )

            uiState.value.user?.let { user ->
                Spacer(Modifier.height(24.dp))
                // The read-only user card is added only once a user is loaded, and its content
                // comes from EditUserProfileScreenKt5151.
                Card(modifier = Modifier.fillMaxWidth()) { EditUserProfileScreenKt5151(user)(this) }
            }
        }
    }

    // The dialog appears only when a permission was missing. Confirming hides it and requests the
    // permissions for the pending action, and the result is handled by permissionLauncher.
    if (showPermissionDialog.value) {
        AlertDialog(
            onDismissRequest = { showPermissionDialog.value = false },
            title = ComposableSingletonsEditUserProfileScreen.lambda7,
            text = {
                Text(
                    if (pendingAvatarAction.value == AVATAR_CAMERA) "设置头像需要使用相机，请授予相机权限"
                    else "设置头像需要读取相册中的图片，请授予相册权限"
                )
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        showPermissionDialog.value = false
                        permissionLauncher.launch(avatarPermissions(pendingAvatarAction.value))
                    },
                    content = ComposableSingletonsEditUserProfileScreen.lambda5
                )
            },
            dismissButton = { EditUserProfileScreen10(showPermissionDialog)() }
        )
    }
}
