package com.ro.mapping.base.protocol;

public class MappingConst {
    // Touch event actions.
    public static final int ACTION_PRESS = 0;
    public static final int ACTION_MOVE = 1;
    public static final int ACTION_RELEASE = 2;

    public static final int DIGIT_WIDTH = 10000;
    /**
     * Equal to Short.MAX_VALUE, so a full deflection fits the short axis fields of InputEvent.
     */
    public static final int MAX_RADIUS = 32767;

    // Coordinates is based on this number.
    public static final int COORDINATE_SCALE = 10000;
}
