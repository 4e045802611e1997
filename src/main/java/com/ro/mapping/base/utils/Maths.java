/*
 * Integer and float geometry helpers for points and stick coordinates: distances, clamping a point
 * into a box, and origin tests with an optional dead zone measured against
 * MappingConst.MAX_RADIUS.
 */
package com.ro.mapping.base.utils;

import android.graphics.Point;
import android.graphics.PointF;

import com.ro.mapping.base.protocol.MappingConst;

public class Maths {

    /**
     * 计算两个点间距离
     * @param point1 第一个点
     * @param point2 第二个点
     * @return 返回两点的距离（开根号后精确到double）
     */
    public static double distance(Point point1, Point point2) {
        int x = point1.x - point2.x;
        int y = point1.y - point2.y;
        return Math.sqrt(x * x + y * y);
    }

    public static double distance(PointF point1, PointF point2) {
        float x = point1.x - point2.x;
        float y = point1.y - point2.y;
        return Math.sqrt(x * x + y * y);
    }

    public static void ensureInRange(Point point, Point minPoint, Point maxPoint) {
        // Clamps each axis in place, e.g. (5,-3) in box (0,0)-(4,4) becomes (4,0).
        point.set(Math.min(Math.max(point.x, minPoint.x), maxPoint.x),
                  Math.min(Math.max(point.y, minPoint.y), maxPoint.y));
    }

    public static boolean isAtOrigin(int x, int y) {
        return x == 0 && y == 0;
    }

    public static boolean isAtOrigin(int x, int y, float deadZone) {
        if (deadZone == 0) return isAtOrigin(x, y);

        // Dead zone is a fraction of MAX_RADIUS: the point counts as at origin when its length
        // divided by MAX_RADIUS is below deadZone.
        return (float) Math.sqrt(x * x + y * y) / MappingConst.MAX_RADIUS < deadZone;
    }

    public static double radius(ScreenPoint coordinate) {
        return distance(new Point(coordinate.x, coordinate.y), new Point());
    }
}
