/*
 * Names the table and column that a foreign-key column refers to. Its setters return this so it
 * can be built inline inside a TableParameter chain.
 */
package com.ralnotec.db.tableDefinition;

public class TableForeingKey {
    private String fieldName;
    private String tableName;

    public TableForeingKey setFieldName(String fieldName) {
        this.fieldName = fieldName;
        return this;
    }

    public TableForeingKey setTableName(String tableName) {
        this.tableName = tableName;
        return this;
    }

    public String getTableName() {
        return tableName;
    }

    public String getFieldName() {
        return fieldName;
    }
}
