package it.ixdevex.centoottantasette.ui.settings.ui;

/**
 * The destinations of the settings navigation graph (app/settings/nav), each with the route that the
 * graph registers and the navigator opens. Java, so Kotlin callers read it both as {@code route} and
 * as {@code getRoute()}.
 */
public enum SettingsScreen {
    MENU("menu"),
    PROFILE("profile"),
    NOTIFICATIONS("notifications"),
    FINGERPRINT("fingerprint"),
    TERMS_AND_CONDITIONS("terms_and_conditions"),
    PRIVACY("privacy"),
    DEVICE_SYNC("device_sync"),
    CERTIFICATE("certificate");

    private final String route;

    SettingsScreen(String route) {
        this.route = route;
    }

    public String getRoute() {
        return route;
    }
}
