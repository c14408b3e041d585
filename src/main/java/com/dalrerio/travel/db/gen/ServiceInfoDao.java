/*
 * Maps ServiceInfo objects to rows of the SERVICE_INFO table for greenDAO's AbstractDao, keyed by
 * the text column SERVICE_AREA_ID rather than by ID. Every part relies on one fixed column
 * sequence, 0 to 33: the Properties ordinals, the column list in createTable, the 1-based
 * positions in both bindValues overloads and the cursor offsets in readKey and both readEntity
 * methods, so adding or moving a column means changing all of them together. On writes AbstractDao
 * fills a prepared statement through bindValues; on reads it uses readKey and readEntity at the
 * cursor position where this table's columns start, then attachEntity hands the entity the
 * session. Nullable Java fields (String, Integer) become SQL NULL, while primitive fields map to
 * NOT NULL columns and are always written.
 */
package com.dalrerio.travel.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalrerio.travel.db.service.ServiceInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SERVICE_INFO".
*/
public class ServiceInfoDao extends AbstractDao<ServiceInfo, String> {

    /**
     * Table name for SQL; createTable and dropTable spell out the same quoted literal instead of
     * reading this constant, so a rename has to touch all three places.
     */
    public static final String TABLENAME = "SERVICE_INFO";

