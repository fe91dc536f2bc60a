package com.calsatec.mobile.constant

/**
 * Codes match the trash dialog's results 1, 2 and 3; Cancel is never sent.
 */
enum class TrashType(val value: String) {
    Cancel("0"),
    Trash("1"),
    Archive("2"),
    Delete("3");
}
