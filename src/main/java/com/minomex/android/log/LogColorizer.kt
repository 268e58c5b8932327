package com.minomex.android.log

/**
 * Colours log lines by level. A line without a level of its own (a stack frame, a wrapped message)
 * keeps the colour of the line before it.
 */
object LogColorizer {
    private const val ERROR = 0xFFFF6B6B.toInt()
    private const val WARNING = 0xFFFFC857.toInt()
    private const val INFO = 0xFFE6E6E6.toInt()
    private const val DEBUG = 0xFF9AA0A6.toInt()

    private val levelTag = Regex("^\\s*\\[(Fatal|Error|Warning|Message|Info|Debug)\\s*:", RegexOption.IGNORE_CASE)
    private val errorWord = Regex("\\b(\\w*Exception|Error|Fatal)\\b")
    private val warningWord = Regex("\\bWarn(ing)?\\b")

    /** One ARGB colour for each of [lines], in order. */
    fun colorsFor(lines: List<String>): List<Int> {
        var current = INFO
        return lines.map { line ->
            val tag = levelTag.find(line)?.groupValues?.get(1)?.lowercase()
            current = when {
                tag == "fatal" || tag == "error" -> ERROR
                tag == "warning" -> WARNING
                tag == "debug" -> DEBUG
                tag != null -> INFO
                errorWord.containsMatchIn(line) -> ERROR
                warningWord.containsMatchIn(line) -> WARNING
                line.isBlank() || line.first().isWhitespace() -> current
                else -> INFO
            }
            current
        }
    }
}
