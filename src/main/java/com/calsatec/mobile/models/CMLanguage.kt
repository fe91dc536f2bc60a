/*
 * Describes a language record; all four fields are nullable and default to null.
 */
package com.calsatec.mobile.models

data class CMLanguage (
    public val id: String? = null,
    public val code: String? = null,
    public val name: String? = null,
    public val status: String? = null
)
