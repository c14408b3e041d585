package com.dalrerio.travel.db.service;

import com.dalrerio.travel.db.gen.DaoSession;
import com.dalrerio.travel.db.gen.GreenDaoManager;
import com.dalrerio.travel.db.gen.ServiceInfoDao;
import com.dalrerio.travel.db.gen.ServiceSupportContentDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;
import org.greenrobot.greendao.annotation.ToMany;
import org.greenrobot.greendao.annotation.Transient;

@Entity
public class ServiceInfo {

    /**
     * 服务区id
     */
    @Id
    private String id;

    /**
     * 路线ID
     */
    private String roadInfo;

    /**
     * 服务区名称
     */
    private String title;

    private String direct;

    /**
     * 1 查询具体详情
     * 0 默认
     */
    private Integer chargeStatus;

    /**
     * 距离
     */
    private double distance;

    /**
     * 休息室 1自营 2第三方 0没有
     * 司机休息室
     */
    private Integer driverRoomStatus;

    /**
     * 是否支持加油
     */
    private Integer gasFilling;

    /**
     * 所属公司名称
     */
    private String gasStationName;

    /**
     * 是否建有酒店 1建有 0没有
     */
    private Integer hotelStatus;


    /**
     * 纬度
     */
    private String lat;

    /**
     * 经度
     */
    private String lng;

    /**
     * 超市支持 1是 0未
     */
    private int marketStatus;

    /**
     * 支持提供医疗
     */
    private int nurseofficeStatus;

    /**
     * 是否设置母婴室 1设置 0没有
     */
    private int nurseryStatus;

    /**
     * 0#柴油
     */
    private float oil0;

    /**
     * 92#汽油
     */
    private float oil92;

    /**
     * 95#汽油
     */
    private float oil95;

    /**
     * 98#汽油
     */
    private float oil98;

    /**
     * 是否提供油站 1是 0未
     */
    private int oilStatus;

    /**
     * 是否提供停车场 1是 0未
     */
    private int parkStatus;

    /**
     * 维修站 1提供 0没有
     */
    private int repairStatus;

    /**
     * 快餐支持 1是 0未
     */
    private int restaurantStatus;

    /**
     * 服务区id
     */
    private String serviceAreaId;

    /**
     * 服务区name
     */
    private String serviceAreaName;

    /**
     * 服务区状态（OPEN ,CLOSE,...)
     */
    private String status;

    /**
     * 状态描述
     */
    private String statusStr;

    /**
     * 公共卫生间支持 1是 0未
     */
    private int toiletStatus;

    /**
     * 是否设置高端热开水 1设置 0没有
     */
    private int waterRoomStatus;

    /**
     * 是否设置Wifi 1设置 0没有
     */
    private int wifiStatus;


    /**
     * 开往方向名称
     */
    private String directName;

    /**
     * 图片地址
     */
    private String imgUrl;

    /**
     * 虚拟摄像头id
     */
    private String cameraId;

    @Transient
    private boolean isLocal;

    @Generated(hash = 302320885)
    public ServiceInfo(String id, String roadInfo, String title, String direct,
                       Integer chargeStatus, double distance, Integer driverRoomStatus,
                       Integer gasFilling, String gasStationName, Integer hotelStatus,
                       String lat, String lng, int marketStatus, int nurseofficeStatus,
                       int nurseryStatus, float oil0, float oil92, float oil95, float oil98,
                       int oilStatus, int parkStatus, int repairStatus, int restaurantStatus,
                       String serviceAreaId, String serviceAreaName, String status,
                       String statusStr, int toiletStatus, int waterRoomStatus, int wifiStatus,
                       String directName, String imgUrl, String cameraId, boolean isLocal) {
        this.id = id;
        this.roadInfo = roadInfo;
        this.title = title;
        this.direct = direct;
        this.chargeStatus = chargeStatus;
        this.distance = distance;
        this.driverRoomStatus = driverRoomStatus;
        this.gasFilling = gasFilling;
        this.gasStationName = gasStationName;
        this.hotelStatus = hotelStatus;
        this.lat = lat;
        this.lng = lng;
        this.marketStatus = marketStatus;
        this.nurseofficeStatus = nurseofficeStatus;
        this.nurseryStatus = nurseryStatus;
        this.oil0 = oil0;
        this.oil92 = oil92;
        this.oil95 = oil95;
        this.oil98 = oil98;
        this.oilStatus = oilStatus;
        this.parkStatus = parkStatus;
        this.repairStatus = repairStatus;
        this.restaurantStatus = restaurantStatus;
        this.serviceAreaId = serviceAreaId;
        this.serviceAreaName = serviceAreaName;
        this.status = status;
        this.statusStr = statusStr;
        this.toiletStatus = toiletStatus;
        this.waterRoomStatus = waterRoomStatus;
        this.wifiStatus = wifiStatus;
        this.directName = directName;
        this.imgUrl = imgUrl;
        this.cameraId = cameraId;
        this.isLocal = isLocal;
    }

    @Generated(hash = 731072391)
    public ServiceInfo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRoadInfo() {
        return roadInfo;
    }

