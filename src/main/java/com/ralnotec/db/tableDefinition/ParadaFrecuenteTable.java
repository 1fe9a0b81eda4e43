/*
 * Defines the frequent-stop table, keyed by a text code, with the last search value and a search
 * count.
 */
package com.ralnotec.db.tableDefinition;

import java.util.ArrayList;
import java.util.List;

public class ParadaFrecuenteTable extends BaseTable {

    public static final String Table_Name = "ParadaFrecuente";
    public static final String Col_codigo = "codigo";
    public static final String Col_lastSearch = "lastSearch";
    /**
     * The constant is named searchQuantity, but the column itself is "quantity".
     */
    public static final String Col_searchQuantity = "quantity";

    public ParadaFrecuenteTable(){
        super(Table_Name);
    }

    @Override
    public List<TableParameter> getParameters() {
        List<TableParameter> parameters = new ArrayList<>();
        parameters.add(new TableParameter().setFieldName(Col_codigo).setAllowNulls(true).setFieldType(DB_TEXT).setIsPrimaryKey(true));
        parameters.add(new TableParameter().setFieldName(Col_lastSearch).setAllowNulls(true).setFieldType(DB_INTEGER));
        // quantity is the only column here marked non-null, so every row written must supply it.
        parameters.add(new TableParameter().setFieldName(Col_searchQuantity).setAllowNulls(false).setFieldType(DB_INTEGER));

        return parameters;
    }
}
