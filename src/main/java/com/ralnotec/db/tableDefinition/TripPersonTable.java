/*
 * Defines the passenger table. Each row has an autoincrement integer Id and a TripId that refers
 * to Trip.Id. It also holds an external id, a document type code and its description, a document
 * number, first and last name, seat and status. TripPersonDao reads and writes rows through these
 * column constants.
 */
package com.ralnotec.db.tableDefinition;

import java.util.ArrayList;
import java.util.List;

public class TripPersonTable extends BaseTable {

  public static final String Table_Name = "TripPerson";
  public static final String Col_Id = "Id";
  public static final String Col_TripId = "TripId";
  public static final String Col_ExternalId = "ExternalId";
  public static final String Col_DniType = "DniType";
  public static final String Col_DniTypeDescription = "DniTypeDescription";
  public static final String Col_Dni = "Dni";
  public static final String Col_FirstName = "FirstName";
  public static final String Col_LastName = "LastName";
  public static final String Col_Seat = "Seat";
  public static final String Col_Status = "Status";

  public TripPersonTable() {
    super(Table_Name);
  }

  @Override
  public List<TableParameter> getParameters() {
    List<TableParameter> parameters = new ArrayList<>();
    // Id is an autoincrement primary key, which is why TripPersonDao.getAddValues never writes it.
    parameters.add(new TableParameter().setFieldName(Col_Id).setAutoIncrement(true).setIsPrimaryKey(true).setFieldType(DB_INTEGER));
    // TripId is declared to refer to TripTable's Id column, and TripDao.getAll groups passengers
    // under their trip by this value.
    parameters.add(new TableParameter().setFieldName(Col_TripId).SetForeingKey(new TableForeingKey().
            setFieldName(TripTable.Col_Id).setTableName(TripTable.Table_Name)).setFieldType(DB_INTEGER));
    parameters.add(new TableParameter().setFieldName(Col_ExternalId).setFieldType(DB_INTEGER));
    // The document type is kept as an integer code, with its readable description in its own text
    // column.
    parameters.add(new TableParameter().setFieldName(Col_DniType).setFieldType(DB_INTEGER));
    parameters.add(new TableParameter().setFieldName(Col_DniTypeDescription).setFieldType(DB_TEXT));
    parameters.add(new TableParameter().setFieldName(Col_Dni).setFieldType(DB_TEXT));
    parameters.add(new TableParameter().setFieldName(Col_FirstName).setFieldType(DB_TEXT));
    parameters.add(new TableParameter().setFieldName(Col_LastName).setFieldType(DB_TEXT));
    // The seat is stored as text, and TripPersonDao reads it back with getString.
    parameters.add(new TableParameter().setFieldName(Col_Seat).setFieldType(DB_TEXT));
    parameters.add(new TableParameter().setFieldName(Col_Status).setFieldType(DB_TEXT));

    return parameters;
  }

}
