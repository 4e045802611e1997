package com.ro.mapping.base.utils;

import android.graphics.Point;

import com.ro.mapping.base.config.InputConfig;
import com.ro.mapping.base.protocol.MappingConst;

/**
 * 转换工具类
 *
 */
public class Converter {

    public static final int REF_WIDTH = 0;
    public static final int REF_HEIGHT = 1;
    public static final int REF_BOTH = 2;

    private final Point screenSize;

    public Converter(Point point) {
        this.screenSize = point;
    }

    /**
     * 创建一个供大量转换时使用的Converter，避免重复创建Converter
     * 使用该Converter默认以长边为宽、短边为高进行计算
     * @param point 当前屏幕的分辨率
     * @return  返回一个Converter，对于大量转换十分合适
     */
    public static Converter with(Point point) {
        return new Converter(point);
    }

    /**
     * 将传入的长度转换为配置中的长度，服务于屏幕宽高参考
     * @param pixel 传入的屏幕长度
     * @param ref 屏幕参考点，取 Converter.REF_WIDTH 或 Converter.REF_HEIGHT 或 Converter.REF_BOTH
     * @return 返回配置中的长度
     */
    public short configLength(int pixel, int ref) {
        // The width reference is always the longer screen side and the height reference the
        // shorter one. Results are therefore the same in portrait and landscape.
        final int WR;
        if (ref == Converter.REF_BOTH)
            WR = (int) Maths.distance(screenSize, new Point());
        else if (ref == Converter.REF_HEIGHT)
            WR = Math.min(screenSize.x, screenSize.y);
        else // ref == Converter.REF_WIDTH
            WR = Math.max(screenSize.x, screenSize.y);

        // Scales to a 0..9999 fraction of the reference length. For example, 1080 px against a
        // 2400 px long side gives 1080 * 10000 / 2400 = 4500. The cast to short happens before the
        // clamp.
        short keyRadius = (short) (pixel * MappingConst.COORDINATE_SCALE / WR);
        // 结果不小于10000时限制为9999
        return keyRadius >= MappingConst.COORDINATE_SCALE ? 9999 : keyRadius;
    }

    /**
     * 将传入的坐标点进行转换，服务于屏幕宽高参考
     * @param pixelX 屏幕上的x坐标
     * @param pixelY 屏幕上的y坐标
     * @return  转换为配置的坐标系
     */
    public ScreenPoint configPoint(int pixelX, int pixelY) {
        // x is measured against the long side and y against the short side, matching
        // screenPoint(int, int).
        short x = configLength(pixelX, Converter.REF_WIDTH);
        short y = configLength(pixelY, Converter.REF_HEIGHT);
        return new ScreenPoint(x, y);
    }

    /**
     * 将传入的长度转换为屏幕长度，服务于屏幕宽高参考
     * @param configLength 传入的长度
     * @param ref 屏幕参考点，取 Converter.REF_WIDTH 或 Converter.REF_HEIGHT 或 Converter.REF_BOTH
     * @return 返回屏幕长度
     */
    public int screenLength(int configLength, int ref) {
        final int WR;
        if (ref == Converter.REF_BOTH)
            WR = (int) Maths.distance(screenSize, new Point());
        else if (ref == Converter.REF_HEIGHT)
            WR = Math.min(screenSize.x, screenSize.y);
        else // ref == Converter.REF_WIDTH
            WR = Math.max(screenSize.x, screenSize.y);

        // This is the inverse of configLength and truncates toward zero. For example, 4500 * 2400
        // / 10000 = 1080. A round trip can lose up to one pixel.
        return WR * configLength / MappingConst.COORDINATE_SCALE;
    }

    /**
     * 将传入的配置坐标点转换为屏幕的对应点，服务于一般点的配置。
     * @param inputConfig 输入配置
     * @return 返回对应的屏幕坐标
     */
    public ScreenPoint screenPoint(InputConfig inputConfig) {
        return screenPoint(inputConfig.touchCenterX(), inputConfig.touchCenterY());
    }

    /**
     * 对应屏幕的半径
     *
     * @param configRadius 服务于尺寸配置
     */
    public int screenRadius(int configRadius) {
        // Radii are always scaled by the short side, so a circle keeps the same on-screen size
        // relative to the screen height.
        return screenLength(configRadius, Converter.REF_HEIGHT);
    }

    /**
     * 将传入的配置坐标点转换为屏幕的对应点，服务于一般点的配置。
     *
     * @param pixelX 传入的配置x坐标
     * @param pixelY 传入的配置y坐标
     * @return 返回对应的屏幕坐标
     */
    public ScreenPoint screenPoint(int pixelX, int pixelY) {
        return new ScreenPoint(screenLength(pixelX, Converter.REF_WIDTH), screenLength(pixelY, Converter.REF_HEIGHT));
    }

    /**
     * 将归一化坐标转换为屏幕坐标
     * @param singleRadius 摇杆半径
     * @param coordinate 归一化后的坐标值
     * @return 返回对应的屏幕坐标
     */
    public ScreenPoint screenPoint(int singleRadius, ScreenPoint coordinate) {
        // Coordinates span ±32767 at full deflection. With a radius scaling to 108 px, full
        // deflection (32767) maps to 108 px and half deflection to about 54 px.
        float relative = screenRadius(singleRadius) / (float) MappingConst.MAX_RADIUS;
        return new ScreenPoint((int) (relative * coordinate.x), (int)(relative * coordinate.y));
    }
}
