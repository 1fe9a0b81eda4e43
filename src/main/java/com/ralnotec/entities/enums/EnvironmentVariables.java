/*
 * Eighteen plain constants with no fields or methods. Their ordinals follow declaration order, so
 * reordering them changes ordinal() and values() results.
 */
package com.ralnotec.entities.enums;

public enum EnvironmentVariables {
    ServiceBaseUrl,
    GoogleMatrixApiKey,
    CDPNotificationApi,
    MPPublicKey,
    MPMerchantServerBaseURL,
    MPCreatePreferenceURI,
    AgencyName,
    LogEntriesToken,
    LogLevel,
    UserId,
    AgencyId,
    Password,
    CodigoSeguridad,
    SearchKey,
    ClevertapAccountId,
    ClevertapToken,
    ClevertapRegion,
    ClevertapNotificationChannel
}
