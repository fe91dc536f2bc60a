/*
 * Holds one item's customs details as nullable, mutable strings; @Parcelize generates the
 * Parcelable code for passing it between components.
 */
package com.calsatec.mobile.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CMItemCustoms(
    public var material_name: String? = null,
    public var hs_code: String? = null,
    public var quantity: String? = null,
    public var country: String? = null,
    public var cost: String? = null
): Parcelable{}
