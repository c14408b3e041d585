// Stand-in for the Baidu navigation SDK's route planner. With no road data it plans on great-circle legs
// between the nodes: up to three alternatives on road kinds of different detour, speed and toll.
package com.baidu.navisdk.adapter;

import android.os.Bundle;
import android.os.Handler;

import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.struct.BNRoutePlanInfos;
import com.baidu.navisdk.adapter.struct.BNRoutePlanItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class IBNRoutePlanManager {
    /** Road kinds: detour over the great-circle length, km/h, yuan per km, sideways bend of the drawn line. */
    private static final double[][] KINDS = {{1.25, 90, 0.5, 0.12}, {1.15, 60, 0.2, -0.08}, {1.08, 40, 0, 0.04}};

    IBNRoutePlanManager() {
    }

    /**
     * Sends 1000 to the handler, then 1002 (obj: a Bundle) with the routes kept by the route result manager,
     * or 1003 for fewer than two nodes or the same start and end.
     */
    public void routePlan(List<BNRoutePlanNode> nodes, int preference, Bundle options, Handler handler) {
        handler.sendEmptyMessage(1000);
        BNRoutePlanInfos routes = plan(nodes, preference);
        BaiduNaviManagerFactory.getRouteResultManager().setRoutes(routes, routes == null ? null : nodes.get(nodes.size() - 1).name);
        handler.sendMessage(routes == null ? handler.obtainMessage(1003) : handler.obtainMessage(1002, new Bundle()));
    }

    private static BNRoutePlanInfos plan(List<BNRoutePlanNode> nodes, int preference) {
        if (nodes == null || nodes.size() < 2) return null;
        BNRoutePlanNode start = nodes.get(0), end = nodes.get(nodes.size() - 1);
        if (start.latitude == end.latitude && start.longitude == end.longitude) return null;
        double base = 0;
        for (int i = 1; i < nodes.size(); i++) base += distance(nodes.get(i - 1), nodes.get(i));
        List<double[]> kinds = new ArrayList<>(Arrays.asList(KINDS));
        // 4 (no highway) and 1024 (no toll) keep toll-free roads only; 8 orders by toll, the rest (128, the app's first
        // plan under 智能推荐, as 1) by time.
        if ((preference & (4 | 1024)) != 0) kinds.removeIf(k -> k[2] > 0);
        kinds.sort((preference & 8) != 0 ? Comparator.comparingDouble(k -> k[0] * k[2])
                : Comparator.comparingDouble(k -> k[0] / k[1]));
        List<BNRoutePlanItem> items = new ArrayList<>();
        ArrayList<ArrayList<ArrayList<LatLng>>> lines = new ArrayList<>();
        for (double[] k : kinds) {
            double length = base * k[0];
            items.add(new BNRoutePlanItem(length, length / 1000 / k[1] * 3600, (int) Math.round(length / 1000 * k[2])));
            ArrayList<ArrayList<LatLng>> legs = new ArrayList<>();
            for (int i = 1; i < nodes.size(); i++) legs.add(leg(nodes.get(i - 1), nodes.get(i), k[3]));
            lines.add(legs);
        }
        return new BNRoutePlanInfos(items, lines);
    }

    /** Points about a kilometre apart (at most 200) from a to b, bent sideways by bend times the leg's span. */
    private static ArrayList<LatLng> leg(BNRoutePlanNode a, BNRoutePlanNode b, double bend) {
        int n = (int) Math.max(1, Math.min(200, distance(a, b) / 1000));
        double dLat = b.latitude - a.latitude, dLng = b.longitude - a.longitude;
        ArrayList<LatLng> points = new ArrayList<>();
        for (int i = 0; i <= n; i++) {
            double t = (double) i / n, s = bend * Math.sin(Math.PI * t);
            points.add(new LatLng(a.latitude + dLat * t - dLng * s, a.longitude + dLng * t + dLat * s));
        }
        return points;
    }

    /** Great-circle distance in metres. */
    private static double distance(BNRoutePlanNode a, BNRoutePlanNode b) {
        double p1 = Math.toRadians(a.latitude), p2 = Math.toRadians(b.latitude);
        double h = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(b.longitude - a.longitude) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
