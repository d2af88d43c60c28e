/*
 * Holds typed references to a layout with two radio groups of six MaterialRadioButtons each and a
 * LinearLayout container, under a RelativeLayout root. inflate builds LayoutIds.twoFaRadio,
 * optionally adds it to the parent, and calls bind. bind looks up fifteen views in a fixed order:
 * the first group and its buttons, then the second group and its buttons, then the container.
 * Unlike the other bindings here, bind has no try/catch, so it either returns a binding with every
 * field set or throws.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TwoFaRadioBinding implements ViewBinding {
    /**
     * Cast from rootView in bind, so the layout root must be a RelativeLayout.
     */
    private final RelativeLayout root;

    /**
     * Found under ResourceIds.methodGroup; optionOne to optionSix come from methodOptionOne to
     * methodOptionSix.
     */
    public final RadioGroup methodGroup;

    public final MaterialRadioButton optionOne;

    public final MaterialRadioButton optionTwo;

    public final MaterialRadioButton optionThree;

    public final MaterialRadioButton optionFour;

    public final MaterialRadioButton optionFive;

    public final MaterialRadioButton optionSix;

    /**
     * Found under ResourceIds.secondaryMethodGroup; its buttons come from secondaryMethodOptionOne
     * to secondaryMethodOptionSix.
     */
    public final RadioGroup secondaryGroup;

    public final MaterialRadioButton secondaryOptionOne;

    public final MaterialRadioButton secondaryOptionTwo;

    public final MaterialRadioButton secondaryOptionThree;

    public final MaterialRadioButton secondaryOptionFour;

    public final MaterialRadioButton secondaryOptionFive;

    public final MaterialRadioButton secondaryOptionSix;

    /**
     * Found under ResourceIds.radioOptionsContainer and looked up last, so it is reported missing
     * only when both groups and all twelve buttons exist.
     */
    public final LinearLayout container;

    /**
     * Twelve parameters are MaterialRadioButton, so swapping two arguments in bind would still
     * compile but store the wrong buttons. Keep bind's argument order identical to this list.
     */
    private TwoFaRadioBinding(RelativeLayout root, RadioGroup methodGroup,
            MaterialRadioButton optionOne, MaterialRadioButton optionTwo,
            MaterialRadioButton optionThree, MaterialRadioButton optionFour,
            MaterialRadioButton optionFive, MaterialRadioButton optionSix,
            RadioGroup secondaryGroup, MaterialRadioButton secondaryOptionOne,
            MaterialRadioButton secondaryOptionTwo, MaterialRadioButton secondaryOptionThree,
            MaterialRadioButton secondaryOptionFour, MaterialRadioButton secondaryOptionFive,
            MaterialRadioButton secondaryOptionSix, LinearLayout container) {
        this.root = root;
        this.methodGroup = methodGroup;
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        this.optionThree = optionThree;
        this.optionFour = optionFour;
        this.optionFive = optionFive;
        this.optionSix = optionSix;
        this.secondaryGroup = secondaryGroup;
        this.secondaryOptionOne = secondaryOptionOne;
        this.secondaryOptionTwo = secondaryOptionTwo;
        this.secondaryOptionThree = secondaryOptionThree;
        this.secondaryOptionFour = secondaryOptionFour;
        this.secondaryOptionFive = secondaryOptionFive;
        this.secondaryOptionSix = secondaryOptionSix;
        this.container = container;
    }

    /**
     * Narrows the interface's return type to RelativeLayout so callers need no cast.
     */
    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    public static TwoFaRadioBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent gives layout parameters only; attaching is left to addView below, which requires
        // a non-null parent when attachToParent is true.
        View view = inflater.inflate(LayoutIds.twoFaRadio, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // Unlike its siblings, this never yields null: a missing view makes bind throw instead.
        return bind(view);
    }

    public static TwoFaRadioBinding bind(View rootView) {
        // id is reassigned before each lookup, so a failed null check leaves it at the id of the
        // missing view. A view found under an id but of another class fails its cast with
        // ClassCastException.
        int id = ResourceIds.methodGroup;
        RadioGroup methodGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
        if (methodGroup != null) {
            id = ResourceIds.methodOptionOne;
            MaterialRadioButton optionOne = (MaterialRadioButton) ViewBindings.findChildViewById(rootView, id);
            if (optionOne != null) {
                id = ResourceIds.methodOptionTwo;
                MaterialRadioButton optionTwo = (MaterialRadioButton) ViewBindings.findChildViewById(rootView, id);
                if (optionTwo != null) {
                    id = ResourceIds.methodOptionThree;
                    MaterialRadioButton optionThree = (MaterialRadioButton) ViewBindings.findChildViewById(rootView, id);
                    if (optionThree != null) {
                        id = ResourceIds.methodOptionFour;
                        MaterialRadioButton optionFour = (MaterialRadioButton) ViewBindings.findChildViewById(rootView, id);
                        if (optionFour != null) {
                            id = ResourceIds.methodOptionFive;
                            MaterialRadioButton optionFive = (MaterialRadioButton) ViewBindings.findChildViewById(rootView, id);
                            if (optionFive != null) {
                                id = ResourceIds.methodOptionSix;
                                MaterialRadioButton optionSix = (MaterialRadioButton) ViewBindings.findChildViewById(rootView, id);
                                if (optionSix != null) {
                                    // The second group is searched only once all six first-group
                                    // buttons have been found.
                                    id = ResourceIds.secondaryMethodGroup;
                                    RadioGroup secondaryGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
                                    if (secondaryGroup != null) {
                                        id = ResourceIds.secondaryMethodOptionOne;
                                        MaterialRadioButton secondaryOptionOne = (MaterialRadioButton) ViewBindings.findChildViewById(rootView, id);
                                        if (secondaryOptionOne != null) {
                                            id = ResourceIds.secondaryMethodOptionTwo;
                                            MaterialRadioButton secondaryOptionTwo = (MaterialRadioButton) ViewBindings.findChildViewById(rootView, id);
                                            if (secondaryOptionTwo != null) {
                                                id = ResourceIds.secondaryMethodOptionThree;
                                                MaterialRadioButton secondaryOptionThree = (MaterialRadioButton) ViewBindings.findChildViewById(rootView, id);
                                                if (secondaryOptionThree != null) {
                                                    id = ResourceIds.secondaryMethodOptionFour;
                                                    MaterialRadioButton secondaryOptionFour = (MaterialRadioButton) ViewBindings.findChildViewById(rootView, id);
                                                    if (secondaryOptionFour != null) {
                                                        id = ResourceIds.secondaryMethodOptionFive;
                                                        MaterialRadioButton secondaryOptionFive = (MaterialRadioButton) ViewBindings.findChildViewById(rootView, id);
                                                        if (secondaryOptionFive != null) {
                                                            id = ResourceIds.secondaryMethodOptionSix;
                                                            MaterialRadioButton secondaryOptionSix = (MaterialRadioButton) ViewBindings.findChildViewById(rootView, id);
                                                            if (secondaryOptionSix != null) {
                                                                id = ResourceIds.radioOptionsContainer;
                                                                LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                if (container != null) {
                                                                    // The argument order mirrors the constructor's
                                                                    // parameter list. The root cast throws
                                                                    // ClassCastException if the layout's top view is not
                                                                    // a RelativeLayout.
                                                                    return new TwoFaRadioBinding((RelativeLayout) rootView, methodGroup, optionOne, optionTwo, optionThree, optionFour, optionFive, optionSix, secondaryGroup, secondaryOptionOne, secondaryOptionTwo, secondaryOptionThree, secondaryOptionFour, secondaryOptionFive, secondaryOptionSix, container);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if methodGroup and methodOptionOne through methodOptionFour exist but
        // methodOptionFive is absent, id equals ResourceIds.methodOptionFive here and the message
        // names it.
        Resources resources = rootView.getResources();
        // getResourceName yields the id's full package:type/entry name for the message, and throws
        // Resources.NotFoundException if the id does not exist in the app's resources.
        String resourceName = Integer.parseInt("0") != 0 ? null : resources.getResourceName(id);
        // No catch surrounds this, so the NullPointerException reaches the caller of bind or
        // inflate.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
