package com.teltavia.cq.util

/**
 * Counts as the lists show them.
 */
class NumDataChange {
    companion object {
        /** The count when it is a number, else "0"; ten thousand and more as "1.2万". */
        fun onlyShowNumText(count: String?): String {
            val number = count?.trim()?.toLongOrNull() ?: return "0"
            // For example, 9999 stays "9999" and 12345 becomes "1.2万". Non-integer text such as
            // "1.5" gives "0".
            return if (number < 10000) number.toString() else String.format("%.1f万", number / 10000.0)
        }
    }
}
