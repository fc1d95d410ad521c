// Stand-in for the Amap map SDK's com.amap.api.maps.UiSettings: the stand-in map draws no zoom controls.
package com.amap.api.maps;

public class UiSettings {
    /**
     * Ignored here, while the SDK's setting shows or hides zoom buttons.
     */
    public void setZoomControlsEnabled(boolean enabled) {
    }
}
