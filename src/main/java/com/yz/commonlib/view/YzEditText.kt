/*
 * Extends the AppCompat edit text so that XML flags add extra input filters and so that pasting
 * merges the clipboard into one text item. The constructor reads the three flags before it builds
 * the filter array.
 */
package com.yz.commonlib.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.yz.commonlib.R
import com.yz.commonlib.utils.InputFilters

open class YzEditText(context: Context, attr: AttributeSet?) :
    AppCompatEditText(context, attr) {
    /**
     * Emoji filtering is on by default, while the char and Chinese filters start off. Property
     * initializers run before the init block, so these values become the defaults when an XML
     * attribute is absent.
     */
    private var isEmoji = true
    private var isChar = false
    private var isChinese = false
    init {
        initAttr(attr)
        updatesFilters()
    }

    private fun initAttr(attr: AttributeSet?) {
        if (attr == null) return
        context.obtainStyledAttributes(attr, R.styleable.YzEditText).apply {
            isEmoji = getBoolean(R.styleable.YzEditText_yz_edit_input_filter_emoji, isEmoji)
            isChar = getBoolean(R.styleable.YzEditText_yz_edit_input_filter_char, isChar)
            isChinese = getBoolean(R.styleable.YzEditText_yz_edit_input_filter_chinese, isChinese)
            recycle()
        }
    }

    private fun updatesFilters() {
        val filterList = ArrayList<InputFilter>()
        // Filters that already exist, such as a maxLength set in XML, are kept, and the extra
        // filters are appended after them. If createInputFilters returns null, only the existing
        // filters are reassigned.
        filterList.addAll(filters)
        val yzFilter = InputFilters.createInputFilters()
        yzFilter?.let {
            if (isEmoji)  filterList.add(it.emojiInputFilter)
            if (isChar)  filterList.add(it.charInputFilter)
            if (isChinese) filterList.add(it.chineseInputFilter)
        }
        filters = filterList.toTypedArray()
        filters.also {
           it.forEach { filtItem ->
               println("YzEdit filters InputFilter  = $filtItem ")
           }
        }
    }

    override fun onTextContextMenuItem(id: Int): Boolean {
        when (id) {
            android.R.id.paste -> {
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager //Gets ClipboardManager
                val clipData = clipboard.primaryClip  //Gets ClipData from the ClipboardManager
                if (clipData != null) {
                    val count = clipData.itemCount //Gets the number of items in ClipData
                    val stringBuilder = StringBuilder()
                    // Each item is coerced to text and concatenated, so clip items "ab" and "cd"
                    // become the single item "abcd". This also replaces the system clipboard
                    // before super reads it for the paste.
                    for (i in 0 until count) {
                        val item = clipData.getItemAt(i) //Gets the item at the specified index in ClipData
                        val str: CharSequence? = item.coerceToText(context)
                        stringBuilder.append(str)
                    }
                    //Put the merged content into the ClipData
                    clipboard.setPrimaryClip(ClipData(clipData.description, ClipData.Item(stringBuilder)))
                }
            }
        }
        return super.onTextContextMenuItem(id)
    }
}
