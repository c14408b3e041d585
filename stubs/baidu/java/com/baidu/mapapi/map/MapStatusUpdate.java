// Stand-in for the Baidu map SDK's camera change.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
    private final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }

    MapStatus applyTo(MapStatus current) {
        float zoom = Float.isNaN(status.zoom) ? current.zoom : Math.max(4f, Math.min(21f, status.zoom));
        return new MapStatus(status.target != null ? status.target : current.target, zoom);
    }
}
