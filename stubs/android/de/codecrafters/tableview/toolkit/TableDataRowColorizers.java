/*
 * Stand-in for the table library's TableDataRowColorizers.
 */
package de.codecrafters.tableview.toolkit;

import de.codecrafters.tableview.TableDataRowColorizer;

public final class TableDataRowColorizers {

    /**
     * Even rows get the first colour, odd rows the second.
     */
    public static TableDataRowColorizer<Object> alternatingRows(final int evenRowColor, final int oddRowColor) {
        return new TableDataRowColorizer<Object>() {
            @Override
            public int getRowColor(int rowIndex, Object rowData) {
                return rowIndex % 2 == 0 ? evenRowColor : oddRowColor;
            }
        };
    }
}
