/*
 * Holds a list item's selection flag, its list view type and a recycler item type whose getter can
 * replace the stored value on each read. A non-zero constructor value is written back whenever it
 * differs, so it also replaces a value assigned through the setter. Assigning rcItemType turns off
 * the mapping from the list view type.
 */
package com.teltavia.basecomponet.entity

import com.google.gson.annotations.Expose

open class XHLMultiRcItemEntity(var `_rcItemType`: Int = 0,var isGetRcItemTypeByListViewType: Boolean = false):BaseEntity(){
    @Expose
    var isSelected: Boolean=false
    @Expose
    var listViewType: Int = -1

    open var rcItemType: Int = 0
        get() {
            if (field != _rcItemType && _rcItemType != 0) {
                field = _rcItemType
            }
            // derive the item type from the list view type
            if (isGetRcItemTypeByListViewType && listViewType != -1) {
                // Unlisted list view types give 0; for example, listViewType 5 or 6 both give 32,
                // and 4 gives 25.
                field = when (listViewType) {
                    0 -> 1
                    1 -> 2
                    2 -> 3
                    3 -> 4
                    4 -> 25
                    5, 6 -> 32
                    0x4a -> 26
                    0x33 -> 28
                    0x4b -> 33
                    0x4c -> 34
                    0xa101 -> 30
                    0xa102 -> 31
                    8 -> 11
                    0xe -> 27
                    else -> 0
                }
            }
            return field
        }
        set(value) {
            isGetRcItemTypeByListViewType=false
            field=value
        }
}
