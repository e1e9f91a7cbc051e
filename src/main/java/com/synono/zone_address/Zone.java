package com.synono.zone_address;

/**
 * A zone (state) that an address can be in.
 */
public class Zone {
    private String zone_id;
    private String name;

    public String getZone_id() {
        return zone_id;
    }

    public String getName() {
        return name;
    }
}
