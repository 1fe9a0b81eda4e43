/*
 * Base for entities; the default getContentValues returns an empty ContentValues with no columns.
 */
package com.ralnotec.db;

import android.content.ContentValues;

abstract class BaseEntity {
    public ContentValues getContentValues() {
        return new ContentValues();
    }
}
