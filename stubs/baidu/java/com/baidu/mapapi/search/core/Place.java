// Stand-in part: a place of the file baidu_places.csv (class path; name,address,city,district,lat,lng a line)
// that the search stand-ins answer from in place of Baidu's servers.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class Place {
    public final String uid;
    public final String name;
    public final String address;
    public final String city;
    public final String district;
    public final LatLng point;

    private static List<Place> all;

    private Place(String uid, String[] f) {
        this.uid = uid;
        name = f[0];
        address = f[1];
        city = f[2];
        district = f[3];
        point = new LatLng(Double.parseDouble(f[4]), Double.parseDouble(f[5]));
    }

    public static synchronized List<Place> all() {
        if (all == null) {
            List<Place> places = new ArrayList<>();
            try (BufferedReader r = new BufferedReader(new InputStreamReader(
                    Place.class.getClassLoader().getResourceAsStream("baidu_places.csv"), StandardCharsets.UTF_8))) {
                for (String line; (line = r.readLine()) != null; ) {
                    if (!line.isEmpty()) places.add(new Place(String.valueOf(places.size() + 1), line.split(",")));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            all = places;
        }
        return all;
    }
}
