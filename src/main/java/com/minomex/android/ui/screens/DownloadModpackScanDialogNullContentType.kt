package com.minomex.android.ui.screens

import kotlin.jvm.functions.Function1

// Default content type for list items: always null.
object DownloadModpackScanDialogNullContentType: Function1<Any?, Void?> {
    /**
     * The argument is ignored, so every item gets the same type.
     */
    override operator fun invoke(item: Any?): Void? {
        return null
    }
}
