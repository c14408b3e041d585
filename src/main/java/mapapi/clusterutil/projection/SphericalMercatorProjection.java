/*
 * Converts between Baidu LatLng coordinates and flat Point coordinates with the spherical Mercator
 * formulas, scaled to a square world mWorldWidth wide. toLatLng inverts toPoint, so a round trip
 * returns the same position up to rounding.
 */
package mapapi.clusterutil.projection;

import com.baidu.mapapi.model.LatLng;

/**
 * LatLng <-> 平面屏幕像素转换
 *
 */
public class SphericalMercatorProjection {
    final double mWorldWidth;

    public SphericalMercatorProjection(double worldWidth) {
        this.mWorldWidth = worldWidth;
    }

    public Point toPoint(LatLng latLng) {
        // Longitude -180 maps to 0, 0 to 0.5 and 180 to 1.
        double x = latLng.longitude / 360.0D + 0.5D;
        double sinLatitude = Math.sin(Math.toRadians(latLng.latitude));
        // Latitude 0 gives log(1) = 0, so y = 0.5; y shrinks northward and diverges at ±90.
        double y = Math.log((1.0D + sinLatitude) / (1.0D - sinLatitude)) * 0.5D / -(2.0D * Math.PI) + 0.5D;
        return new Point(x * this.mWorldWidth, y * this.mWorldWidth);
    }

    public LatLng toLatLng(Point point) {
        double lng = (point.x / this.mWorldWidth - 0.5D) * 360.0D;
        // Inverse of toPoint: y = 0.5 gives atan(exp(0)) = π/4, so 90 - 90 = 0 latitude.
        double latitude = 90.0D - Math.toDegrees(2.0D * Math.atan(Math.exp((point.y / this.mWorldWidth - .5D) * 2.0D * Math.PI)));
        return new LatLng(latitude, lng);
    }
}
