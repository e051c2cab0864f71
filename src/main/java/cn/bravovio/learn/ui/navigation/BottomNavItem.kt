/*
 * Defines the app's bottom navigation tabs, each with a route string, a displayed title and an
 * icon. Icons come from one of two sources. Category gives drawable resource ids and sets
 * useVectorResource to true. The other four entries pass 0 for both ids and override the nullable
 * ImageVector properties with Material icons. Whatever draws a tab has to pick the source per
 * entry, using useVectorResource or checking whether the vector properties are null.
 */
package cn.bravovio.learn.ui.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.Search
import androidx.compose.ui.graphics.vector.ImageVector

import cn.bravovio.learn.R

/**
 * Declaration order fixes the order of entries, so the tabs list as Home, Category, ClozeNotes,
 * Discovery, Profile.
 */
enum class BottomNavItem(
    val route: String,
    val title: String,
    val selectedIcon: Int,
    val unselectedIcon: Int,
    val useVectorResource: Boolean = false
) {
    /**
     * A resource id of 0 is not a valid resource, so this entry's icons come only from the vector
     * overrides below.
     */
    Home(
        route = "home",
        title = "首页",
        selectedIcon = 0, // Will use vector icons instead
        unselectedIcon = 0
    ) {
        override val selectedIconVector = Icons.Default.Home
        override val unselectedIconVector = Icons.Outlined.Home
    },
    
    
    /**
     * This is the only entry with useVectorResource set and its vector properties left null.
     */
    Category(
        route = "category",
        title = "分类",
        selectedIcon = R.drawable.ic_category,
        unselectedIcon = R.drawable.ic_category_outlined,
        useVectorResource = true
    ),
    
    ClozeNotes(
        route = "cloze_notes",
        title = "挖空",
        selectedIcon = 0, // Will use vector icons instead
        unselectedIcon = 0
    ) {
        override val selectedIconVector = Icons.Default.Edit
        override val unselectedIconVector = Icons.Outlined.Edit
    },
    
    Discovery(
        route = "discovery",
        title = "发现",
        selectedIcon = 0, // Will use vector icons instead
        unselectedIcon = 0
    ) {
        override val selectedIconVector = Icons.Default.Search
        override val unselectedIconVector = Icons.Outlined.Search
    },

    Profile(
        route = "profile",
        title = "我的",
        selectedIcon = 0, // Will use vector icons instead
        unselectedIcon = 0
    ) {
        override val selectedIconVector = Icons.Default.Person
        override val unselectedIconVector = Icons.Outlined.Person
    };
    
    // Default implementation for enum values that use resources
    open val selectedIconVector: ImageVector? = null
    /**
     * A null value means the entry has no vector icon and relies on its drawable ids.
     */
    open val unselectedIconVector: ImageVector? = null
}
