/*
 * Holds either a result or an exception, each set by its own constructor.
 */
package com.calsatec.mobile.utils

class AsyncTaskResult<T> {
    var result: T? = null
    var error: Exception? = null

    constructor(result: T?) {
        this.result = result
    }

    constructor(error: Exception?) {
        this.error = error
    }

}
