// Stand-in for the Amap search SDK's com.amap.api.services.route.DrivePath: its steps and length in metres.
package com.amap.api.services.route;

import java.util.List;

/**
 * Lacks the SDK's duration, tolls and strategy.
 */
public class DrivePath {
    private final List<DriveStep> steps;

    DrivePath(List<DriveStep> steps) {
        this.steps = steps;
    }

    public List<DriveStep> getSteps() {
        return steps;
    }

    public float getDistance() {
        float d = 0;
        for (DriveStep s : steps) d += s.getDistance();
        return d;
    }
}
