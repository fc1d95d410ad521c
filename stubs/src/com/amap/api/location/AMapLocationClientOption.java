// Stand-in for the Amap location SDK's com.amap.api.location.AMapLocationClientOption: the settings are
// accepted and not used, as the stand-in client reports one position per start.
package com.amap.api.location;

public class AMapLocationClientOption {
    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        return this;
    }

    public void setLocationCacheEnable(boolean cacheEnable) {
    }

    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy
    }
}
