/*
 * Built-in "empty" preset that registers only titles and descriptions for three locale keys and
 * adds no joystick or key entries.
 */
package com.ro.mapping.sdk.config;

public class EmptyGamepadConfig extends BuiltInGamepadConfig {
    public EmptyGamepadConfig() {
        super("empty");
        addTitleAndDescription("default", "Empty", "A blank configuration without any mapping information.");
        addTitleAndDescription("zh",      "空白", "一個空白配寘，不包含任何映射資訊。");
        addTitleAndDescription("zh_CN",   "空白", "一个空白配置，不包含任何映射信息。");
    }
}
