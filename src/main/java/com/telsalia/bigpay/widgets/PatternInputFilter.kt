package com.telsalia.bigpay.widgets

import android.text.InputFilter
import android.text.Spanned
import java.util.regex.Pattern

/**
 * Lets an edit through only when the field's whole text after it still matches [pattern]; an edit
 * that would break the pattern is dropped and the text stays as it was.
 */
class PatternInputFilter(private val pattern: Pattern) : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString())
        return if (pattern.matcher(result).matches()) null else dest.subSequence(dstart, dend)
    }
}
