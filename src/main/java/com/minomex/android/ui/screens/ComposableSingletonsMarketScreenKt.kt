/*
 * Holds fixed composable lambdas for the market screen, such as section headers, filter and
 * category labels, a retry label and several icons. None takes parameters; each reads only a
 * string resource or a Material icon. Each lambda lives in an object val that is created once, so
 * every access returns the same instance. Callers can pass these straight into slots like a label,
 * leading icon or button content. Text is looked up with stringResource during composition, so it
 * follows the current configuration's language.
 */
package com.minomex.android.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Sort
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.minomex.android.R

internal object `ComposableSingletons$MarketScreenKt` {
    internal val exploreHeader: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.market_explore),
            fontWeight = FontWeight.SemiBold,
        )
    }

    /**
     * This is the only icon here with a content description, so it is the only one accessibility
     * services announce. The check, search, featured and author icons pass null and are skipped.
     */
    internal val sortIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Sort,
            contentDescription = stringResource(R.string.market_sort),
        )
    }

    /**
     * Fixed at 18dp, slightly larger than the 16dp featured and author icons below.
     */
    internal val checkIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Check,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
        )
    }

    internal val searchIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Search,
            contentDescription = null,
        )
    }

    /**
     * The RowScope receiver matches the content lambda of Row-based slots, so this can be passed
     * directly as, for example, a button's content.
     */
    internal val retryText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.market_retry))
    }

    /**
     * The LazyItemScope receiver lets this serve as the content of a lazy list item. The 16dp
     * horizontal padding with only 2dp vertical keeps the header tight against the items around
     * it.
     */
    internal val hotHeader: @Composable LazyItemScope.() -> Unit = {
        MarketSectionHeader(
            text = stringResource(R.string.market_hot),
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 2.dp),
        )
    }

    internal val allFilterText: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.market_filter_all),
        )
    }

    internal val featuredFilterText: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.market_filter_featured),
        )
    }

    /**
     * The featured and author icons share a 16dp size and a null description, so any label beside
     * them must carry their meaning.
     */
    internal val featuredIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Star,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
        )
    }

    internal val authorFilterText: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.market_filter_author),
        )
    }

    internal val authorIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Person,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
        )
    }

    internal val allCategoriesText: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.market_category_all),
        )
    }

}
