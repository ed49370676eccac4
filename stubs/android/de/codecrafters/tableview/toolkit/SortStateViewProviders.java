/*
 * Stand-in for the table library's SortStateViewProviders.
 */
package de.codecrafters.tableview.toolkit;

import de.codecrafters.tableview.SortStateViewProvider;

public final class SortStateViewProviders {

    /**
     * An empty provider that gives no views, where the library's gives arrow icons for the sort
     * states.
     */
    public static SortStateViewProvider brightArrows() {
        return new SortStateViewProvider() {
        };
    }
}
