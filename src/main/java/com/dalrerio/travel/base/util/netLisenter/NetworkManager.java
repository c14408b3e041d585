/*
 * A lazily created singleton that registers one default-network callback and keeps, for each
 * registered observer, the public @Network methods found on it by reflection. A capability change
 * maps to WIFI when the network has a Wi-Fi transport and to MOBILE otherwise, and a lost network
 * maps to NONE. post drops a type equal to the last one sent, so repeated capability updates do
 * not reach observers, and each method runs only if its annotation asks for AUTO or for that exact
 * type.
 */
package com.dalrerio.travel.base.util.netLisenter;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;

import com.dalrerio.travel.TravelApplication;
import com.dalrerio.travel.base.util.netLisenter.annotation.Network;
import com.dalrerio.travel.base.util.netLisenter.type.NetType;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Watches the default network and calls the observers' @Network methods on the main thread
 * whenever the connection type changes.
 */
public class NetworkManager {
    private static NetworkManager instance;
    private final Map<Object, List<Method>> observers = new HashMap<>();
    private NetType netType;

    private NetworkManager() {
        // Needs TravelApplication.onCreate to have run, since the context comes from there.
        ConnectivityManager manager = TravelApplication.getAppContext().getSystemService(ConnectivityManager.class);
        manager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onCapabilitiesChanged(android.net.Network network, NetworkCapabilities capabilities) {
                post(capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ? NetType.WIFI : NetType.MOBILE);
            }

            @Override
            public void onLost(android.net.Network network) {
                post(NetType.NONE);
            }
        }, new Handler(Looper.getMainLooper()));
    }

    public static synchronized NetworkManager getInstance() {
        if (instance == null) instance = new NetworkManager();
        return instance;
    }

    /**
     * Registering the same observer again replaces its method list instead of adding a second
     * entry, and the map holds the observer strongly until unRegistObserver.
     */
    public void registObserver(Object observer) {
        List<Method> methods = new ArrayList<>();
        for (Method method : observer.getClass().getMethods()) {
            if (method.isAnnotationPresent(Network.class)) methods.add(method);
        }
        observers.put(observer, methods);
    }

    public void unRegistObserver(Object observer) {
        observers.remove(observer);
    }

    private void post(NetType type) {
        // netType starts null, so the first callback always passes; for example, WIFI, WIFI, NONE
        // reaches observers as WIFI, then NONE.
        if (type == netType) return;
        netType = type;
        // Iterating over a copy lets an observer register or unregister from inside its own
        // callback.
        for (Map.Entry<Object, List<Method>> entry : new ArrayList<>(observers.entrySet())) {
            for (Method method : entry.getValue()) {
                NetType wanted = method.getAnnotation(Network.class).netType();
                if (wanted != NetType.AUTO && wanted != type) continue;
                try {
                    method.invoke(entry.getKey(), type);
                } catch (ReflectiveOperationException e) {
                    // An exception thrown inside an observer method arrives wrapped and is
                    // rethrown on the main thread.
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
