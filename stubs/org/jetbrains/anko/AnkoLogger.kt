// Replacement for Anko's logger (org.jetbrains.anko), which no registry serves: own code, only
// what the app calls.
package org.jetbrains.anko

import app.util.Extensions

interface AnkoLogger {
    val loggerTag: String
        get() = Extensions.loggerTag(this)
}
