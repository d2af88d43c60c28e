package com.elrifen.framework.comm;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled message made of several paragraphs (client configuration instruction and
 * certification texts).
 */
public class MultiMessage extends TitledBase {
    protected List<String> paragraphs = new ArrayList<String>();

    public List<String> getParagraphs() {
        return paragraphs;
    }

    public void setParagraphs(List<String> paragraphs) {
        this.paragraphs = paragraphs;
    }
}
