/*
 * Holds one left-menu entry: icon resource, display title and integer type code.
 */
package com.calsatec.mobile.views

data class CMMenuItem(
  var icon: Int,
  var title: String,
  var type: Int
)
