/*
 * Checked Throwable carrying a code and a detail; the detail doubles as the message, so
 * getMessage() equals getDetail(), and catch (Exception) does not catch it.
 */
package com.elrifen.d_entity.bean;

public final class ErrorDetailException extends Throwable {
    private final String detail;

    public final String getDetail() {

        return this.detail;
    }


        public final String getCode() {
            return this.code;
        }

        private final String code;

        public ErrorDetailException(String code, String detail) {

            super(detail);
            this.code = code;
            this.detail = detail;
        }

}
