package it.ixdevex.centoottantasette.ui.settings.notifications.ui

/** The rows of a notification card: the line, its Wi-Fi network, the time it is scheduled for. */
enum class NotificationsItemSingleRow { LINE, WIFI_NETWORK, SCHEDULED_FOR }
