package com.minomex.android.ui.screens

// (Not named MarketScreen.kt: the Compose compiler would generate a class ComposableSingletons$MarketScreenKt
// for it, the name the first commit's object of shared lambdas already has.)

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavHostController
import com.minomex.android.GameDetector
import com.minomex.android.R
import com.minomex.android.market.MarketClient
import com.minomex.android.market.MarketMod
import com.minomex.android.market.MarketTag
import com.minomex.android.settings.AppSettings
import com.minomex.android.ui.navigation.marketModRoute
import com.minomex.android.ui.screens.`ComposableSingletons$MarketScreenKt` as Singletons
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The Market page of the main pager: the hot row, filters (kind, category, author, tag), search, sort and
 * the explore list, all answered by the market server (AppSettings.getServerUrl).
 */
@Composable
fun MarketScreen(selectedGame: GameDetector.DetectedGame?, navController: NavHostController) {
    val context = LocalContext.current
    val preferChinese = LocalConfiguration.current.locales[0].language == "zh"
    val gameVersion = selectedGame?.versionName.orEmpty()
    val scope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    var filter by rememberSaveable { mutableStateOf(MarketClient.Filter.ALL) }
    var category by rememberSaveable { mutableStateOf<String?>(null) }
    val selectedAuthor = rememberSaveable { mutableStateOf("") }
    var tag by rememberSaveable { mutableStateOf("") }
    var search by rememberSaveable { mutableStateOf("") }
    var sort by rememberSaveable { mutableStateOf(MarketClient.Sort.DOWNLOADS) }
    var reload by remember { mutableIntStateOf(0) }
    var hot by remember { mutableStateOf(emptyList<MarketMod>()) }
    var facets by remember { mutableStateOf(MarketClient.Facets()) }
    var mods by remember { mutableStateOf<List<MarketMod>?>(null) }
    var error by remember { mutableStateOf<String?>(null) }
    var showAuthors by remember { mutableStateOf(false) }
    val query = MarketClient.Query(filter, category, selectedAuthor.value, tag, search, sort)
    val openMod: (String) -> Unit = { navController.navigate(marketModRoute(it)) }

    LaunchedEffect(reload) {
        val server = AppSettings.getServerUrl(context)
        // A failure here shows through the list's own load, which asks the same server.
        runCatching { withContext(Dispatchers.IO) { MarketClient.hot(server) to MarketClient.facets(server) } }
            .onSuccess { (h, f) -> hot = h; facets = f }
    }
    LaunchedEffect(query, reload, preferChinese) {
        error = null
        try {
            val server = AppSettings.getServerUrl(context)
            mods = withContext(Dispatchers.IO) { MarketClient.mods(server, query, preferChinese) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            error = e.message ?: e.javaClass.simpleName
        }
    }
    // Picking an author in the dialog closes it.
    LaunchedEffect(selectedAuthor.value) { showAuthors = false }

    Box(Modifier.fillMaxSize()) {
        LazyColumn(state = listState, contentPadding = PaddingValues(top = 16.dp, bottom = 120.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            item(key = "search") {
                OutlinedTextField(
                    value = search, onValueChange = { search = it }, singleLine = true,
                    placeholder = { Text(stringResource(R.string.market_search)) },
                    leadingIcon = Singletons.searchIcon,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                )
            }
            if (search.isBlank() && hot.isNotEmpty()) {
                item(key = "hot-header", content = Singletons.hotHeader)
                item(key = "hot") {
                    LazyRow(contentPadding = PaddingValues(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        items(
                            count = hot.size,
                            key = NestedItemKeyAt({ (it as MarketMod).id }, hot) as (Int) -> Any,
                            contentType = ItemContentTypeLookup(NoItemKey, hot),
                            itemContent = MarketHotCardItem(hot, preferChinese, gameVersion) { MarketModRowClickAction(openMod, it)() },
                        )
                    }
                }
            }
            item(key = "filters") {
                MarketFilterBar(
                    filter = filter, onFilter = { filter = it },
                    category = category, categories = facets.categories, onCategory = { category = it },
                    author = selectedAuthor.value, onAuthorClick = { showAuthors = true },
                    tags = facets.tags, tag = tag, onTag = { tag = it },
                )
            }
            item(key = "explore-header") {
                Row(Modifier.fillMaxWidth().padding(start = 16.dp, end = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                    Box(Modifier.weight(1f)) {
                        if (search.isBlank()) Singletons.exploreHeader() else MarketSectionHeader(stringResource(R.string.market_search_results))
                    }
                    mods?.let { Text(stringResource(R.string.market_result_count, it.size), style = MaterialTheme.typography.labelMedium) }
                    MarketSortButton(sort) { sort = it }
                }
            }
            val list = mods
            when {
                error != null -> item(key = "error") {
                    Column(Modifier.fillMaxWidth().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        Text(stringResource(R.string.market_error), style = MaterialTheme.typography.titleSmall)
                        Text(error.orEmpty(), style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
                        Button(onClick = { reload++; scope.launch { scrollListToTop(listState) } }, content = Singletons.retryText)
                    }
                }
                list == null -> item(key = "loading") {
                    Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
                }
                list.isEmpty() -> item(key = "empty") {
                    Text(stringResource(R.string.market_empty), Modifier.fillMaxWidth().padding(24.dp), color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
                else -> items(
                    count = list.size,
                    key = ItemKeyLookup({ it.id }, list) as (Int) -> Any,
                    contentType = MarketItemsContentType(list) { it.type },
                    itemContent = MarketModItemContent(list, preferChinese, gameVersion, openMod) as @Composable LazyItemScope.(Int) -> Unit,
                )
            }
        }
        val scrolled by remember { derivedStateOf { listState.firstVisibleItemIndex > 2 } }
        if (scrolled) {
            SmallFloatingActionButton(
                onClick = { scope.launch(block = MarketScrollToTop(listState)) },
                modifier = Modifier.align(Alignment.BottomEnd).padding(end = 16.dp, bottom = 112.dp),
            ) { Icon(Icons.Filled.KeyboardArrowUp, null) }
        }
    }
    if (showAuthors) MarketAuthorDialog(facets.authors, selectedAuthor) { showAuthors = false }
}

/** The kind chips (all, featured, mods, modpacks), the category menu, the author chip and the tag row. */
@Composable
private fun MarketFilterBar(
    filter: MarketClient.Filter,
    onFilter: (MarketClient.Filter) -> Unit,
    category: String?,
    categories: List<String>,
    onCategory: (String?) -> Unit,
    author: String,
    onAuthorClick: () -> Unit,
    tags: List<MarketTag>,
    tag: String,
    onTag: (String) -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Row(Modifier.horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            FilterChip(filter == MarketClient.Filter.ALL, { onFilter(MarketClient.Filter.ALL) }, Singletons.allFilterText)
            FilterChip(filter == MarketClient.Filter.FEATURED, { onFilter(MarketClient.Filter.FEATURED) }, Singletons.featuredFilterText,
                leadingIcon = Singletons.featuredIcon)
            FilterChip(filter == MarketClient.Filter.MODS, { onFilter(MarketClient.Filter.MODS) }, { Text(stringResource(R.string.market_filter_mods)) })
            FilterChip(filter == MarketClient.Filter.MODPACKS, { onFilter(MarketClient.Filter.MODPACKS) }, { Text(stringResource(R.string.market_filter_modpacks)) })
            Box {
                var open by remember { mutableStateOf(false) }
                FilterChip(category != null, { open = true }, if (category == null) Singletons.allCategoriesText else { { Text(category) } })
                DropdownMenu(open, { open = false }) {
                    DropdownMenuItem(Singletons.allCategoriesText, { onCategory(null); open = false })
                    categories.forEach { c -> DropdownMenuItem({ Text(c) }, { onCategory(c); open = false }) }
                }
            }
            FilterChip(author.isNotEmpty(), onAuthorClick, if (author.isEmpty()) Singletons.authorFilterText else { { Text(author) } },
                leadingIcon = Singletons.authorIcon)
        }
        LazyRow(contentPadding = PaddingValues(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            items(
                count = tags.size,
                key = ItemKeyAt({ (it as MarketTag).id }, tags) as (Int) -> Any,
                contentType = ItemContentTypeAt(DefaultItemContentType, tags),
                itemContent = MarketFilterBarItemContent(tags, tag.ifBlank { null }, onTag) as @Composable LazyItemScope.(Int) -> Unit,
            )
        }
    }
}

@Composable
private fun MarketSortButton(sort: MarketClient.Sort, onSort: (MarketClient.Sort) -> Unit) {
    Box {
        var open by remember { mutableStateOf(false) }
        IconButton(onClick = { open = true }, content = Singletons.sortIcon)
        DropdownMenu(open, { open = false }) {
            MarketClient.Sort.entries.forEach { s ->
                DropdownMenuItem(
                    text = { Text(stringResource(sortLabel(s))) },
                    onClick = { onSort(s); open = false },
                    trailingIcon = if (s == sort) Singletons.checkIcon else null,
                )
            }
        }
    }
}

private fun sortLabel(sort: MarketClient.Sort) = when (sort) {
    MarketClient.Sort.DOWNLOADS -> R.string.market_sort_downloads
    MarketClient.Sort.VIEWS -> R.string.market_sort_views
    MarketClient.Sort.UPDATED -> R.string.market_sort_updated
    MarketClient.Sort.CREATED -> R.string.market_sort_created
    MarketClient.Sort.NAME -> R.string.market_sort_name
}

/**
 * For a dialog holding a text field: not the platform's default width (the dialog pads itself instead).
 * With the platform width, a text field in a dialog never lets the UI settle under Robolectric on a window
 * wider than 320dp (robolectric/robolectric#8460).
 */
internal val textFieldDialogProperties = DialogProperties(usePlatformDefaultWidth = false)

/** Picks the author filter: a search field, "all authors" and the authors with their mod counts. */
@Composable
private fun MarketAuthorDialog(authors: List<Pair<String, Int>>, selectedAuthor: MutableState<String>, onDismiss: () -> Unit) {
    var text by remember { mutableStateOf("") }
    val shown = authors.filter { it.first.contains(text.trim(), ignoreCase = true) }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.close)) } },
        title = Singletons.authorFilterText,
        properties = textFieldDialogProperties,
        modifier = Modifier.padding(horizontal = 24.dp),
        text = {
            Column {
                OutlinedTextField(text, { text = it }, singleLine = true, placeholder = { Text(stringResource(R.string.market_search_author)) },
                    leadingIcon = Singletons.searchIcon, modifier = Modifier.fillMaxWidth())
                MarketAuthorRow(stringResource(R.string.market_all_authors), authors.sumOf { it.second }) { selectedAuthor.value = ""; onDismiss() }
                LazyColumn(Modifier.heightIn(max = 320.dp)) {
                    items(
                        count = shown.size,
                        key = AuthorItemKeyAt({ (it as Pair<*, *>).first }, shown) as (Int) -> Any,
                        contentType = AuthorItemContentTypeAt(DefaultItemContentType, shown),
                        itemContent = MarketAuthorItemContent(shown, selectedAuthor) as @Composable LazyItemScope.(Int) -> Unit,
                    )
                }
            }
        },
    )
}
