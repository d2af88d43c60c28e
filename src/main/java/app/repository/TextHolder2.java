/*
 * Declares a settable title and subtitle, and a footer that has only a getter.
 */
package app.repository;

public interface TextHolder2 {

    void setTitle(String text);

    void setSubtitle(String text);

    String getTitle();

    String getSubtitle();

    String getFooter();
}
