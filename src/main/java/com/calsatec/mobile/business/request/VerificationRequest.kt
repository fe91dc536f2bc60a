/*
 * Holds the fields of one verification call as mutable, nullable properties, each defaulting to
 * null so callers set only the ones they need.
 */
package com.calsatec.mobile.business.request

data class VerificationRequest(var case_id: Int? = null,
                               var base_taskname: String? = null,
                               var comment_for_registration_content: String? = null,
                               var client_file_name: String? = null,
                               var file_id: Int? = null,
                               var op: String? = null,
                               var seq_number: String? = null)
