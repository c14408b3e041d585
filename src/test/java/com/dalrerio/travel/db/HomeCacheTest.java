/*
 * Round-trips home-page cache rows through the DAO helpers: a service area with its facilities,
 * and two toll stations with and without status tags. Facilities sit in their own table tagged
 * with the service area id, and a ServiceInfo finds them again from that id alone. Unset nullable
 * columns come back null, and tag lists come back as lists, empty ones included.
 */
package com.dalrerio.travel.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalrerio.travel.db.gen.ServiceInfoDaoUtil;
import com.dalrerio.travel.db.gen.ServiceSupportContentDao;
import com.dalrerio.travel.db.gen.ServiceSupportContentDaoUtil;
import com.dalrerio.travel.db.gen.StationInfoDaoUtil;
import com.dalrerio.travel.db.service.ServiceInfo;
import com.dalrerio.travel.db.service.ServiceSupportContent;
import com.dalrerio.travel.db.station.StationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeCacheTest {

    @Test
    public void cachedServiceAreaAndStationsReadBackWithFacilitiesAndTags() {
        // Stored the way HomeFragment stores served data; chargeStatus stays null.
        ServiceInfo served = new ServiceInfo();
        served.setServiceAreaId("sa1");
        served.setServerArr(Arrays.asList(facility("f1", "restaurantStatus", 1), facility("f2", "wifiStatus", 0)));
        // Each table is emptied before its rows are written, so the counts below see only this
        // test's rows.
        ServiceInfoDaoUtil.getInstance().getServiceInfoDaoUtils().deleteAll();
        ServiceSupportContentDaoUtil.getInstance().getServiceSupportContentDaoUtils().deleteAll();
        served.setIsLocal(true);
        ServiceInfoDaoUtil.getInstance().getServiceInfoDaoUtils().insertOrReplace(served);
        // The service row alone keeps no facilities; they are written separately, each carrying
        // serviceAreaId "sa1".
        ServiceSupportContentDaoUtil.getInstance().getServiceSupportContentDaoUtils().insertMultiple(served.getServerArr());
        StationInfo tagged = station("st1", "管制", "拥堵");
        StationInfo plain = station("st2");
        StationInfoDaoUtil.getInstance().getStationInfoDaoUtils().deleteAll();
        StationInfoDaoUtil.getInstance().getStationInfoDaoUtils().insertMultiple(Arrays.asList(tagged, plain));

        // Read back the way HighWayNetUtil reads the cache.
        List<ServiceInfo> services = ServiceInfoDaoUtil.getInstance().getServiceInfoDaoUtils().queryAll();
        assertEquals(1, services.size());
        assertTrue(services.get(0).getIsLocal());
        // chargeStatus was never set, so the column reads back as null, not as a default value.
        assertNull(services.get(0).getChargeStatus());
        List<ServiceSupportContent> facilities = ServiceSupportContentDaoUtil.getInstance().getServiceSupportContentDaoUtils()
                .queryByQueryBuilder(ServiceSupportContentDao.Properties.ServiceAreaId.eq("sa1"));
        assertEquals(2, facilities.size());
        ServiceInfo servedWithoutList = new ServiceInfo();
        servedWithoutList.setServiceAreaId("sa1");
        // A fresh ServiceInfo holding only the id "sa1" yields both facilities, so getServerArr
        // looks them up by serviceAreaId rather than keeping a list of its own.
        assertEquals(2, servedWithoutList.getServerArr().size());
        List<StationInfo> stations = StationInfoDaoUtil.getInstance().getStationInfoDaoUtils().queryAll();
        assertEquals(2, stations.size());
        for (StationInfo station : stations) {
            // st1 must return its two tags in their order, st2 an empty list rather than null.
            assertEquals(station.getStationId().equals("st1") ? Arrays.asList("管制", "拥堵") : Arrays.asList(), station.getStatusArr());
        }
    }

    private static ServiceSupportContent facility(String id, String type, int status) {
        ServiceSupportContent content = new ServiceSupportContent();
        content.setId(id);
        content.setServiceAreaId("sa1");
        content.setType(type);
        content.setStatus(status);
        return content;
    }

    /**
     * With no tags the varargs array is empty, so the station stores an empty status list.
     */
    private static StationInfo station(String stationId, String... tags) {
        StationInfo station = new StationInfo();
        station.setStationId(stationId);
        station.setStatusArr(Arrays.asList(tags));
        station.setIsLocal(true);
        return station;
    }
}
