/*
 * Stand-in for the table library's sort state view provider; the stand-in table does not sort,
 * so it only keeps the provider it is given.
 */
package de.codecrafters.tableview;

public interface SortStateViewProvider {
}
