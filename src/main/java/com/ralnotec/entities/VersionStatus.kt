/*
 * Pairs a module name with its minimum version; the companion names a table and its columns.
 */
package com.ralnotec.entities

data class VersionStatus(val module: String, val minVersion: String) {
    companion object {
        val statusVersionTable = "STATUS_VERSION_TABLE"
        val moduleColumn = "MODULE"
        val minVersionColumn = "MIN_VERSION"
    }
}
