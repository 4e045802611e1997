/*
 * Packs main and sub type as main*1000+sub; getMT divides by 1000 to undo it.
 */
package com.ro.mapping.base.type;

public class TypeSupport {

    public static int getMT(int subtype) {
        return subtype / 1000;
    }

    protected static int ST(int mainType, int subType) {
        return mainType * 1000 + subType;
    }
}
