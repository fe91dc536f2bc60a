package com.calsatec.mobile.constant

/**
 * Travels as the Serializable extra EXTRA_PROCESS_TYPE; a missing extra reads as None.
 */
enum class SetupProcessType {
    None,
    Registration,
    EditRegistration,
    AddNew,
    Update;
}
