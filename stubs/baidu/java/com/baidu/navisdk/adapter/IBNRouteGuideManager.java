// Stand-in for the Baidu navigation SDK's guidance: a view naming the route navigation was started on;
// there is no guidance engine.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.baidu.navisdk.adapter.struct.BNRoutePlanItem;

public class IBNRouteGuideManager {
    BNRoutePlanItem route;
    String destination;

    IBNRouteGuideManager() {
    }

    /** The guide view for the route of the last IBNRouteResultManager.startNavi(). */
    public View onCreate(Activity activity) {
        TextView view = new TextView(activity);
        view.setGravity(Gravity.CENTER);
        view.setText(route == null ? "暂无路线" : "前往" + destination + "：全程" + route.getLengthStr() + "，约" + route.getPassTimeStr());
        return view;
    }

    /** Ends the guidance. */
    public void onDestroy(boolean exit) {
        route = null;
        destination = null;
    }
}
