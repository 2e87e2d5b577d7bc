package it.ixdevex.centoottantasette.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import androidx.biometric.BiometricManager;
import androidx.fragment.app.FragmentActivity;

/**
 * Shared app enums (login type, agreements, signal ratings) and the LTE/5G signal rating rules.
 */
public final class Utils {

    private Utils() {
    }

    /** True when the device's active network reaches the internet. */
    public static boolean isOnline(Context context) {
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        Network network = manager == null ? null : manager.getActiveNetwork();
        NetworkCapabilities capabilities = network == null ? null : manager.getNetworkCapabilities(network);
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /** The FragmentActivity that the context is or wraps; null when there is none. */
    public static FragmentActivity findFragmentActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** True when the device can authenticate the user with an enrolled biometric (fingerprint). */
    public static boolean isFingerprintAvailable(Context context) {
        return BiometricManager.from(context).canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS;
    }

    public enum LoginType {
        CONSUMER("consumer"), BUSINESS("business"), NONE("");

        private final String type;

        LoginType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public boolean isConsumer() {
            return this == CONSUMER;
        }

        public boolean isBusiness() {
            return this == BUSINESS;
        }
    }

    public enum TypeOfAgreement {
        EULA("eula.html"), PRIVACY("privacy.html");

        /** The agreement's text, an HTML file in the app's assets. */
        public final String asset;

        TypeOfAgreement(String asset) {
            this.asset = asset;
        }
    }

    public enum NetworkTypeForSignalStrength {
        _4G, _5G, OTHER
    }

    /** A signal rating; NONE when the modem gave no value. */
    public enum ResultStatus {
        NONE, GOOD, OPTIMAL, WEAK
    }

    /** The signal bars of a phone's signal level (0..4, -1 unknown): signal_0 to signal_3; the network type draws no other bars. */
    public static int getSignalStrengthIcon(int signalStrength, NetworkTypeForSignalStrength networkType) {
        if (signalStrength < 0) return it.ixdevex.centoottantasette.R.drawable.signal_unknown;
        return new int[]{it.ixdevex.centoottantasette.R.drawable.signal_0, it.ixdevex.centoottantasette.R.drawable.signal_1,
                it.ixdevex.centoottantasette.R.drawable.signal_2, it.ixdevex.centoottantasette.R.drawable.signal_3}[Math.min(signalStrength, 3)];
    }

    /** RSRP in dBm: from -90 up optimal, from -105 up good, weaker below; Integer.MIN_VALUE is no value. */
    public static ResultStatus getRsrpResultStatus(int rsrp) {
        if (rsrp == Integer.MIN_VALUE) return ResultStatus.NONE;
        if (rsrp >= -90) return ResultStatus.OPTIMAL;
        if (rsrp >= -105) return ResultStatus.GOOD;
        return ResultStatus.WEAK;
    }

    /** SINR in dB: from 13 up optimal, from 0 up good, weaker below; Integer.MIN_VALUE is no value. */
    public static ResultStatus getSinrResultStatus(int sinr) {
        if (sinr == Integer.MIN_VALUE) return ResultStatus.NONE;
        if (sinr >= 13) return ResultStatus.OPTIMAL;
        if (sinr >= 0) return ResultStatus.GOOD;
        return ResultStatus.WEAK;
    }

    /**
     * A key the modem hands as hex (e.g. a WEP key, "74696d3132") as its ASCII text ("tim12"); text
     * that is not an even run of hex digits of printable characters is handed back as it is.
     */
    public static String hexToAsciiOrIt(String value) {
        if (value == null) return "";
        if (value.isEmpty() || value.length() % 2 != 0 || !value.matches("[0-9a-fA-F]+")) return value;
        StringBuilder out = new StringBuilder(value.length() / 2);
        for (int i = 0; i < value.length(); i += 2) {
            int c = Integer.parseInt(value.substring(i, i + 2), 16);
            if (c < 0x20 || c > 0x7e) return value;
            out.append((char) c);
        }
        return out.toString();
    }

    /** The mobile signal's traffic light: the weaker of its RSRP and SINR ratings (NONE if either is missing). */
    public static ResultStatus semaforoLevel(int rsrp, int sinr) {
        ResultStatus r = getRsrpResultStatus(rsrp);
        ResultStatus s = getSinrResultStatus(sinr);
        if (r == ResultStatus.NONE || s == ResultStatus.NONE) return ResultStatus.NONE;
        if (r == ResultStatus.WEAK || s == ResultStatus.WEAK) return ResultStatus.WEAK;
        if (r == ResultStatus.GOOD || s == ResultStatus.GOOD) return ResultStatus.GOOD;
        return ResultStatus.OPTIMAL;
    }

    /** A value as the text of a report field; null gives "". */
    public static String formatValue(Object value) {
        return value == null ? "" : value.toString();
    }

    /** A number as the text of a whole number; null gives "". */
    public static String formatInt(Number value) {
        return value == null ? "" : String.valueOf(value.intValue());
    }
}
