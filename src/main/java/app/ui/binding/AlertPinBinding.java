/*
 * Holds typed references to the views of the fragment_alert_pin layout, so callers reach each
 * child without doing their own ID lookups. Instances come only from the static factories. inflate
 * builds the view tree and hands its root to bind. bind resolves every required child by resource
 * ID in a fixed order and calls the private constructor only after all of them are found, so every
 * public field of a returned instance points at a found view. If any lookup yields null, bind
 * throws a NullPointerException naming that ID rather than returning a partly filled object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.a_framework.ui.view.AlertBanner;
import com.elrifen.ezreceipts.a_framework.ui.view.edittext.PinView;

import androidx.viewbinding.ViewBinding;
import viewbinding.ViewFinder;

public final class AlertPinBinding implements ViewBinding {
  /**
   * The layout's top view itself, not found by ID but cast to RelativeLayout in bind; it stays
   * private and is reached only through getRoot, while the children are public final fields.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every public field here, this is set once in the constructor from the lookup of the
   * matching ResourceIds entry. alert_banner is the first ID bind tries, so when it is absent it
   * is the one reported even if other views are absent too.
   */
  @NonNull
  public final AlertBanner alertBanner;

  @NonNull
  public final MaterialTextView captionLabel;

  @NonNull
  public final ShapeableImageView imageView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final LinearLayout formContainer;

  /**
   * headerContainer and contentLayout are held as RelativeLayout, while formContainer,
   * sectionContainer, inputContainer and bottomContainer are LinearLayout. The cast in bind
   * requires exactly that class or a subclass for each of them.
   */
  @NonNull
  public final RelativeLayout headerContainer;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialTextView headingLabel;

  @NonNull
  public final MaterialTextView messageLabel;

  @NonNull
  public final MaterialTextView footerLabel;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final ImageView logoImage;

  /**
   * bind only stores this ViewPager2 and the TabLayout below; it sets no adapter and does not
   * connect the two.
   */
  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final MaterialTextView sectionTitleLabel;

  @NonNull
  public final LinearLayout sectionContainer;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final LinearLayout inputContainer;

  @NonNull
  public final MaterialTextView inputTitleLabel;

  @NonNull
  public final MaterialTextView firstInputLabel;

  /**
   * The edit text and its TextInputLayout are looked up separately, each from the root; the
   * binding does not check that the field sits inside that layout.
   */
  @NonNull
  public final TextInputEditText firstInputField;

  @NonNull
  public final TextInputLayout firstInputLayout;

  @NonNull
  public final MaterialTextView secondInputLabel;

  @NonNull
  public final TextInputEditText secondInputField;

  @NonNull
  public final TextInputLayout secondInputLayout;

  @NonNull
  public final MaterialTextView detailLabel;

  @NonNull
  public final ShapeableImageView detailImage;

  @NonNull
  public final RelativeLayout contentLayout;

  /**
   * A view under ResourceIds.pin_view that is not a PinView makes the cast in bind throw
   * ClassCastException, not the missing-view exception.
   */
  @NonNull
  public final PinView pinView;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final MaterialButton bottomButton;

  /**
   * Private, so only bind can create an instance, and only after every argument has passed its
   * null check. The references are stored as given. Several parameters share a type (nine are
   * MaterialTextView), so swapping two of them at the call in bind would still compile but would
   * bind the wrong views; the parameter order and the argument order must change together.
   */
  private AlertPinBinding(@NonNull RelativeLayout rootView, @NonNull AlertBanner alertBanner,
      @NonNull MaterialTextView captionLabel, @NonNull ShapeableImageView imageView,
      @NonNull MaterialButton actionButton, @NonNull LinearLayout formContainer,
      @NonNull RelativeLayout headerContainer, @NonNull MaterialButton cancelButton,
      @NonNull MaterialTextView headingLabel, @NonNull MaterialTextView messageLabel,
      @NonNull MaterialTextView footerLabel, @NonNull ScrollView scrollContainer,
      @NonNull ImageView logoImage, @NonNull ViewPager2 viewPager, @NonNull TabLayout tabLayout,
      @NonNull MaterialTextView sectionTitleLabel, @NonNull LinearLayout sectionContainer,
      @NonNull MaterialButton primaryButton, @NonNull LinearLayout inputContainer,
      @NonNull MaterialTextView inputTitleLabel, @NonNull MaterialTextView firstInputLabel,
      @NonNull TextInputEditText firstInputField, @NonNull TextInputLayout firstInputLayout,
      @NonNull MaterialTextView secondInputLabel, @NonNull TextInputEditText secondInputField,
      @NonNull TextInputLayout secondInputLayout, @NonNull MaterialTextView detailLabel,
      @NonNull ShapeableImageView detailImage, @NonNull RelativeLayout contentLayout,
      @NonNull PinView pinView, @NonNull LinearLayout bottomContainer,
      @NonNull MaterialButton bottomButton) {
    this.rootView = rootView;
    this.alertBanner = alertBanner;
    this.captionLabel = captionLabel;
    this.imageView = imageView;
    this.actionButton = actionButton;
    this.formContainer = formContainer;
    this.headerContainer = headerContainer;
    this.cancelButton = cancelButton;
    this.headingLabel = headingLabel;
    this.messageLabel = messageLabel;
    this.footerLabel = footerLabel;
    this.scrollContainer = scrollContainer;
    this.logoImage = logoImage;
    this.viewPager = viewPager;
    this.tabLayout = tabLayout;
    this.sectionTitleLabel = sectionTitleLabel;
    this.sectionContainer = sectionContainer;
    this.primaryButton = primaryButton;
    this.inputContainer = inputContainer;
    this.inputTitleLabel = inputTitleLabel;
    this.firstInputLabel = firstInputLabel;
    this.firstInputField = firstInputField;
    this.firstInputLayout = firstInputLayout;
    this.secondInputLabel = secondInputLabel;
    this.secondInputField = secondInputField;
    this.secondInputLayout = secondInputLayout;
    this.detailLabel = detailLabel;
    this.detailImage = detailImage;
    this.contentLayout = contentLayout;
    this.pinView = pinView;
    this.bottomContainer = bottomContainer;
    this.bottomButton = bottomButton;
  }

  /**
   * Returns the root given to the constructor; the RelativeLayout return type narrows
   * ViewBinding's View, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * parent is given to the inflater even when it is not attached, so that the root's layout
   * parameters are generated for that container type.
   */
  @NonNull
  public static AlertPinBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root instead of parent, and
    // that root is the view bind must search and cast; with true, bind would receive parent.
    View root = inflater.inflate(LayoutIds.fragment_alert_pin, parent, false);
    if (attachToParent) {
      // Adding is done here, and only on request; with attachToParent false the root is returned
      // detached.
      parent.addView(root);
    }
    // bind runs after the optional addView, so if a child is missing the exception is thrown with
    // the root already attached to parent.
    return bind(root);
  }

  /**
   * Also accepts a view tree inflated elsewhere. rootView must be a RelativeLayout holding all 31
   * required children, or an exception is thrown.
   */
  @NonNull
  public static AlertPinBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    // Any failed check breaks out of this labelled block, skipping the constructor call. Control
    // then falls to the throw below, with id still holding the ID whose lookup just failed.
    missingId: {
      // id is assigned before each lookup rather than after, so at any break it names the view
      // that came back null.
      id = ResourceIds.alert_banner;
      // The cast runs before the null check. A null result passes the cast, but a non-null view of
      // another class throws ClassCastException here instead of reaching the missing-view path.
      AlertBanner alertBanner = (AlertBanner) ViewFinder.findChildViewById(rootView, id);
      if (alertBanner == null) {
        break missingId;
      }

      id = ResourceIds.caption_label;
      MaterialTextView captionLabel = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (captionLabel == null) {
        break missingId;
      }

      // Worked case: alert_banner and caption_label resolve but image_view returns null. The break
      // leaves id equal to ResourceIds.image_view, the message names that resource, and the
      // remaining 28 IDs are never looked up.
      id = ResourceIds.image_view;
      ShapeableImageView imageView = (ShapeableImageView) ViewFinder.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.action_button;
      MaterialButton actionButton = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.form_container;
      LinearLayout formContainer = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (formContainer == null) {
        break missingId;
      }

      id = ResourceIds.header_container;
      RelativeLayout headerContainer = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = ResourceIds.cancel_button;
      MaterialButton cancelButton = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = ResourceIds.heading_label;
      MaterialTextView headingLabel = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (headingLabel == null) {
        break missingId;
      }

      id = ResourceIds.message_label;
      MaterialTextView messageLabel = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (messageLabel == null) {
        break missingId;
      }

      id = ResourceIds.footer_label;
      MaterialTextView footerLabel = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (footerLabel == null) {
        break missingId;
      }

      id = ResourceIds.scroll_container;
      ScrollView scrollContainer = (ScrollView) ViewFinder.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = ResourceIds.logo_image;
      ImageView logoImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = ResourceIds.view_pager;
      ViewPager2 viewPager = (ViewPager2) ViewFinder.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = ResourceIds.tab_layout;
      TabLayout tabLayout = (TabLayout) ViewFinder.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ResourceIds.section_title_label;
      MaterialTextView sectionTitleLabel = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (sectionTitleLabel == null) {
        break missingId;
      }

      id = ResourceIds.section_container;
      LinearLayout sectionContainer = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (sectionContainer == null) {
        break missingId;
      }

      id = ResourceIds.primary_button;
      MaterialButton primaryButton = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ResourceIds.input_container;
      LinearLayout inputContainer = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = ResourceIds.input_title_label;
      MaterialTextView inputTitleLabel = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (inputTitleLabel == null) {
        break missingId;
      }

      id = ResourceIds.first_input_label;
      MaterialTextView firstInputLabel = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (firstInputLabel == null) {
        break missingId;
      }

      id = ResourceIds.first_input_field;
      TextInputEditText firstInputField = (TextInputEditText) ViewFinder.findChildViewById(rootView, id);
      if (firstInputField == null) {
        break missingId;
      }

      id = ResourceIds.first_input_layout;
      TextInputLayout firstInputLayout = (TextInputLayout) ViewFinder.findChildViewById(rootView, id);
      if (firstInputLayout == null) {
        break missingId;
      }

      id = ResourceIds.second_input_label;
      MaterialTextView secondInputLabel = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (secondInputLabel == null) {
        break missingId;
      }

      id = ResourceIds.second_input_field;
      TextInputEditText secondInputField = (TextInputEditText) ViewFinder.findChildViewById(rootView, id);
      if (secondInputField == null) {
        break missingId;
      }

      id = ResourceIds.second_input_layout;
      TextInputLayout secondInputLayout = (TextInputLayout) ViewFinder.findChildViewById(rootView, id);
      if (secondInputLayout == null) {
        break missingId;
      }

      id = ResourceIds.detail_label;
      MaterialTextView detailLabel = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (detailLabel == null) {
        break missingId;
      }

      id = ResourceIds.detail_image;
      ShapeableImageView detailImage = (ShapeableImageView) ViewFinder.findChildViewById(rootView, id);
      if (detailImage == null) {
        break missingId;
      }

      id = ResourceIds.content_layout;
      RelativeLayout contentLayout = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // pin_view is checked 29th, so a layout lacking only this view passes 28 lookups before bind
      // throws.
      id = ResourceIds.pin_view;
      PinView pinView = (PinView) ViewFinder.findChildViewById(rootView, id);
      if (pinView == null) {
        break missingId;
      }

      id = ResourceIds.bottom_container;
      LinearLayout bottomContainer = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = ResourceIds.bottom_button;
      MaterialButton bottomButton = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
      if (bottomButton == null) {
        break missingId;
      }

      // Reached only when all 31 lookups succeeded. The root is cast here, so a top view that is
      // not a RelativeLayout fails with ClassCastException even when every child exists.
      return new AlertPinBinding((RelativeLayout) rootView, alertBanner, captionLabel, imageView,
          actionButton, formContainer, headerContainer, cancelButton, headingLabel, messageLabel,
          footerLabel, scrollContainer, logoImage, viewPager, tabLayout, sectionTitleLabel,
          sectionContainer, primaryButton, inputContainer, inputTitleLabel, firstInputLabel,
          firstInputField, firstInputLayout, secondInputLabel, secondInputField,
          secondInputLayout, detailLabel, detailImage, contentLayout, pinView, bottomContainer,
          bottomButton);
    }
    // Turns the numeric id into its full resource name through the root's Resources, so the
    // message is readable rather than a bare integer.
    String missingId = Integer.parseInt("0") != 0 ? null : rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the method's @NonNull result; the message is the
    // fixed prefix followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
