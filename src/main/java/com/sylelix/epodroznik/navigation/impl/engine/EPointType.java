package com.sylelix.epodroznik.navigation.impl.engine;

/**
 * Kind of a vehicle stop, by the stop type code of its route point.
 */
public enum EPointType {
    /**
     * Codes are compared with PRoutePoint stop types; a new kind needs a code not used here.
     */
    REGULAR(0), ON_REQUEST(1);

    private final int code;

    EPointType(int code) {
        this.code = code;
    }

    /**
     * Returns null for an unknown code.
     */
    public static EPointType fromCode(int code) {
        // Linear search; with two values no lookup table is needed.
        for (EPointType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
}
