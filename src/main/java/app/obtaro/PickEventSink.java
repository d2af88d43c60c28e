/*
 * A ConfirmView under another name; it adds no methods of its own.
 */
package app.obtaro;

import mvp.base.ConfirmView;

public interface PickEventSink extends ConfirmView {
}
