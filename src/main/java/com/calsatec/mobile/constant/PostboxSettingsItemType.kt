package com.calsatec.mobile.constant

/**
 * value is the RecyclerView view type of a postbox settings row.
 */
enum class PostboxSettingsItemType(val value: Int) {
    SELECT(1),
    SWITCH(2),
    SWITCH_INPUT(3),
    VIEW(4);
}
