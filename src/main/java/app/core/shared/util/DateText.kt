package app.core.shared.util

import app.main.core.time.DateUtils
import java.util.Date

/** The current moment, as the end of a diagnosis stamps its status. */
fun currentDate(): Date = DateUtils.now()

/** The date and time, as the access status shows its last refresh. */
fun Date.toDisplayText(): String = DateUtils.formatDate(this)

/** The day only, as the ticket path of the end of a diagnosis shows it. */
fun Date.toAlternateDisplayText(): String = DateUtils.formatDay(this)
