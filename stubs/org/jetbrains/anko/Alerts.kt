// Replacement for Anko's alert functions (org.jetbrains.anko), which no registry serves: they
// hand on to the app's own app.util.Extensions.alert.
package org.jetbrains.anko

import android.content.Context
import android.content.DialogInterface
import app.util.Extensions

fun Context.alert(
    message: CharSequence,
    title: CharSequence? = null,
    init: (AlertBuilder<DialogInterface>.() -> Unit)? = null
): AlertBuilder<DialogInterface> = Extensions.alert(this, message, title, init)

fun Context.alert(
    message: Int,
    title: Int? = null,
    init: (AlertBuilder<DialogInterface>.() -> Unit)? = null
): AlertBuilder<DialogInterface> = Extensions.alert(this, getString(message), title?.let { getString(it) }, init)
