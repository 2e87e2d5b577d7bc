package com.google.android.gms.measurement.internal;

import java.util.HashMap;

import os.DeviceTypes;

/**
 * App helper that R8 merged into this library package: fills the UPnP/Bonjour device type table of
 * {@link DeviceTypes}.
 */
public final class DeviceTypeTable {
    private DeviceTypeTable() {
    }

    /** Puts {@code name} into {@code map} with its priority {@code code}. */
    public static void put(int code, HashMap<String, DeviceTypes.DeviceType> map, String name) {
        map.put(name, new DeviceTypes.DeviceType(code));
    }
}
