/*
 * Binds the two-icon layout. inflate creates the tree, and bind looks up the first and second
 * ImageView by id. bind returns a holder, or throws a NullPointerException naming the first id it
 * could not find.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;
import androidx.viewbinding.ViewBinding;
import viewbinding.ViewFinder;

public final class IconPairBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView firstIcon;

    public final ImageView secondIcon;

    /**
     * This is not a separate child: bind passes the root LinearLayout here, so container and
     * getRoot return the same view.
     */
    public final LinearLayout container;

    private IconPairBinding(LinearLayout rootView, ImageView firstIcon, ImageView secondIcon,
            LinearLayout container) {
        this.rootView = rootView;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.container = container;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static IconPairBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated unattached and added by hand only when asked, so parent may be
        // null only when attachToParent is false.
        View root = inflater.inflate(LayoutIds.iconPair, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static IconPairBinding bind(View rootView) {
        int id;
        missingId: {
            id = ResourceIds.iconPairFirstIcon;
            // The cast throws ClassCastException if the view under this id is not an ImageView; a
            // null result counts as missing.
            ImageView firstIcon = (ImageView) ViewFinder.findOptionalView(rootView, id);
            if (firstIcon == null) {
                break missingId;
            }

            id = ResourceIds.iconPairSecondIcon;
            ImageView secondIcon = (ImageView) ViewFinder.findOptionalView(rootView, id);
            if (secondIcon == null) {
                break missingId;
            }

            return new IconPairBinding((LinearLayout) rootView, firstIcon, secondIcon, (LinearLayout) rootView);
        }
        Resources resources = rootView.getResources();
        // parseInt of "0" is zero, so this is always the resource name of the id left by the last
        // lookup.
        String missingName = Integer.parseInt("0") != 0 ? null : resources.getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
