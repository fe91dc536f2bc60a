/*
 * Logs messages tagged with the caller's file name and prefixed with "[method:line]" of the
 * caller, taken from a fresh stack trace. The shared fields carry that caller from getMethodNames
 * to createLog. Each public method returns at once because isDebuggable returns false.
 */
package com.calsatec.mobile.utils

import android.util.Log

object DebugLog {

    private lateinit var className: String
    private lateinit var methodName: String
    private var lineNumber: Int = 0

    private fun createLog(log: String?): String {

        val buffer = StringBuffer()
        buffer.append("[")
        buffer.append(methodName)
        buffer.append(":")
        buffer.append(lineNumber)
        buffer.append("]")
        buffer.append(log ?: "")
        return buffer.toString()
    }

    /**
     * Index 1 is the frame that called e, i, d, v or w, because index 0 is the logging method that
     * created the Throwable.
     */
    private fun getMethodNames(sElements: Array<StackTraceElement>) {
        className = sElements[1].fileName
        methodName = sElements[1].methodName
        lineNumber = sElements[1].lineNumber
    }

    fun e(message: String?) {
        if (!isDebuggable()) {
            return
        }

        // Throwable instance must be created before any methods
        getMethodNames(Throwable().stackTrace)
        Log.e(className, createLog(message))
    }

    fun i(message: String?) {
        if (!isDebuggable()) {
            return
        }

        getMethodNames(Throwable().stackTrace)
        Log.i(className, createLog(message))
    }

    /**
     * A null message is logged as "null", since toString on a null Any? returns that text.
     */
    fun d(message: Any?) {
        if (!isDebuggable()) {
            return
        }

        getMethodNames(Throwable().stackTrace)
        Log.d(className, createLog(message.toString()))
    }

    fun v(message: String?) {
        if (!isDebuggable()) {
            return
        }

        getMethodNames(Throwable().stackTrace)
        Log.v(className, createLog(message))
    }

    fun w(message: String?) {
        if (!isDebuggable()) {
            return
        }

        getMethodNames(Throwable().stackTrace)
        Log.w(className, createLog(message))
    }

    private fun isDebuggable(): Boolean {
        return false
    }

}
