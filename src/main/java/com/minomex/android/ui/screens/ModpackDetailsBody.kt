package com.minomex.android.ui.screens

import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function4
import kotlin.jvm.functions.Function5

// The Java function types match those that ModpackDetailsContent imports and holds.
fun modpackDetails(
    title: String,
    subtitle: String,
    description: String,
    items: List<*>,
    author: String,
    expanded: Boolean,
    count: Int,
    onConfirm: Function4<*, *, *, *, *>,
    onSelect: Function1<*, *>,
    onDetails: Function5<*, *, *, *, *, *>,
    onToggle: Function1<*, *>,
    onChange: Function1<*, *>,
    onDismiss: Function1<*, *>,
    onOpen: () -> Unit,
    onClose: () -> Unit,
    onFilter: Function1<*, *>,
    composer: Composer,
    changed: Int,
    changed1: Int,
    defaults: Int,
    force: Int,
) {
    // TODO [details]
}
