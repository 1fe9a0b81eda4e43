/*
 * Groups the status result, sale status, messages and version list together.
 */
package com.ralnotec.entities

data class AppStatus(
    val appStatusResult: AppStatusResult
,   val appSaleStatus: AppSaleStatus
,   val messages: List<Message>
,   val versions: List<VersionStatus>
)
