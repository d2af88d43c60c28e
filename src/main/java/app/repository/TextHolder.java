/*
 * Declares a text with a getter and a setter, plus a separate default text getter.
 */
package app.repository;

public interface TextHolder {

    String getDefaultText();

    String getText();

    void setText(String text);
}
