package com.ralnotec.entities;

/**
 * Travel time and distance from the distance service, in seconds and metres.
 */
public class ETAResponse {

    private int durationSeconds;
    private int distanceMeters;

    public int getDurationSeconds() {
        return durationSeconds;
    }

    public void setDurationSeconds(int durationSeconds) {
        this.durationSeconds = durationSeconds;
    }

    public int getDistanceMeters() {
        return distanceMeters;
    }

    public void setDistanceMeters(int distanceMeters) {
        this.distanceMeters = distanceMeters;
    }
}
