package com.ro.mapping.base.utils;

import android.graphics.Point;

/**
 * 通过 Converter 转换得到的屏幕坐标
 *
 */
public class ScreenPoint extends Point {

    /**
     * A plain Point produced by Converter. The transform methods below mutate this instance and
     * return it for chaining.
     */
    public ScreenPoint(int x, int y) {
        super(x, y);
    }

    /**
     * 以原点偏移量对当前实例进行坐标变换
     *
     * @param oX 原点偏移量x
     * @param oY 原点偏移量y
     * @return 返回变换后的实例
     */
    public ScreenPoint origin(int oX, int oY) {
        // Mutates in place. Calling origin before sensitivity also scales the offset, so call
        // order changes the result.
        offset(oX, oY);
        return this;
    }

    /**
     * 启用翻转，进行坐标变换
     *
     * @param enable 是否翻转
     * @return 返回变换后的实例
     */
    public ScreenPoint reverse(boolean enable) {
        // Negates both axes together; there is no single-axis flip.
        if (enable)
            negate();
        return this;
    }

    /**
     * 灵敏度调整，对坐标进行缩放
     *
     * @param xCoefficient x轴的缩放比例
     * @param yCoefficient y轴的缩放比例
     * @return 返回变换后的实例
     */
    public ScreenPoint sensitivity(float xCoefficient, float yCoefficient) {
        set((int) (xCoefficient * x), (int) (yCoefficient * y));
        // Each axis is truncated toward zero after scaling. For example, 0.5 * 7 gives 3.
        return this;
    }
}
