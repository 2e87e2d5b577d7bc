package it.ixdevex.centoottantasette.extensions

import app.helpers.formatEpochSeconds

/** An epoch-seconds timestamp as date and time; a value that is no number is shown as it came. */
fun formatTimestampSafe(timestamp: String): String =
    timestamp.trim().toLongOrNull()?.formatEpochSeconds() ?: timestamp
