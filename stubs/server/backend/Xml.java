package backend;

import java.util.ArrayDeque;
import java.util.Deque;

/** Small XML writer: open/close elements, text leaves escaped. */
public final class Xml {
    private final StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
    private final Deque<String> open = new ArrayDeque<>();

    public Xml(String root) {
        open(root);
    }

    public Xml open(String name) {
        sb.append('<').append(name).append('>');
        open.push(name);
        return this;
    }

    public Xml close() {
        sb.append("</").append(open.pop()).append('>');
        return this;
    }

    public Xml leaf(String name, Object text) {
        sb.append('<').append(name).append('>');
        escape(text == null ? "" : text.toString());
        sb.append("</").append(name).append('>');
        return this;
    }

    public Xml yesNo(String name, boolean value) {
        return leaf(name, value ? "YES" : "NO");
    }

    public String end() {
        while (!open.isEmpty()) close();
        return sb.toString();
    }

    private void escape(String s) {
        for (char c : s.toCharArray()) {
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                default: sb.append(c);
            }
        }
    }
}
