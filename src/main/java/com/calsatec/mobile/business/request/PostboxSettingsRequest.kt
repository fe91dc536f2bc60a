/*
 * Wraps one nullable postbox setting id, which callers must pass explicitly because it has no
 * default.
 */
package com.calsatec.mobile.business.request

data class PostboxSettingsRequest(
    var postbox_setting_id: Int?
)