    /**
     * Properties of entity ServiceInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property takes the ordinal, Java type, field name, a primary-key flag and the
         * column name; the ordinal equals the cursor offset used in readEntity and is one less
         * than the bind position in bindValues. ID here is an ordinary column, not the key.
         */
        public final static Property Id = new Property(0, String.class, "id", false, "ID");
        public final static Property RoadInfo = new Property(1, String.class, "roadInfo", false, "ROAD_INFO");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Direct = new Property(3, String.class, "direct", false, "DIRECT");
        public final static Property ChargeStatus = new Property(4, Integer.class, "chargeStatus", false, "CHARGE_STATUS");
        /**
         * Primitive double, so the column is REAL NOT NULL and is always bound; there is no null
         * state to store.
         */
        public final static Property Distance = new Property(5, double.class, "distance", false, "DISTANCE");
        /**
         * Boxed Integer properties like this one map to nullable INTEGER columns, which keeps an
         * unset value distinct from 0.
         */
        public final static Property DriverRoomStatus = new Property(6, Integer.class, "driverRoomStatus", false, "DRIVER_ROOM_STATUS");
        public final static Property GasFilling = new Property(7, Integer.class, "gasFilling", false, "GAS_FILLING");
        public final static Property GasStationName = new Property(8, String.class, "gasStationName", false, "GAS_STATION_NAME");
        public final static Property HotelStatus = new Property(9, Integer.class, "hotelStatus", false, "HOTEL_STATUS");
        public final static Property Lat = new Property(10, String.class, "lat", false, "LAT");
        public final static Property Lng = new Property(11, String.class, "lng", false, "LNG");
        public final static Property MarketStatus = new Property(12, int.class, "marketStatus", false, "MARKET_STATUS");
        public final static Property NurseofficeStatus = new Property(13, int.class, "nurseofficeStatus", false, "NURSEOFFICE_STATUS");
        public final static Property NurseryStatus = new Property(14, int.class, "nurseryStatus", false, "NURSERY_STATUS");
        /**
         * Stored as REAL but read back with getFloat, so a value written from this float field
         * comes back unchanged, while a wider value put there by other SQL is narrowed to float
         * precision.
         */
        public final static Property Oil0 = new Property(15, float.class, "oil0", false, "OIL0");
        public final static Property Oil92 = new Property(16, float.class, "oil92", false, "OIL92");
        public final static Property Oil95 = new Property(17, float.class, "oil95", false, "OIL95");
        public final static Property Oil98 = new Property(18, float.class, "oil98", false, "OIL98");
        public final static Property OilStatus = new Property(19, int.class, "oilStatus", false, "OIL_STATUS");
        public final static Property ParkStatus = new Property(20, int.class, "parkStatus", false, "PARK_STATUS");
        public final static Property RepairStatus = new Property(21, int.class, "repairStatus", false, "REPAIR_STATUS");
        public final static Property RestaurantStatus = new Property(22, int.class, "restaurantStatus", false, "RESTAURANT_STATUS");
        /**
         * The only property with the primary-key flag set; getKey, hasKey, readKey and
         * updateKeyAfterInsert all use this field, found at cursor offset 23 and bind position 24.
         */
        public final static Property ServiceAreaId = new Property(23, String.class, "serviceAreaId", true, "SERVICE_AREA_ID");
        public final static Property ServiceAreaName = new Property(24, String.class, "serviceAreaName", false, "SERVICE_AREA_NAME");
        public final static Property Status = new Property(25, String.class, "status", false, "STATUS");
        public final static Property StatusStr = new Property(26, String.class, "statusStr", false, "STATUS_STR");
        public final static Property ToiletStatus = new Property(27, int.class, "toiletStatus", false, "TOILET_STATUS");
        public final static Property WaterRoomStatus = new Property(28, int.class, "waterRoomStatus", false, "WATER_ROOM_STATUS");
        public final static Property WifiStatus = new Property(29, int.class, "wifiStatus", false, "WIFI_STATUS");
        public final static Property DirectName = new Property(30, String.class, "directName", false, "DIRECT_NAME");
        public final static Property ImgUrl = new Property(31, String.class, "imgUrl", false, "IMG_URL");
        public final static Property CameraId = new Property(32, String.class, "cameraId", false, "CAMERA_ID");
        /**
         * Boolean kept in an INTEGER NOT NULL column as 1 or 0 by bindValues and turned back into
         * a boolean by testing the stored value against zero.
         */
        public final static Property IsLocal = new Property(33, boolean.class, "isLocal", false, "IS_LOCAL");
    }

    /**
     * Session passed to each entity in attachEntity; only the two-argument constructor sets it, so
     * it stays null after the one-argument constructor.
     */
    private DaoSession daoSession;


    /**
     * Leaves daoSession null, so entities attached through this instance receive a null session.
     */
    public ServiceInfoDao(DaoConfig config) {
        super(config);
    }
    
    public ServiceInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "SERVICE_INFO"
        // (...), so running it against a database that already has the table does nothing instead
        // of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals, because binding and reading are
        // positional. Apart from the key, NOT NULL appears on exactly the columns backed by
        // primitive Java fields, and SERVICE_AREA_ID is the PRIMARY KEY, so two rows cannot share
        // a serviceAreaId.
        db.execSQL("CREATE TABLE " + constraint + "\"SERVICE_INFO\" (" +
                "\"ID\" TEXT," + // 0: id
                "\"ROAD_INFO\" TEXT," + // 1: roadInfo
                "\"TITLE\" TEXT," + // 2: title
                "\"DIRECT\" TEXT," + // 3: direct
                "\"CHARGE_STATUS\" INTEGER," + // 4: chargeStatus
                "\"DISTANCE\" REAL NOT NULL ," + // 5: distance
                "\"DRIVER_ROOM_STATUS\" INTEGER," + // 6: driverRoomStatus
                "\"GAS_FILLING\" INTEGER," + // 7: gasFilling
                "\"GAS_STATION_NAME\" TEXT," + // 8: gasStationName
                "\"HOTEL_STATUS\" INTEGER," + // 9: hotelStatus
                "\"LAT\" TEXT," + // 10: lat
                "\"LNG\" TEXT," + // 11: lng
                "\"MARKET_STATUS\" INTEGER NOT NULL ," + // 12: marketStatus
                "\"NURSEOFFICE_STATUS\" INTEGER NOT NULL ," + // 13: nurseofficeStatus
                "\"NURSERY_STATUS\" INTEGER NOT NULL ," + // 14: nurseryStatus
                "\"OIL0\" REAL NOT NULL ," + // 15: oil0
                "\"OIL92\" REAL NOT NULL ," + // 16: oil92
                "\"OIL95\" REAL NOT NULL ," + // 17: oil95
                "\"OIL98\" REAL NOT NULL ," + // 18: oil98
                "\"OIL_STATUS\" INTEGER NOT NULL ," + // 19: oilStatus
                "\"PARK_STATUS\" INTEGER NOT NULL ," + // 20: parkStatus
                "\"REPAIR_STATUS\" INTEGER NOT NULL ," + // 21: repairStatus
                "\"RESTAURANT_STATUS\" INTEGER NOT NULL ," + // 22: restaurantStatus
                "\"SERVICE_AREA_ID\" TEXT PRIMARY KEY NOT NULL ," + // 23: serviceAreaId
                "\"SERVICE_AREA_NAME\" TEXT," + // 24: serviceAreaName
                "\"STATUS\" TEXT," + // 25: status
                "\"STATUS_STR\" TEXT," + // 26: statusStr
                "\"TOILET_STATUS\" INTEGER NOT NULL ," + // 27: toiletStatus
                "\"WATER_ROOM_STATUS\" INTEGER NOT NULL ," + // 28: waterRoomStatus
                "\"WIFI_STATUS\" INTEGER NOT NULL ," + // 29: wifiStatus
                "\"DIRECT_NAME\" TEXT," + // 30: directName
                "\"IMG_URL\" TEXT," + // 31: imgUrl
                "\"CAMERA_ID\" TEXT," + // 32: cameraId
                "\"IS_LOCAL\" INTEGER NOT NULL );"); // 33: isLocal
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw; with true
        // the call is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SERVICE_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared insert or update statement from the entity at position ordinal + 1, because
     * SQLite parameters are 1-based; for example serviceAreaId, ordinal 23, goes to position 24.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ServiceInfo entity) {
        // Clearing first matters when the statement is reused for another entity: a null field
        // below is simply skipped, so its parameter must bind as SQL NULL rather than keep the
        // previous entity's value.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String roadInfo = entity.getRoadInfo();
        if (roadInfo != null) {
            stmt.bindString(2, roadInfo);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String direct = entity.getDirect();
        if (direct != null) {
            stmt.bindString(4, direct);
        }
 
        // The Integer is unboxed into bindLong only after the null check; without that check a
        // null status would throw NullPointerException.
        Integer chargeStatus = entity.getChargeStatus();
        if (chargeStatus != null) {
            stmt.bindLong(5, chargeStatus);
        }
        // Primitive getters are bound with no check, since their columns are NOT NULL and a
        // primitive cannot be null.
        stmt.bindDouble(6, entity.getDistance());
 
        Integer driverRoomStatus = entity.getDriverRoomStatus();
        if (driverRoomStatus != null) {
            stmt.bindLong(7, driverRoomStatus);
        }
 
        Integer gasFilling = entity.getGasFilling();
        if (gasFilling != null) {
            stmt.bindLong(8, gasFilling);
        }
 
        String gasStationName = entity.getGasStationName();
        if (gasStationName != null) {
            stmt.bindString(9, gasStationName);
        }
 
        Integer hotelStatus = entity.getHotelStatus();
        if (hotelStatus != null) {
            stmt.bindLong(10, hotelStatus);
        }
 
        String lat = entity.getLat();
        if (lat != null) {
            stmt.bindString(11, lat);
        }
 
        String lng = entity.getLng();
        if (lng != null) {
            stmt.bindString(12, lng);
        }
        // Positions 13 to 23 all come from primitive fields and are always written; the float oil
        // prices widen to double for bindDouble.
        stmt.bindLong(13, entity.getMarketStatus());
        stmt.bindLong(14, entity.getNurseofficeStatus());
        stmt.bindLong(15, entity.getNurseryStatus());
        stmt.bindDouble(16, entity.getOil0());
        stmt.bindDouble(17, entity.getOil92());
        stmt.bindDouble(18, entity.getOil95());
        stmt.bindDouble(19, entity.getOil98());
        stmt.bindLong(20, entity.getOilStatus());
        stmt.bindLong(21, entity.getParkStatus());
        stmt.bindLong(22, entity.getRepairStatus());
        stmt.bindLong(23, entity.getRestaurantStatus());
 
        // The key is bound like any other nullable string; a null serviceAreaId leaves position 24
        // NULL, which the NOT NULL key column rejects.
        String serviceAreaId = entity.getServiceAreaId();
        if (serviceAreaId != null) {
            stmt.bindString(24, serviceAreaId);
        }
 
        String serviceAreaName = entity.getServiceAreaName();
        if (serviceAreaName != null) {
            stmt.bindString(25, serviceAreaName);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(26, status);
        }
 
        String statusStr = entity.getStatusStr();
        if (statusStr != null) {
            stmt.bindString(27, statusStr);
        }
        stmt.bindLong(28, entity.getToiletStatus());
        stmt.bindLong(29, entity.getWaterRoomStatus());
        stmt.bindLong(30, entity.getWifiStatus());
 
        String directName = entity.getDirectName();
        if (directName != null) {
            stmt.bindString(31, directName);
        }
 
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(32, imgUrl);
        }
 
        String cameraId = entity.getCameraId();
        if (cameraId != null) {
            stmt.bindString(33, cameraId);
        }
        // True binds as 1 and false as 0.
        stmt.bindLong(34, entity.getIsLocal() ? 1L: 0L);
    }

    /**
     * Same binding as the DatabaseStatement overload but on the platform SQLiteStatement; the two
     * bodies must stay identical, or the stored row would depend on which statement type was used.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ServiceInfo entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String roadInfo = entity.getRoadInfo();
        if (roadInfo != null) {
            stmt.bindString(2, roadInfo);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String direct = entity.getDirect();
        if (direct != null) {
            stmt.bindString(4, direct);
        }
 
        Integer chargeStatus = entity.getChargeStatus();
        if (chargeStatus != null) {
            stmt.bindLong(5, chargeStatus);
        }
        stmt.bindDouble(6, entity.getDistance());
 
        Integer driverRoomStatus = entity.getDriverRoomStatus();
        if (driverRoomStatus != null) {
            stmt.bindLong(7, driverRoomStatus);
        }
 
        Integer gasFilling = entity.getGasFilling();
        if (gasFilling != null) {
            stmt.bindLong(8, gasFilling);
        }
 
        String gasStationName = entity.getGasStationName();
        if (gasStationName != null) {
            stmt.bindString(9, gasStationName);
        }
 
        Integer hotelStatus = entity.getHotelStatus();
        if (hotelStatus != null) {
            stmt.bindLong(10, hotelStatus);
        }
 
        String lat = entity.getLat();
        if (lat != null) {
            stmt.bindString(11, lat);
        }
 
        String lng = entity.getLng();
        if (lng != null) {
            stmt.bindString(12, lng);
        }
        stmt.bindLong(13, entity.getMarketStatus());
        stmt.bindLong(14, entity.getNurseofficeStatus());
        stmt.bindLong(15, entity.getNurseryStatus());
        stmt.bindDouble(16, entity.getOil0());
        stmt.bindDouble(17, entity.getOil92());
        stmt.bindDouble(18, entity.getOil95());
        stmt.bindDouble(19, entity.getOil98());
        stmt.bindLong(20, entity.getOilStatus());
        stmt.bindLong(21, entity.getParkStatus());
        stmt.bindLong(22, entity.getRepairStatus());
        stmt.bindLong(23, entity.getRestaurantStatus());
 
        String serviceAreaId = entity.getServiceAreaId();
        if (serviceAreaId != null) {
            stmt.bindString(24, serviceAreaId);
        }
 
        String serviceAreaName = entity.getServiceAreaName();
        if (serviceAreaName != null) {
            stmt.bindString(25, serviceAreaName);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(26, status);
        }
 
        String statusStr = entity.getStatusStr();
        if (statusStr != null) {
            stmt.bindString(27, statusStr);
        }
        stmt.bindLong(28, entity.getToiletStatus());
        stmt.bindLong(29, entity.getWaterRoomStatus());
        stmt.bindLong(30, entity.getWifiStatus());
 
        String directName = entity.getDirectName();
        if (directName != null) {
            stmt.bindString(31, directName);
        }
 
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(32, imgUrl);
        }
 
        String cameraId = entity.getCameraId();
        if (cameraId != null) {
            stmt.bindString(33, cameraId);
        }
        stmt.bindLong(34, entity.getIsLocal() ? 1L: 0L);
    }

    /**
     * Calls the base attach first, then passes daoSession to the entity; that value is null when
     * the one-argument constructor built this DAO.
     */
    @Override
    protected final void attachEntity(ServiceInfo entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * Reads only the key column at offset + 23; offset shifts every column when this table's
     * columns do not start at the cursor's first column.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23);
    }    

    @Override
    public ServiceInfo readEntity(Cursor cursor, int offset) {
        // Passes all 34 columns to the constructor in ordinal order, so the argument order must
        // match the ServiceInfo constructor exactly. Nullable columns are tested with isNull
        // first, because getInt on a NULL yields a number, not null; for example a NULL
        // CHARGE_STATUS becomes a null Integer rather than 0.
        ServiceInfo entity = new ServiceInfo(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // roadInfo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // direct
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // chargeStatus
            cursor.getDouble(offset + 5), // distance
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // driverRoomStatus
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // gasFilling
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // gasStationName
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // hotelStatus
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // lat
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // lng
            cursor.getInt(offset + 12), // marketStatus
            cursor.getInt(offset + 13), // nurseofficeStatus
            cursor.getInt(offset + 14), // nurseryStatus
            cursor.getFloat(offset + 15), // oil0
            cursor.getFloat(offset + 16), // oil92
            cursor.getFloat(offset + 17), // oil95
            cursor.getFloat(offset + 18), // oil98
            cursor.getInt(offset + 19), // oilStatus
            cursor.getInt(offset + 20), // parkStatus
            cursor.getInt(offset + 21), // repairStatus
            cursor.getInt(offset + 22), // restaurantStatus
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // serviceAreaId
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // serviceAreaName
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // status
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // statusStr
            cursor.getInt(offset + 27), // toiletStatus
            cursor.getInt(offset + 28), // waterRoomStatus
            cursor.getInt(offset + 29), // wifiStatus
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // directName
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // imgUrl
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // cameraId
            cursor.getShort(offset + 33) != 0 // isLocal
        );
        return entity;
    }
     
    /**
     * Refills an existing entity in place, reading the same offsets as the constructor path; both
     * readEntity methods must change together so that a new and a refilled entity never differ.
     */
    @Override
    public void readEntity(Cursor cursor, ServiceInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRoadInfo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDirect(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChargeStatus(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        // Primitive columns are read without an isNull check, relying on the NOT NULL constraints
        // from createTable.
        entity.setDistance(cursor.getDouble(offset + 5));
        entity.setDriverRoomStatus(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setGasFilling(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setGasStationName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setHotelStatus(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setLat(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLng(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMarketStatus(cursor.getInt(offset + 12));
        entity.setNurseofficeStatus(cursor.getInt(offset + 13));
        entity.setNurseryStatus(cursor.getInt(offset + 14));
        entity.setOil0(cursor.getFloat(offset + 15));
        entity.setOil92(cursor.getFloat(offset + 16));
        entity.setOil95(cursor.getFloat(offset + 17));
        entity.setOil98(cursor.getFloat(offset + 18));
        entity.setOilStatus(cursor.getInt(offset + 19));
        entity.setParkStatus(cursor.getInt(offset + 20));
        entity.setRepairStatus(cursor.getInt(offset + 21));
        entity.setRestaurantStatus(cursor.getInt(offset + 22));
        entity.setServiceAreaId(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setServiceAreaName(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setStatus(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setStatusStr(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setToiletStatus(cursor.getInt(offset + 27));
        entity.setWaterRoomStatus(cursor.getInt(offset + 28));
        entity.setWifiStatus(cursor.getInt(offset + 29));
        entity.setDirectName(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setImgUrl(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setCameraId(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        // Any nonzero stored value reads as true; only 0 reads as false.
        entity.setIsLocal(cursor.getShort(offset + 33) != 0);
     }
    
    /**
     * Returns the entity's own serviceAreaId and ignores rowId, because the key is a text column
     * and not SQLite's numeric row id.
     */
    @Override
    protected final String updateKeyAfterInsert(ServiceInfo entity, long rowId) {
        return entity.getServiceAreaId();
    }
    
    /**
     * A null entity gives a null key instead of throwing.
     */
    @Override
    public String getKey(ServiceInfo entity) {
        if(entity != null) {
            return entity.getServiceAreaId();
        } else {
            return null;
        }
    }

    /**
     * Only serviceAreaId counts; an entity with ID set but no serviceAreaId reports no key.
     */
    @Override
    public boolean hasKey(ServiceInfo entity) {
        return entity.getServiceAreaId() != null;
    }

    /**
     * Returning true lets AbstractDao run update operations for ServiceInfo.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
