/*
 * Holds no members; the private constructor keeps it from being instantiated.
 */
package com.ro.mapping.base;

public final class R_2 {
    private R_2() {}
}
