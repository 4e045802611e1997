/*
 * Joystick mapping type codes: each MT_ constant is a main type and each ST_ constant is
 * TypeSupport.ST(main, index) = main*1000+index, so TypeSupport.getMT maps any ST_ value back to
 * its main type.
 */
package com.ro.mapping.base.type;

public class JoystickType extends TypeSupport {

    public static final int MT_KEYBOARD   = 1;
    public static final int MT_GAMEPAD    = 2;
    public static final int MT_MOUSE      = 3;
    /**
     * Touchscreen main type is 5 here but 4 in KeyType, so main-type numbers from the two classes
     * cannot be compared directly.
     */
    public static final int MT_TOUCHSCREEN = 5;

    // Keyboard
    public static final int ST_KEYBOARD_ARROW_KEYS = ST(JoystickType.MT_KEYBOARD, 1); // 逻辑摇杆

    // Gamepad
    public static final int ST_GAMEPAD_LEFT_JOYSTICK  = ST(JoystickType.MT_GAMEPAD, 1); // 左摇杆
    /**
     * Example: main type 2 with index 2 gives 2*1000+2 = 2002, and getMT(2002) = 2.
     */
    public static final int ST_GAMEPAD_RIGHT_JOYSTICK = ST(JoystickType.MT_GAMEPAD, 2); // 右摇杆
    public static final int ST_GAMEPAD_ARROW_KEYS     = ST(JoystickType.MT_GAMEPAD, 3); // 逻辑摇杆

    // Mouse
    public static final int ST_MOUSE_POINTER             = ST(JoystickType.MT_MOUSE, 1); // 视角摇杆 - 以鼠标位移进行映射
    public static final int ST_MOUSE_WHEEL               = ST(JoystickType.MT_MOUSE, 2); // 视角摇杆 - 以滚轮滚动次数进行映射
    public static final int ST_MOUSE_MOVE_TOUCHSCREEN    = ST(JoystickType.MT_MOUSE, 3); // 视角摇杆 - 模拟手指在屏幕上滑动进行视角控制

    // Touchscreen
    public static final int ST_TOUCHSCREEN_JOYSTICK                = ST(JoystickType.MT_TOUCHSCREEN, 1); // 视角摇杆 - 动态摇杆
    public static final int ST_TOUCHSCREEN_SWIPE                   = ST(JoystickType.MT_TOUCHSCREEN, 2); // 视角摇杆 - 滑动
    public static final int ST_TOUCHSCREEN_ARROW_KEYS              = ST(JoystickType.MT_TOUCHSCREEN, 3); // 逻辑摇杆
    public static final int ST_TOUCHSCREEN_DIRECTIONAL_SKILL       = ST(JoystickType.MT_TOUCHSCREEN, 4); // 视角摇杆 - 方向技能键
    public static final int ST_TOUCHSCREEN_FIXED_JOYSTICK          = ST(JoystickType.MT_TOUCHSCREEN, 5); // 视角摇杆 - 固定摇杆
    public static final int ST_TOUCHSCREEN_ADJUST_VIEW             = ST(JoystickType.MT_TOUCHSCREEN, 6); // 视角摇杆 - 校正视角
    /**
     * Index 7 gives 5007, the highest code here; indices under 1000 keep getMT exact.
     */
    public static final int ST_TOUCHSCREEN_CONTROL_TOUCH_INDICATOR = ST(JoystickType.MT_TOUCHSCREEN, 7); // 视角摇杆 - 操作触屏指示点
}
