package com.calsatec.mobile.business

import com.google.gson.reflect.TypeToken

/**
 * Type of the request parameter map: every JSON value is read back as text.
 */
class ParamsType : TypeToken<HashMap<String, String>>()
