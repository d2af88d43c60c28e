/*
 * Holds the select-date dialog's root LinearLayout and its three views. There is no bind method,
 * so inflate is the only way to build it. inflate passes the findViewById results straight to the
 * private constructor without any null check.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrifen.ezreceipts.R;

/** Binding of dialog_fragment_select_date (SelectDateDialogFragment): title, picker, confirm. */
public final class DialogFragmentSelectDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final DatePicker datePicker;

  @NonNull
  public final Button confirmButton;

  private DialogFragmentSelectDateBinding(@NonNull LinearLayout rootView, @NonNull TextView messageText,
      @NonNull DatePicker datePicker, @NonNull Button confirmButton) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.datePicker = datePicker;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentSelectDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false, so parent only supplies layout params.
    // Adding happens on the next line only when asked. Passing true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_fragment_select_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is cast to LinearLayout, so a layout with another root type throws
    // ClassCastException here.
    return new DialogFragmentSelectDateBinding((LinearLayout) root, root.findViewById(R.id.messageText),
        root.findViewById(R.id.datePicker), root.findViewById(R.id.confirmButton));
  }
}
