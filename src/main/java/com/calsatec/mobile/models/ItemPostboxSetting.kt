/*
 * Describes one postbox settings row: a title and a string value tagged by two enum kinds, plus an
 * optional list of shipping services.
 */
package com.calsatec.mobile.models

import com.calsatec.mobile.constant.PostboxSettingOptionType
import com.calsatec.mobile.constant.PostboxSettingsItemType

/**
 * The services list defaults to null, so readers must handle a null list as well as an empty one.
 */
data class ItemPostboxSetting(var title:String,
                              var value:String,
                              var type:PostboxSettingsItemType,
                              var itemType: PostboxSettingOptionType,
                              var services:ArrayList<ShippingService>?= null
)
