/*
 * Base for table definitions: it holds the table name, and each subclass lists its columns as
 * TableParameter entries using the SQLite type-name constants.
 */
package com.ralnotec.db.tableDefinition;

import java.util.List;

public abstract class BaseTable {
    protected final String DB_INTEGER = "INTEGER";
    protected final String DB_NULL = "NULL";
    protected final String DB_REAL = "REAL";
    protected final String DB_TEXT = "TEXT";
    protected final String DB_BLOB = "BLOB";

    private String tableName;

    public BaseTable(String tableName) {
        this.tableName = tableName;
    }

    public String getTableName() {
        return tableName;
    }

    public abstract List<TableParameter> getParameters();

    /**
     * The default of null means the table declares no unique keys. Subclasses may override this.
     */
    public List<String> uniqueKeyNames() {
        return null;
    }

}
