package com.calsatec.mobile.business.request

/**
 * push_id is the FCM registration token, mobile_device_id the device serial number.
 */
data class RegisterDeviceRequest(
    var push_id: String? = null,
    var mobile_device_id: String? = null
)
