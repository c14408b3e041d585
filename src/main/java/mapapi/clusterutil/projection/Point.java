/*
 * Both coordinates are final, so a point never changes after construction.
 */
package mapapi.clusterutil.projection;

/**
 * 平面像素坐标
 */
public class Point {
    public final double x;
    public final double y;

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
