/*
 * Unit tests of the update rules: which single prompt is due, how language tags match the
 * incomplete list, parsing the server's JSON answer, and the small markdown renderer.
 */
package com.minomex.android.update

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UpdateRulesTest {
    /**
     * Current version 5, minimum 3, announcement n1, incomplete languages pt and zh-TW.
     */
    private val info = UpdateInfo(5, "2.0", "http://d", "", minVersionCode = 3, announcement = "News", announcementId = "n1",
        incompleteLanguages = listOf("pt", "zh-TW"))

    /**
     * The defaults (app 4, nothing skipped, nothing seen, English) leave an update due.
     */
    private fun due(app: Long = 4, skipped: Int = 0, seen: String? = null, tag: String = "en", noticed: Boolean = false) =
        duePrompt(info, app, skipped, seen, tag, noticed)

    @Test fun promptsComeOneAtATimeInTheirOrder() {
        // App 2 is below minimum 3, so the prompt is BLOCKED whatever was skipped or seen.
        assertEquals(UpdatePrompt.BLOCKED, due(app = 2, skipped = 5, seen = "n1"))
        assertEquals(UpdatePrompt.UPDATE, due())
        // A skipped version 5, or an app already at 5, moves on to the unseen announcement.
        assertEquals(UpdatePrompt.ANNOUNCEMENT, due(skipped = 5))
        assertEquals(UpdatePrompt.ANNOUNCEMENT, due(app = 5, skipped = 4))
        // Once n1 is seen, pt-BR falls under the incomplete pt; once noticed, nothing is due.
        assertEquals(UpdatePrompt.LANGUAGE_INCOMPLETE, due(app = 5, seen = "n1", tag = "pt-BR"))
        assertNull(due(app = 5, seen = "n1", tag = "pt-BR", noticed = true))
        // zh-CN is not covered by zh-TW.
        assertNull(due(app = 6, seen = "n1", tag = "zh-CN"))
        // A blank announcement counts as none.
        assertNull(duePrompt(info.copy(announcement = " "), 5, 0, null, "en", false))
    }

    @Test fun aBareLanguageCoversItsRegionsButNotTheOtherWayRound() {
        assertTrue(isLanguageIncomplete(info, "pt-BR"))
        // Case is ignored, but a bare zh is not covered by zh-TW.
        assertTrue(isLanguageIncomplete(info, "ZH-tw"))
        assertFalse(isLanguageIncomplete(info, "zh"))
        assertFalse(isLanguageIncomplete(info, "en"))
    }

    @Test fun theAnswerNeedsItsVersionsAndTakesTheRestAsOptional() {
        val parsed = UpdateCheck.parse("""{"versionCode":7,"versionName":"3.0","incompleteLanguages":["ja"]}""")
        // Missing fields come back as empty text, zero or an empty list.
        assertEquals(UpdateInfo(7, "3.0", "", "", 0, "", "", listOf("ja")), parsed)
        // An answer without versionCode, or one that is not JSON, fails.
        assertTrue(runCatching { UpdateCheck.parse("""{"versionName":"3.0"}""") }.isFailure)
        assertTrue(runCatching { UpdateCheck.parse("<html>") }.isFailure)
    }

    @Test fun markdownStylesHeadingsBoldListsAndLinksAndLeavesStrayMarksAlone() {
        val md = markdown("## Title\n- **bold** and [site](http://s)\n2. snake_case *x\n", Color.Blue)
        // The heading marks go, list items are indented with a bullet or their number, and the
        // link keeps only its text, while snake_case and the lone * stay as written.
        assertEquals("Title\n  • bold and site\n  2. snake_case *x\n", md.text)
        assertTrue(md.spanStyles.any { it.item.fontWeight == FontWeight.Bold && md.text.substring(it.start, it.end) == "Title" })
        assertTrue(md.spanStyles.any { it.item.fontWeight == FontWeight.Bold && md.text.substring(it.start, it.end) == "bold" })
        val link = md.getStringAnnotations(URL_TAG, 0, md.length).single()
        assertEquals("http://s" to "site", link.item to md.text.substring(link.start, link.end))
    }
}
