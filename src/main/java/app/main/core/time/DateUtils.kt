package app.main.core.time

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The times that the assistance screens show: the moment a status is drawn, as day and time. */
object DateUtils {

    fun now(): Date = Date()

    /** [date] as the tickets show their dates: day/month/year hours:minutes. */
    fun formatDate(date: Date): String = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ITALY).format(date)

    /** [date] as day/month/year only. */
    fun formatDay(date: Date): String = SimpleDateFormat("dd/MM/yyyy", Locale.ITALY).format(date)

    /** [value] (a simple-xml request body, e.g. RegmanActionBody) as its XML text. */
    fun toJson(value: Any): String =
        java.io.StringWriter().also { org.simpleframework.xml.core.Persister().write(value, it) }.toString()
}
