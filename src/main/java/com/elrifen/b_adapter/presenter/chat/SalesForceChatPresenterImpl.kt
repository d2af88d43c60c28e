/*
 * Holds nothing but a nested unchecked exception type.
 */
package com.elrifen.b_adapter.presenter.chat

internal class SalesForceChatPresenterImpl {

    class ArrayOutOfBoundsException : RuntimeException()
}
