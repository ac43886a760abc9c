/*
 * Declares the logging calls a printer must implement: json, then debug, error, warning and info,
 * each with and without a tag. The d method also takes any object, and e also takes a throwable.
 */
package com.jalvetec.xlog

/**
 * The logcat side of JalvetecLogger: one method per level, with or without an explicit tag.
 */
interface Printer {
    fun json(json: String?)
    fun d(message: String?)
    fun d(tag: String?, message: String?)
    fun d(o: Any?)
    fun d(tag: String?, o: Any?)
    fun e(message: String?)
    fun e(tag: String?, message: String?)
    fun e(tag: String?, message: String?, throwable: Throwable?)
    fun w(message: String?)
    fun w(tag: String?, message: String?)
    fun i(tag: String?, message: String?)
    fun i(message: String?)
}
