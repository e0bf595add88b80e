// Replacement for Anko's logging functions (org.jetbrains.anko), which no registry serves.
package org.jetbrains.anko

import android.util.Log

fun AnkoLogger.error(message: Any?, thr: Throwable? = null) {
    if (thr != null) Log.e(loggerTag, message?.toString() ?: "null", thr)
    else Log.e(loggerTag, message?.toString() ?: "null")
}
