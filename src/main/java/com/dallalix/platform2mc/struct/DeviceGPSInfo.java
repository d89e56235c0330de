/*
 * Holds one GPS reading for a device: its ID, two longitude/latitude pairs, speed and receive
 * time. Fields are public and also reachable through getters and setters that copy values without
 * checks. Both access paths touch the same state. Serializable lets a reading travel as a
 * serialized object.
 */
package com.dallalix.platform2mc.struct;

import java.io.Serializable;

/**
 * GPS设备信息
 */
public class DeviceGPSInfo implements Serializable {
    public String deviceID;// GPS设备ID
    public double longitude;// 经度
    public double latitude;// 纬度;
    /**
     * A second coordinate pair kept beside longitude and latitude; nothing here derives one pair
     * from the other, so callers set both.
     */
    public double marLongitude;// 经度
    public double marLatitude;// 纬度;
    public double speed;// 速度
    public long revTime;// 收到GPS时间

    public long getRevTime() {
        return revTime;
    }

    public void setRevTime(long revTime) {
        this.revTime = revTime;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setdeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getMarLongitude() {
        return marLongitude;
    }

    public void setMarLongitude(double marLongitude) {
        this.marLongitude = marLongitude;
    }

    public double getMarLatitude() {
        return marLatitude;
    }

    public void setMarLatitude(double marLatitude) {
        this.marLatitude = marLatitude;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }
}
