package com.ralnotec.http.requests

/**
 * Builds the Java AddTravelRequest from the names the Kotlin callers use: the origin and
 * destination codes are its stop ids, the travel type its status, the service codes its company
 * codes. The platform is a Number so that this signature differs from the constructor's.
 */
fun AddTravelRequest(
    agencyCode: String?,
    platform: Number,
    deviceSk: String?,
    email: String?,
    originCode: String?,
    destinationCode: String?,
    departureDateTime: String?,
    returnDateTime: String?,
    travelType: Int,
    serviceCodeIda: String?,
    serviceCodeVta: String?,
    passengerCount: Int
): AddTravelRequest = AddTravelRequest(agencyCode, platform.toShort(), deviceSk, email, originCode, destinationCode,
    departureDateTime, returnDateTime, travelType, serviceCodeIda, serviceCodeVta, passengerCount)
