/*
 * Three load-stage callbacks, each a default no-op, so implementers override only what they need.
 */
package drawable;

import android.graphics.drawable.Drawable;

public interface DrawableCallbacks {

  default void onStart( Drawable placeholder) {}

  default void onError( Drawable error) {}

  default void onSuccess( Drawable result) {}
}
