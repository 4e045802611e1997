/*
 * Picks a translation from a map keyed by locale strings, falling back from language_COUNTRY to
 * language to the "default" key.
 */
package com.ro.mapping.base.utils;

import java.util.Locale;
import java.util.Map;

/**
 * getString(Map)方法根据JSON键值对返回对应的翻译值
 *
 */
public class LanguageUtils {

    /**
     * 获取当前语言名称
     * @return 返回当前语言名称
     */
    private static String getCurrentLanguage() {
        Locale locale = Locale.getDefault();
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    /**
     * 根据本地语言返回翻译Map值
     *
     * @param languages 翻译数组
     * @return 返回翻译后的字符串
     */
    public static String getString(Map<String, String> languages) {
        // Null map gives null; so does a map missing all three keys.
        if (languages == null) return null;
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        // For locale zh/CN the keys tried are zh_CN, zh, then default.
        String translate = languages.get(language + "_" + locale.getCountry());
        if (translate != null)
            return translate;
        translate = languages.get(language);
        if (translate != null)
            return translate;
        return languages.get("default");
    }
}
