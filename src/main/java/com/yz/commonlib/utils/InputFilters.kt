package com.yz.commonlib.utils

import android.text.InputFilter
import java.util.regex.Pattern

/** Input filters that drop emoji, special characters or Chinese characters from typed text. */
class InputFilters private constructor() {

    /** Drops emoji (pictographs, dingbats, variation selector and joiner). */
    val emojiInputFilter = dropping(Pattern.compile("[\\x{1F000}-\\x{1FAFF}\\x{2600}-\\x{27BF}\\x{FE0F}\\x{200D}]"))

    /** Drops characters that are neither letters, digits, Chinese characters nor white space. */
    val charInputFilter = dropping(Pattern.compile("[^a-zA-Z0-9\\u4e00-\\u9fa5\\s]"))

    /** Drops Chinese characters. */
    val chineseInputFilter = dropping(Pattern.compile("[\\u4e00-\\u9fa5]"))

    private fun dropping(pattern: Pattern) = InputFilter { source, start, end, _, _, _ ->
        val typed = source.subSequence(start, end).toString()
        val kept = pattern.matcher(typed).replaceAll("")
        if (kept.length == typed.length) null else kept
    }

    companion object {
        fun createInputFilters(): InputFilters? = InputFilters()
    }
}
