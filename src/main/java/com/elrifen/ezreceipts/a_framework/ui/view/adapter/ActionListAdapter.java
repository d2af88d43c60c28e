package com.elrifen.ezreceipts.a_framework.ui.view.adapter;

/**
 * The actions offered in a list (the dependent photo's menu): each item is its label.
 */
public class ActionListAdapter {

    /** One action, shown by its label. */
    public static class ActionItem {
        private final String label;

        public ActionItem(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }
}
