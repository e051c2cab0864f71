/*
 * Shows categories as a scrolling, collapsible list. Tapping a parent row toggles whether it is
 * expanded, and each child row of an expanded parent carries a checkbox. Expansion and selection
 * live in two MutableState holders passed in by the caller, so the caller decides when to apply or
 * discard the selected ids. Every click assigns a new map or list to the state instead of changing
 * the old one, so Compose sees the change and recomposes.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.bravovio.learn.model.Category

@Composable
fun CategorySelectorContent(
    categories: List<Category>,
    expandedStates: MutableState<Map<Int, Boolean>>,
    tempSelectedIds: MutableState<List<Int>>,
) {
    LazyColumn {
        // Declared as a local extension so items() can be called on the LazyColumn's scope. Each
        // top-level category becomes one lazy item, and its children are laid out eagerly inside
        // that item.
        fun LazyListScope.populateCategoryList(categories: List<Category>) {
            items(
                count = categories.size
            ) { index ->
                val category = categories[index]
                
                Column {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                // The map is copied because the state holds a read-only Map. A
                                // missing id counts as collapsed, so for a category with id 3 that
                                // has no entry yet, the first tap stores 3 to true and the second
                                // tap stores 3 to false.
                                val currentExpandedMap = expandedStates.value.toMutableMap()
                                val isCurrentlyExpanded = currentExpandedMap[category.id] ?: false
                                currentExpandedMap[category.id] = !isCurrentlyExpanded
                                expandedStates.value = currentExpandedMap
                            }
                            .padding(vertical = 8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = category.name,
                            style = MaterialTheme.typography.titleMedium,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            modifier = Modifier.weight(1f)
                        )
                        // The arrow appears only when there are children. A childless row still
                        // toggles its flag on tap, but that flag has nothing to reveal.
                        if (category.children.isNotEmpty()) {
                            Icon(
                                imageVector = if (expandedStates.value[category.id] == true) Icons.Filled.KeyboardArrowDown else Icons.Filled.KeyboardArrowRight,
                                contentDescription = if (expandedStates.value[category.id] == true) "收起" else "展开"
                            )
                        }
                    }
                    // Children render only when the id maps to true. A missing key or false keeps
                    // them hidden.
                    if (expandedStates.value[category.id] == true) {
                        category.children.forEach { child ->
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable {
                                        // 切换子项的选中状态
                                        if (tempSelectedIds.value.contains(child.id)) {
                                            // The row click and the checkbox edit the same list.
                                            // Because contains is checked first, an id is added
                                            // only when it is absent, so this path never
                                            // duplicates it.
                                            tempSelectedIds.value = tempSelectedIds.value.filter { it != child.id }
                                        } else {
                                            tempSelectedIds.value = tempSelectedIds.value + child.id
                                        }
                                    }
                                    .padding(horizontal = 24.dp, vertical = 8.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The checked state is read from the list, so tapping the box and
                                // tapping the rest of the row have the same effect.
                                // onCheckedChange receives the new value, so true means the id is
                                // added.
                                Checkbox(
                                    checked = tempSelectedIds.value.contains(child.id),
                                    onCheckedChange = { checked ->
                                        if (checked) {
                                            tempSelectedIds.value = tempSelectedIds.value + child.id
                                        } else {
                                            tempSelectedIds.value = tempSelectedIds.value.filter { it != child.id }
                                        }
                                    }
                                )
                                Spacer(Modifier.width(8.dp))
                                Text(
                                    text = child.name,
                                    style = MaterialTheme.typography.bodyMedium
                                )
                            }
                        }
                    }
                }
            }
        }
        // Starts the list with the top-level categories only. Children are drawn without
        // recursing, so only parents and their direct children ever appear.
        populateCategoryList(categories)
    }
}
