/*
 * A checkable list adapter that starts empty and defines Row, a start/end pair, and TitledRow, a
 * row with a title.
 */
package adapters;

import java.util.ArrayList;

public abstract class RowListAdapter extends CheckableListAdapter {

    public static class TitledRow extends Row {

        private String title;

        public TitledRow(final int start, final String title) {
            // A titled row always records an end of 0, whatever its start.
            super(start, 0);

            this.title = title;
        }

        public String getTitle() {
            return this.title;
        }
    }

    /**
     * Start and end are fixed at construction; getEnd is their only accessor.
     */
    public static abstract class Row {

        private int start;
        private int end;

        public Row(final int start, final int end) {
            this.start = start;
            this.end = end;
        }

        public int getEnd() {
            return this.end;
        }
    }

    public RowListAdapter() {

        // start with an empty list
        super(new ArrayList<>());
    }
}
