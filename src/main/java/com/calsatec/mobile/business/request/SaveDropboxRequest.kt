/*
 * Holds a nullable id and postbox_id as private properties, so code outside the class cannot read
 * them.
 */
package com.calsatec.mobile.business.request

data class SaveDropboxRequest(
    private val id: Int?,
    private val postbox_id: Int?,
)
