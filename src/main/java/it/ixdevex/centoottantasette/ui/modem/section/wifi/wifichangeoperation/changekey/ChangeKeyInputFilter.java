package it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changekey;

import android.text.InputFilter;
import android.text.Spanned;

import kotlin.text.Regex;

public final class ChangeKeyInputFilter implements InputFilter {
    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (source != null) {
            // Drops every character that is not allowed in a Wi-Fi key
            return new Regex("[^0-9a-zA-Z!@#$%*_+=,.?;:-]+").replace(source, "");
        }
        // A null return tells the InputFilter to accept the typed text as is.
        return null;
    }
}
