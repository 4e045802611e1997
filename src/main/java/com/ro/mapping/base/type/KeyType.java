/*
 * Key mapping type codes built like the joystick codes: each ST_ value is an MT_ main type times
 * 1000 plus an index, computed when the class is initialised. Callers can compare ST_ values
 * directly or pass one to TypeSupport.getMT to recover its main type. Keyboard and mouse main
 * types share numbers with JoystickType, but touchscreen does not.
 */
package com.ro.mapping.base.type;

public final class KeyType extends TypeSupport {

    public static final int MT_KEYBOARD_BUTTON  = 1;
    public static final int MT_GAMEPAD_BUTTON   = 2;
    public static final int MT_MOUSE            = 3;
    public static final int MT_TOUCHSCREEN      = 4;
    public static final int MT_MOBA             = 5;
    public static final int MT_FPS              = 6;
    /**
     * Main types jump from 6 to 9 and then to 12, so 7, 8, 10 and 11 have no codes here.
     */
    public static final int MT_MACRO            = 9;
    public static final int MT_OPERATION        = 12;

    // Keyboard
    public static final int ST_KEYBOARD_BUTTON_STANDARD          = ST(KeyType.MT_KEYBOARD_BUTTON, 1); // 标准键盘映射
    /**
     * Keyboard codes start at 1001; turbo is 1*1000+2 = 1002.
     */
    public static final int ST_KEYBOARD_BUTTON_TURBO             = ST(KeyType.MT_KEYBOARD_BUTTON, 2); // Turbo映射
    /**
     * Indices 1 to 4 run standard, turbo, press, release under the keyboard, gamepad, mouse and
     * touchscreen main types alike, so for example every press variant ends in 003: 1003, 2003,
     * 3003 and 4003.
     */
    public static final int ST_KEYBOARD_BUTTON_WHEN_PRESS        = ST(KeyType.MT_KEYBOARD_BUTTON, 3); // 延迟映射（升序）
    public static final int ST_KEYBOARD_BUTTON_WHEN_RELEASE      = ST(KeyType.MT_KEYBOARD_BUTTON, 4); // 延迟映射（降序）

    // Gamepad
    public static final int ST_GAMEPAD_BUTTON_STANDARD           = ST(KeyType.MT_GAMEPAD_BUTTON, 1); // 标准手柄映射
    public static final int ST_GAMEPAD_BUTTON_TURBO              = ST(KeyType.MT_GAMEPAD_BUTTON, 2); // Turbo映射
    public static final int ST_GAMEPAD_BUTTON_WHEN_PRESS         = ST(KeyType.MT_GAMEPAD_BUTTON, 3); // 延迟映射（升序）
    public static final int ST_GAMEPAD_BUTTON_WHEN_RELEASE       = ST(KeyType.MT_GAMEPAD_BUTTON, 4); // 延迟映射（降序）

    // Mouse
    public static final int ST_MOUSE_BUTTON_STANDARD             = ST(KeyType.MT_MOUSE, 1);         // 标准鼠标映射
    public static final int ST_MOUSE_BUTTON_TURBO                = ST(KeyType.MT_MOUSE, 2);         // Turbo映射
    public static final int ST_MOUSE_BUTTON_WHEN_PRESS           = ST(KeyType.MT_MOUSE, 3);         // 延迟映射（升序）
    public static final int ST_MOUSE_BUTTON_WHEN_RELEASE         = ST(KeyType.MT_MOUSE, 4);         // 延迟映射（降序）
    /**
     * Mouse pointer directions take indices 5 to 12 after the four button variants, so up is 3005
     * and lower right 3012.
     */
    public static final int ST_MOUSE_MOVE_UP                     = ST(KeyType.MT_MOUSE, 5);         // 鼠标模拟摇杆
    public static final int ST_MOUSE_MOVE_DOWN                   = ST(KeyType.MT_MOUSE, 6);         // 鼠标模拟摇杆
    public static final int ST_MOUSE_MOVE_LEFT                   = ST(KeyType.MT_MOUSE, 7);         // 鼠标模拟摇杆
    public static final int ST_MOUSE_MOVE_RIGHT                  = ST(KeyType.MT_MOUSE, 8);         // 鼠标模拟摇杆
    public static final int ST_MOUSE_MOVE_UPPER_LEFT             = ST(KeyType.MT_MOUSE, 9);         // 鼠标模拟摇杆
    public static final int ST_MOUSE_MOVE_UPPER_RIGHT            = ST(KeyType.MT_MOUSE, 10);        // 鼠标模拟摇杆
    public static final int ST_MOUSE_MOVE_LOWER_LEFT             = ST(KeyType.MT_MOUSE, 11);        // 鼠标模拟摇杆
    public static final int ST_MOUSE_MOVE_LOWER_RIGHT            = ST(KeyType.MT_MOUSE, 12);        // 鼠标模拟摇杆
    /**
     * Wheel up and down are 3013 and 3014.
     */
    public static final int ST_MOUSE_WHEEL_UP                    = ST(KeyType.MT_MOUSE, 13);        // 滚轮模拟摇杆
    public static final int ST_MOUSE_WHEEL_DOWN                  = ST(KeyType.MT_MOUSE, 14);        // 滚轮模拟摇杆
    /**
     * Index 15 gives 3015, the last mouse code.
     */
    public static final int ST_MOUSE_KEY_TO_TOUCHSCREEN          = ST(KeyType.MT_MOUSE, 15);        // 鼠标按键转化为触屏点击

