package f6;

import androidx.viewbinding.ViewBinding;

/** A generated view binding: the root view of an inflated layout (getRoot). */
public interface a_2 extends ViewBinding {
}
