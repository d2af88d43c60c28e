/*
 * A DataChangeView under another name; it adds no methods of its own.
 */
package app.obtaro;

import mvp.base.DataChangeView;

public interface PickViewHandle extends DataChangeView {
}