    // Touchscreen
    public static final int ST_TOUCHSCREEN_CLICK_STANDARD        = ST(KeyType.MT_TOUCHSCREEN, 1);   // 标准触屏映射
    public static final int ST_TOUCHSCREEN_CLICK_TURBO           = ST(KeyType.MT_TOUCHSCREEN, 2);   // Turbo映射
    public static final int ST_TOUCHSCREEN_CLICK_WHEN_PRESS      = ST(KeyType.MT_TOUCHSCREEN, 3);   // 延迟映射（升序）
    public static final int ST_TOUCHSCREEN_CLICK_WHEN_RELEASE    = ST(KeyType.MT_TOUCHSCREEN, 4);   // 延迟映射（降序）
    /**
     * Swipe indices start at 11, so touchscreen indices 5 to 10 have no code; swipe up is 4011 and
     * lower right 4018.
     */
    public static final int ST_TOUCHSCREEN_SWIPE_UP              = ST(KeyType.MT_TOUCHSCREEN, 11);  // 触屏滑动
    public static final int ST_TOUCHSCREEN_SWIPE_DOWN            = ST(KeyType.MT_TOUCHSCREEN, 12);  // 触屏滑动
    public static final int ST_TOUCHSCREEN_SWIPE_LEFT            = ST(KeyType.MT_TOUCHSCREEN, 13);  // 触屏滑动
    public static final int ST_TOUCHSCREEN_SWIPE_RIGHT           = ST(KeyType.MT_TOUCHSCREEN, 14);  // 触屏滑动
    public static final int ST_TOUCHSCREEN_SWIPE_UPPER_LEFT      = ST(KeyType.MT_TOUCHSCREEN, 15);  // 触屏滑动
    public static final int ST_TOUCHSCREEN_SWIPE_UPPER_RIGHT     = ST(KeyType.MT_TOUCHSCREEN, 16);  // 触屏滑动
    public static final int ST_TOUCHSCREEN_SWIPE_LOWER_LEFT      = ST(KeyType.MT_TOUCHSCREEN, 17);  // 触屏滑动
    public static final int ST_TOUCHSCREEN_SWIPE_LOWER_RIGHT     = ST(KeyType.MT_TOUCHSCREEN, 18);  // 触屏滑动
    /**
     * Zoom in and out are 4019 and 4020.
     */
    public static final int ST_TOUCHSCREEN_ZOOM_IN               = ST(KeyType.MT_TOUCHSCREEN, 19);  // 触屏缩放
    public static final int ST_TOUCHSCREEN_ZOOM_OUT              = ST(KeyType.MT_TOUCHSCREEN, 20);  // 触屏缩放

    // MOBA
    public static final int ST_MOBA_LEFT_JOYSTICK_ASSOCIATION    = ST(KeyType.MT_MOBA, 1);          // 关联左摇杆
    public static final int ST_MOBA_RIGHT_JOYSTICK_ASSOCIATION   = ST(KeyType.MT_MOBA, 2);          // 关联右摇杆
    public static final int ST_MOBA_SMART_JOYSTICK_ASSOCIATION   = ST(KeyType.MT_MOBA, 3);          // 关联左右智能摇杆
    public static final int ST_MOBA_CANCEL_SKILL                 = ST(KeyType.MT_MOBA, 4);          // 取消选中技能
    public static final int ST_MOBA_VIEW_MAP                     = ST(KeyType.MT_MOBA, 5);          // 查看地图
    public static final int ST_MOBA_ATTACK                       = ST(KeyType.MT_MOBA, 6);          // 攻击

    // FPS
    public static final int ST_FPS_SOMATOSENSORY_SIGHT           = ST(KeyType.MT_FPS, 1);
    public static final int ST_FPS_SOMATOSENSORY_SHOOTING        = ST(KeyType.MT_FPS, 2);

    // Macro
    public static final int ST_MACRO_WHEN_PRESS                  = ST(KeyType.MT_MACRO, 1);
    public static final int ST_MACRO_WHEN_RELEASE                = ST(KeyType.MT_MACRO, 2);
    public static final int ST_MACRO_TURBO                       = ST(KeyType.MT_MACRO, 3);

    // 操作按键
    public static final int ST_OPERATION_SCREENSHOT              = ST(KeyType.MT_OPERATION, 1); // 截图
    public static final int ST_OPERATION_RECORD_SCREEN           = ST(KeyType.MT_OPERATION, 2); // 录屏
}
