/*
 * Sets a preset id, flags it built-in and read-only, and fixes both timestamps at 1.
 */
package com.ro.mapping.sdk.config;

import com.ro.mapping.base.config.GamepadConfig;

public class BuiltInGamepadConfig extends GamepadConfig {
    public BuiltInGamepadConfig(String id) {
        this.id = id;
        builtIn = true;
        readOnly = true;
        createdTime = lastModifiedTime = 1;
    }
}
