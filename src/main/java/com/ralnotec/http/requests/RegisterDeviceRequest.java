/*
 * Plain holder of four values: a short platform code and three strings, DeviceSk, PushId and
 * AgencyCode. Unlike the other request classes here, it neither extends BaseSessionData nor takes
 * a Context, so it has only the default constructor.
 */
package com.ralnotec.http.requests;

public class RegisterDeviceRequest {


    /**
     * Primitive short, so it reads 0 until set, while the three strings read null.
     */
    private short DevicePlatform;

    private String DeviceSk;

    private String PushId;

    private String AgencyCode;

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

    public String getPushId() {
        return PushId;
    }

    public void setPushId(String pushId) {
        PushId = pushId;
    }

    public String getAgencyCode() {
        return AgencyCode;
    }

    public void setAgencyCode(String agencyCode) {
        AgencyCode = agencyCode;
    }
}