    public void setRoadInfo(String roadInfo) {
        this.roadInfo = roadInfo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public Integer getChargeStatus() {
        return chargeStatus;
    }

    public void setChargeStatus(int chargeStatus) {
        this.chargeStatus = chargeStatus;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public Integer getDriverRoomStatus() {
        return driverRoomStatus;
    }

    public void setDriverRoomStatus(int driverRoomStatus) {
        this.driverRoomStatus = driverRoomStatus;
    }

    public Integer getGasFilling() {
        return gasFilling;
    }

    public void setGasFilling(int gasFilling) {
        this.gasFilling = gasFilling;
    }

    public String getGasStationName() {
        return gasStationName;
    }

    public void setGasStationName(String gasStationName) {
        this.gasStationName = gasStationName;
    }

    public Integer getHotelStatus() {
        return hotelStatus;
    }

    public void setHotelStatus(int hotelStatus) {
        this.hotelStatus = hotelStatus;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public int getMarketStatus() {
        return marketStatus;
    }

    public void setMarketStatus(int marketStatus) {
        this.marketStatus = marketStatus;
    }

    public int getNurseofficeStatus() {
        return nurseofficeStatus;
    }

    public void setNurseofficeStatus(int nurseofficeStatus) {
        this.nurseofficeStatus = nurseofficeStatus;
    }

    public int getNurseryStatus() {
        return nurseryStatus;
    }

    public void setNurseryStatus(int nurseryStatus) {
        this.nurseryStatus = nurseryStatus;
    }

    public float getOil0() {
        return oil0;
    }

    public void setOil0(float oil0) {
        this.oil0 = oil0;
    }

    public float getOil92() {
        return oil92;
    }

    public void setOil92(float oil92) {
        this.oil92 = oil92;
    }

    public float getOil95() {
        return oil95;
    }

    public void setOil95(float oil95) {
        this.oil95 = oil95;
    }

    public float getOil98() {
        return oil98;
    }

    public void setOil98(float oil98) {
        this.oil98 = oil98;
    }

    public int getOilStatus() {
        return oilStatus;
    }

    public void setOilStatus(int oilStatus) {
        this.oilStatus = oilStatus;
    }

    public int getParkStatus() {
        return parkStatus;
    }

    public void setParkStatus(int parkStatus) {
        this.parkStatus = parkStatus;
    }

    public int getRepairStatus() {
        return repairStatus;
    }

    public void setRepairStatus(int repairStatus) {
        this.repairStatus = repairStatus;
    }

    public int getRestaurantStatus() {
        return restaurantStatus;
    }

    public void setRestaurantStatus(int restaurantStatus) {
        this.restaurantStatus = restaurantStatus;
    }

    public String getServiceAreaId() {
        return serviceAreaId;
    }

    public void setServiceAreaId(String serviceAreaId) {
        this.serviceAreaId = serviceAreaId;
    }

    public String getServiceAreaName() {
        return serviceAreaName;
    }

    public void setServiceAreaName(String serviceAreaName) {
        this.serviceAreaName = serviceAreaName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public int getToiletStatus() {
        return toiletStatus;
    }

    public void setToiletStatus(int toiletStatus) {
        this.toiletStatus = toiletStatus;
    }

    public int getWaterRoomStatus() {
        return waterRoomStatus;
    }

    public void setWaterRoomStatus(int waterRoomStatus) {
        this.waterRoomStatus = waterRoomStatus;
    }

    public int getWifiStatus() {
        return wifiStatus;
    }

    public void setWifiStatus(int wifiStatus) {
        this.wifiStatus = wifiStatus;
    }

    public String getDirectName() {
        return directName;
    }

    public void setDirectName(String directName) {
        this.directName = directName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getCameraId() {
        return cameraId;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public boolean getIsLocal() {
        return isLocal;
    }

    public void setIsLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    @Keep
    @ToMany(referencedJoinProperty = "id")
    private List<ServiceSupportContent> serverArr;

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    @Generated(hash = 259764342)
    public List<ServiceSupportContent> getServerArr() {
        if (serverArr == null) {
            final DaoSession daoSession = this.daoSession != null ? this.daoSession
                    : GreenDaoManager.getInstance().getDaoSession();
            ServiceSupportContentDao targetDao = daoSession
                    .getServiceSupportContentDao();
            List<ServiceSupportContent> serverArrNew = targetDao
                    ._queryServiceInfo_ServerArr(serviceAreaId);
            synchronized (this) {
                if (serverArr == null) {
                    serverArr = serverArrNew;
                }
            }
        }
        return serverArr;
    }

    public void setServerArr(List<ServiceSupportContent> serverArr) {
        this.serverArr = serverArr;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    @Generated(hash = 78107866)
    public synchronized void resetServerArr() {
        serverArr = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 128553479)
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 1942392019)
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 713229351)
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated(hash = 2056676974)
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getServiceInfoDao() : null;
    }

    public void setChargeStatus(Integer chargeStatus) {
        this.chargeStatus = chargeStatus;
    }

    public void setDriverRoomStatus(Integer driverRoomStatus) {
        this.driverRoomStatus = driverRoomStatus;
    }

    public void setGasFilling(Integer gasFilling) {
        this.gasFilling = gasFilling;
    }

    public void setHotelStatus(Integer hotelStatus) {
        this.hotelStatus = hotelStatus;
    }

    @Generated(hash = 1394904945)
    private transient ServiceInfoDao myDao;
}
