/*
 * Carries the data for adding a trip as one flat object: agency and device identity, contact
 * email, departure and arrival stops, departure and return date-times, a status id, the company
 * code for each leg and a passenger count. Values come in through the single twelve-argument
 * constructor. Each field can be read or replaced afterwards through its own getter and setter.
 * Nothing is checked, parsed or defaulted here, so whatever the caller passes is what the object
 * holds.
 */
package com.ralnotec.http.requests;

public class AddTravelRequest {

    /**
     * Like every field here, this is stored exactly as given, so a null stays null.
     */
    private String AgencyCode;
    private short DevicePlatform;
    private String DeviceSk;
    private String Email;
    private String StopDepartureId;
    private String StopArrivalId;
    /**
     * Date-times are kept as plain strings, so whatever format the caller passes is stored
     * unchanged.
     */
    private String DepartureDateTime;
    private String ReturnDateTime;
    private int StatusId;
    private String DepartureCompanyCode;
    private String ReturnCompanyCode;
    /**
     * This is a plain int, so zero or a negative count is accepted without complaint.
     */
    private int PassengersQuantity;

    /**
     * Arguments are assigned in parameter order. Nine of the twelve are Strings, so swapping two
     * of them still compiles and silently stores the values in the wrong fields; for example,
     * exchanging the departure and arrival stop ids does this. There is no no-argument
     * constructor, so every instance starts from these twelve values.
     */
    public AddTravelRequest(String agencyCode, short devicePlatform, String deviceSk, String email, String stopDepartureId, String stopArrivalId, String departureDateTime, String returnDateTime, int statusId, String departureCompanyCode, String returnCompanyCode, int passengersQuantity) {
        AgencyCode = agencyCode;
        DevicePlatform = devicePlatform;
        DeviceSk = deviceSk;
        Email = email;
        StopDepartureId = stopDepartureId;
        StopArrivalId = stopArrivalId;
        DepartureDateTime = departureDateTime;
        ReturnDateTime = returnDateTime;
        StatusId = statusId;
        DepartureCompanyCode = departureCompanyCode;
        ReturnCompanyCode = returnCompanyCode;
        PassengersQuantity = passengersQuantity;
    }

    public short getDevicePlatform() {
        return DevicePlatform;
    }

    public void setDevicePlatform(short devicePlatform) {
        DevicePlatform = devicePlatform;
    }

    public String getDeviceSk() {
        return DeviceSk;
    }

    public void setDeviceSk(String deviceSk) {
        DeviceSk = deviceSk;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getStopDepartureId() {
        return StopDepartureId;
    }

    public void setStopDepartureId(String stopDepartureId) {
        StopDepartureId = stopDepartureId;
    }

    public String getStopArrivalId() {
        return StopArrivalId;
    }

    public void setStopArrivalId(String stopArrivalId) {
        StopArrivalId = stopArrivalId;
    }

    public String getDepartureDateTime() {
        return DepartureDateTime;
    }

    public void setDepartureDateTime(String departureDateTime) {
        DepartureDateTime = departureDateTime;
    }

    public String getReturnDateTime() {
        return ReturnDateTime;
    }

    public void setReturnDateTime(String returnDateTime) {
        ReturnDateTime = returnDateTime;
    }

    public int getStatusId() {
        return StatusId;
    }

    public void setStatusId(int statusId) {
        StatusId = statusId;
    }

    public String getDepartureCompanyCode() {
        return DepartureCompanyCode;
    }

    public void setDepartureCompanyCode(String departureCompanyCode) {
        DepartureCompanyCode = departureCompanyCode;
    }

    public String getReturnCompanyCode() {
        return ReturnCompanyCode;
    }

    public void setReturnCompanyCode(String returnCompanyCode) {
        ReturnCompanyCode = returnCompanyCode;
    }

    public int getPassengersQuantity() {
        return PassengersQuantity;
    }

    public void setPassengersQuantity(int passengersQuantity) {
        PassengersQuantity = passengersQuantity;
    }

    public String getAgencyCode() {
        return AgencyCode;
    }

    public void setAgencyCode(String agencyCode) {
        AgencyCode = agencyCode;
    }
}
