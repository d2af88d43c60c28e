/*
 * Gives typed access to the summary layout's views. inflate inflates fragment_summary without
 * attaching it, adds it to parent on request and passes it to bind. bind casts the root to
 * LinearLayout and hands it to the constructor, which fills each public field in turn through
 * find. One missing id therefore stops the whole binding with an exception, and no partly filled
 * binding is returned. getRoot returns the same LinearLayout the fields were looked up under.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.ui.view.summary.ClaimSummaryView;
import com.elrifen.ezreceipts.a_framework.ui.view.summary.PayMeSummaryView;
import com.elrifen.ezreceipts.a_framework.ui.view.summary.ProviderAndInvoiceView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for the submit flow's summary layout (fragment_summary), every view required.
 */
public final class FragmentSummaryBinding implements ViewBinding {
  private final LinearLayout root;

  public final TextView bannerTv;

  public final LinearLayout claimInfoLayout;

  public final ClaimSummaryView claimSummaryView;

  public final TextView commuterMonthTv;

  public final RecyclerView claimItemsRv;

  public final ProviderAndInvoiceView providerInfoView;

  public final PayMeSummaryView paymentDetailsView;

  public final TextInputLayout hmrDescriptionLayout;

  public final TextInputEditText hmrEnterDescriptionEt;

  public final MaterialButton hmrEditDescriptionBtn;

  public final TextView statusTv;

  public final TextView receiptPreviewLabel;

  public final LinearLayout receiptPreviewLayout;

  public final ImageView receiptIv;

  public final TextView receiptInfoTv;

  public final MaterialButton addPhotoBtn;

  public final MaterialButton feedbackBtn;

  public final MaterialButton saveUpdateBtn;

  public final MaterialButton submitBtn;

  public final MaterialButton actionBtn;

  /**
   * Lookups run in field order, so when several ids are missing the exception names the first of
   * them, bannerTv's before any other.
   */
  private FragmentSummaryBinding(LinearLayout root) {
    this.root = root;
    this.bannerTv = find(root, R.id.bannerTv);
    this.claimInfoLayout = find(root, R.id.claimInfoLayout);
    this.claimSummaryView = find(root, R.id.claimSummaryView);
    this.commuterMonthTv = find(root, R.id.commuterMonthTv);
    this.claimItemsRv = find(root, R.id.claimItemsRv);
    this.providerInfoView = find(root, R.id.providerInfoView);
    this.paymentDetailsView = find(root, R.id.paymentDetailsView);
    this.hmrDescriptionLayout = find(root, R.id.hmrDescriptionLayout);
    this.hmrEnterDescriptionEt = find(root, R.id.hmrEnterDescriptionEt);
    this.hmrEditDescriptionBtn = find(root, R.id.hmrEditDescriptionBtn);
    this.statusTv = find(root, R.id.statusTv);
    this.receiptPreviewLabel = find(root, R.id.receiptPreviewLabel);
    this.receiptPreviewLayout = find(root, R.id.receiptPreviewLayout);
    this.receiptIv = find(root, R.id.receiptIv);
    this.receiptInfoTv = find(root, R.id.receiptInfoTv);
    this.addPhotoBtn = find(root, R.id.addPhotoBtn);
    this.feedbackBtn = find(root, R.id.feedbackBtn);
    this.saveUpdateBtn = find(root, R.id.saveUpdateBtn);
    this.submitBtn = find(root, R.id.submitBtn);
    this.actionBtn = find(root, R.id.actionBtn);
  }

  /** The view with the given id under root; a missing one names its id. */
  private static <T extends View> T find(View root, int id) {
    // The element type is taken from the field being assigned, so a view of another class under
    // that id fails at the assignment with a ClassCastException rather than here.
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      // getResourceName gives the full package:type/name form of the id, so the message reads like
      // "Missing required view with ID: <package>:id/submitBtn".
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * rootView must be the layout's LinearLayout root; any other view fails the cast with a
   * ClassCastException before any lookup runs.
   */
  public static FragmentSummaryBinding bind(View rootView) {
    return new FragmentSummaryBinding((LinearLayout) rootView);
  }

  public static FragmentSummaryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the returned view is the layout root itself rather
    // than parent, which bind needs; parent must be non-null when attachToParent is true, since
    // addView is then called on it.
    View view = inflater.inflate(R.layout.fragment_summary, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
