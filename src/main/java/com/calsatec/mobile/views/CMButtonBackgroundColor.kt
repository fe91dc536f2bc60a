/*
 * Maps CMButton's backgroundType attribute values 1 to 4 to named color styles.
 */
package com.calsatec.mobile.views

enum class CMButtonBackgroundColor(val type: Int) {
    YELLOW(1),
    BLUE(2),
    RED(3),
    GREEN(4)
}
