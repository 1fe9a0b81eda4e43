/*
 * Describes one banner message with its link, enabled flag and background color; the companion
 * holds table and column name strings.
 */
package com.ralnotec.entities

data class Message(val content: String, val message: String, val link: String, var enabled: Boolean = true,
                   var backGroundColor: String) {
    init {
        // Adds a missing leading hash, so FF0000 becomes #FF0000 while #FF0000 stays unchanged.
        if (!backGroundColor.startsWith("#")) {
            backGroundColor = "#" + backGroundColor
        }
    }

    companion object {
        val messagesTable = "MESSAGES_TABLE"
        val contentColumn = "CONTENT"
        val messageColumn = "MESSAGE_BANNER"
        val linkColumn = "LINK"
    }
}
