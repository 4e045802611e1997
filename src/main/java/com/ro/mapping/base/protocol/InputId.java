/*
 * Defines the string ids that name gamepad, keyboard and mouse inputs, and classifies an id by
 * list membership or by prefix. Joystick, key and axis ids sit in sorted lists, which
 * isJoystickId, isKeyId and isAxisId search with Collections.binarySearch, so each list must stay
 * sorted in the order comparator gives. Keyboard and mouse ids are told apart only by their KBD_
 * and MOUSE_ prefixes, and isGamepadId is true when neither prefix is present. Every lookup is
 * case-sensitive and needs a non-null id.
 */
package com.ro.mapping.base.protocol;

import com.ro.mapping.base.utils.ListUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class InputId {
    // Joy sticks.
    public static final String LEFT_JOYSTICK = "LEFT_JOYSTICK";
    public static final String RIGHT_JOYSTICK = "RIGHT_JOYSTICK";

    /**
     * isKeyboardId tests only this prefix, so every KBD_ constant counts as keyboard, including
     * KBD_WASD and KBD_ARROW_KEYS from joystickIds.
     */
    private static final String KBD_PREFIX = "KBD_";
    // Keyboard WASD, behaves like a joystick.
    public static final String KBD_WASD = KBD_PREFIX + "WASD";
    // Keyboard ARROW KEYS, behaves like a joystick.
    public static final String KBD_ARROW_KEYS = KBD_PREFIX + "ARROW_KEYS";

    // GamePad sotck click
    public static final String L3 = "L3";
    /**
     * L3 and R3 are listed in keyIds and gamepadKeyIds, so they classify as keys, not axes.
     */
    public static final String R3 = "R3";

    // Axes
    public static final String L2 = "L2";
    /**
     * L2 and R2 are the only members of axisIds, so InputEvent.toString prints their level rather
     * than a press state.
     */
    public static final String R2 = "R2";


    // Buttons
    public static final String A = "A";
    public static final String B = "B";
    public static final String C = "C";
    public static final String X = "X";
    public static final String Y = "Y";
    public static final String Z = "Z";
    public static final String L1 = "L1";
    public static final String R1 = "R1";
    public static final String M1 = "M1";
    public static final String M2 = "M2";
    public static final String M3 = "M3";
    public static final String M4 = "M4";

    public static final String SELECT = "SELECT";
    public static final String START = "START";
    public static final String MODE = "MODE";
    public static final String HOME = "HOME";
    public static final String BACK = "BACK";

    /**
     * These are gamepad directions; the keyboard arrows are the separate KBD_UP to KBD_RIGHT ids,
     * which isKeyboardId accepts.
     */
    public static final String UP = "UP";
    public static final String DOWN = "DOWN";
    public static final String LEFT = "LEFT";
    public static final String RIGHT = "RIGHT";

    /**
     * USER_DEFINED_KEY is in none of the lists, so isKeyId, isAxisId and isJoystickId all return
     * false for it, while isGamepadId returns true.
     */
    public static final String USER_DEFINED_KEY = "USER_DEFINED_KEY";

    // For Mouse
    private static final String MOUSE_PREFIX = "MOUSE_";
    public static final String MOUSE_LEFT = MOUSE_PREFIX + "LEFT";
    public static final String MOUSE_MIDDLE = MOUSE_PREFIX + "MIDDLE";
    public static final String MOUSE_RIGHT = MOUSE_PREFIX + "RIGHT";
    public static final String MOUSE_FORWARD = MOUSE_PREFIX + "FORWARD";
    public static final String MOUSE_BACK = MOUSE_PREFIX + "BACK";
    /**
     * MOUSE_MOVE is not in keyIds, so isKeyId is false for it even though isMouseId is true; the
     * other five mouse ids are keys.
     */
    public static final String MOUSE_MOVE = MOUSE_PREFIX + "MOVE";


    /** Keyboard ids **/
    public static final String KBD_ESC = KBD_PREFIX + "ESC";
    public static final String KBD_F1 = KBD_PREFIX + "F1";
    public static final String KBD_F2 = KBD_PREFIX + "F2";
    public static final String KBD_F3 = KBD_PREFIX + "F3";
    public static final String KBD_F4 = KBD_PREFIX + "F4";
    public static final String KBD_F5 = KBD_PREFIX + "F5";
    public static final String KBD_F6 = KBD_PREFIX + "F6";
    public static final String KBD_F7 = KBD_PREFIX + "F7";
    public static final String KBD_F8 = KBD_PREFIX + "F8";
    public static final String KBD_F9 = KBD_PREFIX + "F9";
    public static final String KBD_F10 = KBD_PREFIX + "F10";
    public static final String KBD_F11 = KBD_PREFIX + "F11";
    public static final String KBD_F12 = KBD_PREFIX + "F12";

    /**
     * Top-row digits; the numeric keypad has its own NUM_ ids below.
     */
    public static final String KBD_1 = KBD_PREFIX + "1";
    public static final String KBD_2 = KBD_PREFIX + "2";
    public static final String KBD_3 = KBD_PREFIX + "3";
    public static final String KBD_4 = KBD_PREFIX + "4";
    public static final String KBD_5 = KBD_PREFIX + "5";
    public static final String KBD_6 = KBD_PREFIX + "6";
    public static final String KBD_7 = KBD_PREFIX + "7";
    public static final String KBD_8 = KBD_PREFIX + "8";
    public static final String KBD_9 = KBD_PREFIX + "9";
    public static final String KBD_0 = KBD_PREFIX + "0";

    public static final String KBD_NUM_1 = KBD_PREFIX + "NUM_1";
    public static final String KBD_NUM_2 = KBD_PREFIX + "NUM_2";
    public static final String KBD_NUM_3 = KBD_PREFIX + "NUM_3";
    public static final String KBD_NUM_4 = KBD_PREFIX + "NUM_4";
    public static final String KBD_NUM_5 = KBD_PREFIX + "NUM_5";
    public static final String KBD_NUM_6 = KBD_PREFIX + "NUM_6";
    public static final String KBD_NUM_7 = KBD_PREFIX + "NUM_7";
    public static final String KBD_NUM_8 = KBD_PREFIX + "NUM_8";
    public static final String KBD_NUM_9 = KBD_PREFIX + "NUM_9";
    public static final String KBD_NUM_0 = KBD_PREFIX + "NUM_0";
    public static final String KBD_NUM_DIVIDE = KBD_PREFIX + "NUM_DIVIDE";      // '/'
    public static final String KBD_NUM_MULTIPLE = KBD_PREFIX + "NUM_MULTIPLE";  // '*'
    public static final String KBD_NUM_MINUS = KBD_PREFIX + "NUM_MINUS";        // '-'
    public static final String KBD_NUM_PLUS = KBD_PREFIX + "NUM_PLUS";          // '+'
    public static final String KBD_NUM_ENTER = KBD_PREFIX + "NUM_ENTER";

    public static final String KBD_A = KBD_PREFIX + "A";
    public static final String KBD_B = KBD_PREFIX + "B";
    public static final String KBD_C = KBD_PREFIX + "C";
    public static final String KBD_D = KBD_PREFIX + "D";
    public static final String KBD_E = KBD_PREFIX + "E";
    public static final String KBD_F = KBD_PREFIX + "F";
    public static final String KBD_G = KBD_PREFIX + "G";
    public static final String KBD_H = KBD_PREFIX + "H";
    public static final String KBD_I = KBD_PREFIX + "I";
    public static final String KBD_J = KBD_PREFIX + "J";
    public static final String KBD_K = KBD_PREFIX + "K";
    public static final String KBD_L = KBD_PREFIX + "L";
    public static final String KBD_M = KBD_PREFIX + "M";
    public static final String KBD_N = KBD_PREFIX + "N";
    public static final String KBD_O = KBD_PREFIX + "O";
    public static final String KBD_P = KBD_PREFIX + "P";
    public static final String KBD_Q = KBD_PREFIX + "Q";
    public static final String KBD_R = KBD_PREFIX + "R";
    public static final String KBD_S = KBD_PREFIX + "S";
    public static final String KBD_T = KBD_PREFIX + "T";
    public static final String KBD_U = KBD_PREFIX + "U";
    public static final String KBD_V = KBD_PREFIX + "V";
    public static final String KBD_W = KBD_PREFIX + "W";
    public static final String KBD_X = KBD_PREFIX + "X";
    public static final String KBD_Y = KBD_PREFIX + "Y";
    public static final String KBD_Z = KBD_PREFIX + "Z";

    public static final String KBD_SPACE = KBD_PREFIX + "SPACE";
    public static final String KBD_TAB = KBD_PREFIX + "TAB";
    public static final String KBD_CAPS_LOCK = KBD_PREFIX + "CAPS_LOCK";
    public static final String KBD_LEFT_SHIFT = KBD_PREFIX + "LEFT_SHIFT";
    public static final String KBD_RIGHT_SHIFT = KBD_PREFIX + "RIGHT_SHIFT";
    public static final String KBD_LEFT_CTRL = KBD_PREFIX + "LEFT_CTRL";
    public static final String KBD_RIGHT_CTRL = KBD_PREFIX + "RIGHT_CTRL";
    public static final String KBD_LEFT_ALT = KBD_PREFIX + "LEFT_ALT";
    public static final String KBD_RIGHT_ALT = KBD_PREFIX + "RIGHT_ALT";
    public static final String KBD_ENTER = KBD_PREFIX + "ENTER";
    public static final String KBD_BACK = KBD_PREFIX + "BACK";

    public static final String KBD_LEFT_BRACKET = KBD_PREFIX + "LEFT_BRACKET";     // [ {
    public static final String KBD_RIGHT_BRACKET = KBD_PREFIX + "RIGHT_BRACKET";   // ] }
    public static final String KBD_SEMICOLON = KBD_PREFIX + "SEMICOLON";            // ; :
    public static final String KBD_COMMA = KBD_PREFIX + "COMMA";                    // , <
    public static final String KBD_BACKSLASH = KBD_PREFIX + "BACKSLASH";            // \ |
    public static final String KBD_SLASH = KBD_PREFIX + "SLASH";                    // / ?
    public static final String KBD_DOT = KBD_PREFIX + "DOT";                        // . >
    public static final String KBD_QUOTES = KBD_PREFIX + "QUOTES";                  // ' "
    public static final String KBD_MINUS = KBD_PREFIX + "MINUS";                    // - _
    public static final String KBD_EQUAL = KBD_PREFIX + "EQUAL";                    // = +
    public static final String KBD_GRAVE = KBD_PREFIX + "GRAVE";                    // ` ~

    public static final String KBD_PRINT_SCREEN = KBD_PREFIX + "PRINT_SCREEN";
    public static final String KBD_SCREEN_LOCK = KBD_PREFIX + "SCREEN_LOCK";
    public static final String KBD_PAUSE = KBD_PREFIX + "PAUSE";

    public static final String KBD_INSERT = KBD_PREFIX + "INSERT";
    public static final String KBD_HOME = KBD_PREFIX + "HOME";
    public static final String KBD_PAGE_UP = KBD_PREFIX + "PAGE_UP";
    public static final String KBD_DELETE = KBD_PREFIX + "DELETE";
    public static final String KBD_END = KBD_PREFIX + "END";
    public static final String KBD_PAGE_DOWN = KBD_PREFIX + "PAGE_DOWN";

    public static final String KBD_UP = KBD_PREFIX + "UP";
    public static final String KBD_DOWN = KBD_PREFIX + "DOWN";
    public static final String KBD_LEFT = KBD_PREFIX + "LEFT";
    public static final String KBD_RIGHT = KBD_PREFIX + "RIGHT";



    // Joystick Ids that supported by current version.
    public static final List<String> joystickIds = InputId.asSortedList(
            LEFT_JOYSTICK,
            RIGHT_JOYSTICK,
            KBD_WASD,
            KBD_ARROW_KEYS
    );

    /**
     * binarySearch gives a non-negative index only on an exact match: KBD_WASD gives true, while
     * kbd_wasd or WASD gives false. A null id throws, because the comparator calls compareTo on
     * the list element with null.
     */
    public static boolean isJoystickId(String id) {
        return Collections.binarySearch(joystickIds, id, comparator) >= 0;
    }

    // Key Ids that supported by current version.
    public static final List<String> keyIds = InputId.asSortedList(
            A, B, C, X, Y, Z, L1, L3, R1, R3, M1, M2, M3, M4,
            UP, DOWN, LEFT, RIGHT, SELECT, START, MODE, HOME, BACK,

            KBD_ESC, KBD_F1, KBD_F2, KBD_F3, KBD_F4, KBD_F5, KBD_F6, KBD_F7, KBD_F8, KBD_F9, KBD_F10, KBD_F11, KBD_F12,
            KBD_1, KBD_2, KBD_3, KBD_4, KBD_5, KBD_6, KBD_7, KBD_8, KBD_9, KBD_0,
            KBD_NUM_1, KBD_NUM_2, KBD_NUM_3, KBD_NUM_4, KBD_NUM_5, KBD_NUM_6, KBD_NUM_7, KBD_NUM_8, KBD_NUM_9, KBD_NUM_0,
            KBD_NUM_DIVIDE, KBD_NUM_MULTIPLE, KBD_NUM_MINUS, KBD_NUM_PLUS, KBD_NUM_ENTER,

            KBD_A, KBD_B, KBD_C, KBD_D, KBD_E, KBD_F, KBD_G, KBD_H, KBD_I, KBD_J, KBD_K, KBD_L, KBD_M,
            KBD_N, KBD_O, KBD_P, KBD_Q, KBD_R, KBD_S, KBD_T, KBD_U, KBD_V, KBD_W, KBD_X, KBD_Y, KBD_Z,
            KBD_SPACE, KBD_TAB, KBD_CAPS_LOCK, KBD_LEFT_SHIFT, KBD_RIGHT_SHIFT, KBD_LEFT_CTRL, KBD_RIGHT_CTRL,
            KBD_LEFT_ALT, KBD_RIGHT_ALT, KBD_ENTER, KBD_ENTER, KBD_BACK,
            KBD_LEFT_BRACKET, KBD_RIGHT_BRACKET, KBD_SEMICOLON, KBD_COMMA, KBD_BACKSLASH,
            KBD_SLASH, KBD_DOT, KBD_QUOTES, KBD_MINUS, KBD_EQUAL, KBD_GRAVE,

            KBD_PRINT_SCREEN, KBD_SCREEN_LOCK, KBD_PAUSE, KBD_INSERT, KBD_HOME, KBD_PAGE_UP,
            KBD_DELETE, KBD_END, KBD_PAGE_DOWN, KBD_UP, KBD_DOWN, KBD_LEFT, KBD_RIGHT,

            MOUSE_LEFT, MOUSE_MIDDLE, MOUSE_RIGHT, MOUSE_FORWARD, MOUSE_BACK
    );

    /**
     * Covers the gamepad buttons, the KBD_ keys listed in keyIds and five mouse buttons, but not
     * joysticks, L2/R2 or USER_DEFINED_KEY. An id listed more than once is still found, since any
     * matching index counts.
     */
    public static boolean isKeyId(String id) {
        return Collections.binarySearch(keyIds, id, comparator) >= 0;
    }

    /**
     * This is only a prefix test and does not check that the rest names a defined key, so any
     * string starting with KBD_ passes. A null id throws.
     */
    public static boolean isKeyboardId(String id) {
        return id.startsWith(KBD_PREFIX);
    }

    /**
     * Like isKeyboardId, this is a plain prefix test; MOUSE_MOVE passes here although it is not a
     * key id.
     */
    public static boolean isMouseId(String id) {
        return id.startsWith(MOUSE_PREFIX);
    }

    // Axis Ids that are used as gamepad keys.
    public static final List<String> axisIds = InputId.asSortedList(
            L2, R2
    );

    /**
     * Uses the same exact-match search as isJoystickId, over L2 and R2.
     */
    public static boolean isAxisId(String id) {
        return Collections.binarySearch(axisIds, id, comparator) >= 0;
    }

    /**
     * Holds the same gamepad button ids as keyIds, without any KBD_ or MOUSE_ ids.
     */
    public static final List<String> gamepadKeyIds = InputId.asSortedList(
        A, B, C, X, Y, Z, L1, L3, R1, R3,
        M1, M2, M3, M4,
        UP, DOWN, LEFT, RIGHT, SELECT, START, MODE, HOME, BACK
    );

    /**
     * Joins the joystick, key and axis ids in that order; MOUSE_MOVE and USER_DEFINED_KEY are in
     * none of the parts.
     */
    public static final List<String> allIds = ListUtils.concat(joystickIds, keyIds, axisIds);
    /**
     * Joins joysticks, L2/R2 and gamepadKeyIds; its only KBD_ entries are KBD_WASD and
     * KBD_ARROW_KEYS, which come in through joystickIds.
     */
    public static final List<String> gamepadIds = ListUtils.concat(joystickIds, axisIds, gamepadKeyIds);

    /**
     * Decides by prefix only, so anything without KBD_ or MOUSE_ counts, for example A, L2,
     * LEFT_JOYSTICK, USER_DEFINED_KEY or an unknown string.
     */
    public static boolean isGamepadId(String id) {
        return !isKeyboardId(id) && !isMouseId(id);
    }

    /**
     * Gives plain natural String order. It is assigned after the id lists above, so it is still
     * null while they are built during static initialization. Collections.sort then falls back to
     * natural order, which is the same, and the later binarySearch calls see this comparator, so
     * sort and search agree. A different ordering here would break that agreement.
     */
    private static final Comparator<String> comparator = (s1, s2) -> s1.compareTo(s2);

    /**
     * Arrays.asList wraps the varargs array in a fixed-size list, so sorting reorders that array
     * in place, and the returned list cannot grow or shrink.
     */
    private static List<String> asSortedList(String... a) {
        List<String> tmp =  Arrays.asList(a);
        Collections.sort(tmp, comparator);
        return tmp;
    }

}
