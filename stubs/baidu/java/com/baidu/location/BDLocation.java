// Stand-in for the Baidu location SDK's fix; a new one has no fix (latitude and longitude 0).
package com.baidu.location;

public class BDLocation {
    double latitude;
    double longitude;
    String city;
    String district;
    String street;
    String streetNumber;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }
}
