/*
 * Stand-in for the table library's sort state view provider; the stand-in table does not sort,
 * so it takes the provider and shows no sort state.
 */
package de.codecrafters.tableview;

public interface SortStateViewProvider {
}
