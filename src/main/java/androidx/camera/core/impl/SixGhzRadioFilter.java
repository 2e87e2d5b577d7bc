package androidx.camera.core.impl;

import com.annimon.stream.function.Predicate;

import it.ixdevex.centoottantasette.server.response.modem.model.HNRadioChannel;

/**
 * App code that R8 merged into this library package: the Wi-Fi radio filter of kind 8, the only
 * kind that the tree constructs: a radio whose band text names 6 GHz (like the "2" and "5" filters
 * of the other bands; a null band is no match).
 */
public final class SixGhzRadioFilter implements Predicate {
    public final int kind;

    public SixGhzRadioFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(Object t) {
        String band = ((HNRadioChannel) t).operatingFrequencyBand;
        return band != null && band.contains("6");
    }
}
