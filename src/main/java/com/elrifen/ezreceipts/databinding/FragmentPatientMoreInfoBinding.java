/*
 * Gathers sixteen views of a form: seven text labels, three input fields, a checkbox, a radio
 * group, a button and three containers, so a fragment can read and update them without repeated
 * lookups. inflate builds the tree unattached, optionally adds it to parent, and passes the root
 * straight to the constructor. There is no bind step and no check that any view exists.
 */
package com.elrifen.ezreceipts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.R;

/** Binding of fragment_patient_more_info: the views PatientMoreInfoFragment draws and listens to. */
public final class FragmentPatientMoreInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Unlike rootView, these fields are not annotated non-null: findViewById yields null for an id
     * the layout lacks, and callers have to allow for that.
     */
    public final TextView descTv;
    public final TextView addressTv;
    public final TextView ageConfirmTipTv;
    public final TextView warningTv;
    public final EditText ssnEt;
    public final EditText ssnConfirmEt;
    public final EditText dateEt;
    public final CheckBox checkbox;
    public final Button continueButton;
    public final TextView resultTopText;
    public final TextView resultBottomTitle;
    public final TextView resultBottomDesc;
    public final RadioGroup radioGroup;
    public final View dateContainer;
    public final View confirmDateContainer;
    public final View bottomContainer;

    private FragmentPatientMoreInfoBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // Each lookup searches the whole tree from the root, and each assignment casts to the
        // field's type. So a view of another class under the same id throws ClassCastException
        // while the binding is built.
        descTv = rootView.findViewById(R.id.descTv);
        addressTv = rootView.findViewById(R.id.addressTv);
        ageConfirmTipTv = rootView.findViewById(R.id.ageConfirmTipTv);
        warningTv = rootView.findViewById(R.id.warningTv);
        ssnEt = rootView.findViewById(R.id.ssnEt);
        ssnConfirmEt = rootView.findViewById(R.id.ssnConfirmEt);
        dateEt = rootView.findViewById(R.id.dateEt);
        checkbox = rootView.findViewById(R.id.checkbox);
        continueButton = rootView.findViewById(R.id.continueButton);
        resultTopText = rootView.findViewById(R.id.resultTopText);
        resultBottomTitle = rootView.findViewById(R.id.resultBottomTitle);
        resultBottomDesc = rootView.findViewById(R.id.resultBottomDesc);
        radioGroup = rootView.findViewById(R.id.radioGroup);
        dateContainer = rootView.findViewById(R.id.dateContainer);
        confirmDateContainer = rootView.findViewById(R.id.confirmDateContainer);
        bottomContainer = rootView.findViewById(R.id.bottomContainer);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPatientMoreInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false makes inflate return the layout root rather than parent, which the constructor
        // casts to LinearLayout.
        View root = inflater.inflate(LayoutIds.fragment_patient_more_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentPatientMoreInfoBinding((LinearLayout) root);
    }
}
