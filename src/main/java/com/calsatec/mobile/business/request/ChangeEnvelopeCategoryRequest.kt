/*
 * Pairs an envelope id with a category type; both may be null but have no defaults, so each must
 * be passed.
 */
package com.calsatec.mobile.business.request

import androidx.annotation.Keep

@Keep
data class ChangeEnvelopeCategoryRequest(
        var envelope_id: Int?,
        var  category_type: String?
)
