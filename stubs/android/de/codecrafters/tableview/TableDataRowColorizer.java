/*
 * Stand-in for the table library's row colorizer: the background colour of a data row.
 */
package de.codecrafters.tableview;

public interface TableDataRowColorizer<T> {

    int getRowColor(int rowIndex, T rowData);
}
