/*
 * Pairs a state name with its code; neither may be null.
 */
package com.calsatec.mobile.models

data class USAState(val state_name: String, val state_code: String)
