/*
 * Carries the single travel id of the trip to confirm; it is set through the constructor and can
 * be replaced with setTravelId.
 */
package com.ralnotec.http.requests;

public class ConfirmTravelRequest {

    private long TravelId;

    public ConfirmTravelRequest(long travelId) {
        TravelId = travelId;
    }

    public long getTravelId() {
        return TravelId;
    }

    public void setTravelId(long travelId) {
        TravelId = travelId;
    }
}
