/*
 * Runs an abstract screen for adding a dependent, with first and last name fields, a photo header
 * and a relationship dropdown, all backed by the shared dependentData state that a subclass
 * supplies together with presenter and dependentName. initViews fills the fields from
 * dependentData.providerFilter and wires the clicks. The text watchers write trimmed names back
 * into providerFilter. Picking a relationship copies its code and display text into that filter
 * and then calls presenter.onSave. The dialog helpers send button presses to presenter.onConfirm
 * or onRetry, and updateContentDescription works on the adapter that initViews creates.
 */
package com.elrifen.ezreceipts.a_framework.ui

import app.ui.adapters.OptionDialogAdapter
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Rect
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import base.BaseImageFragment
import androidx.viewbinding.ViewBinding
import app.cache.ImageScaleType
import com.elrifen.ezreceipts.DimenRes
import com.elrifen.ezreceipts.DrawableIds
import com.elrifen.ezreceipts.IntegerRes
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.comm.EncryptableFileSource
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout
import androidx.core.content.res.ResourcesCompat
import databinding.FragmentAddDependentBinding
import android.graphics.drawable.BitmapDrawable
import app.imagefiles.ScaledBitmapRequest
import imaging.BitmapLoader
import app.claim.model.Relationship as DependentTypeInfo
import app.claim.model.PlanSelection
import mvp.base.ConfirmView
import mvp.base.ProviderSettingsState
import ui.textwatchers.TextChangeWatcher
import app.phone.AccessibilityText
import app.phone.DateFormatter
import app.phone.UiHelper
import java.util.Locale

/**
 * dependentData may be null, and most handlers then do nothing, but the relationship dropdown
 * setup and selection and showDeleteDialog require it and its providers list to be non-null.
 */
abstract class AddDependentFragment<VB : ViewBinding> : BaseImageFragment<FragmentAddDependentBinding>() {

    abstract val dependentName: String
    abstract val presenter: ConfirmView
    abstract val dependentData: ProviderSettingsState?

    private var adapter: ArrayAdapter<String>? = null

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentAddDependentBinding =
            FragmentAddDependentBinding::inflate

    override fun getLayoutId(): Int = LayoutIds.fragmentAddDependent

    /**
     * The photo flow opens with the filter's id only when providerFilter exists; otherwise the
     * click only hides the keyboard.
     */
    private fun onAddPhotoClick() {
        hideKeyboardFor(headerLayout)
        dependentData?.providerFilter?.let { openPhoto(it.id) }
    }

    /**
     * pos indexes providers directly because toNameList keeps the same order, so tapping the third
     * entry takes providers[2]. presenter.onSave is called even when providerFilter is null and
     * nothing was copied.
     */
    private fun onDependentSelected(pos: Int) {
        val tempDependentCode = dependentData?.providers!![pos].relationshipCode
        val tempDependentName = dependentData?.providers!![pos].relationshipDisplayText
        dependentData?.providerFilter?.relationshipCode = tempDependentCode
        dependentData?.providerFilter?.relationshipDisplayText = tempDependentName
        presenter.onSave()
    }

    /**
     * The submit button hides the keyboard and ends in presenter.onDismiss.
     */
    private fun onSaveClick() {
        hideKeyboardFor(headerLayout)
        presenter.onDismiss()
    }

    /**
     * Order is kept so that dropdown positions match providers indices; an empty list gives an
     * empty dropdown.
     */
    private fun toNameList(types: List<DependentTypeInfo>): ArrayList<String> {
        val names = ArrayList<String>()
        for (i in 0 until types.size) {
            names.add(types[i].relationshipDisplayText)
        }
        return names
    }

    /**
     * Only BUTTON_POSITIVE confirms; negative, neutral or any other code goes to onRetry.
     */
    private fun onConfirmDialogClick(which: Int) {
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> presenter.onConfirm()
            else -> presenter.onRetry()
        }
    }

    /**
     * The name is lower-cased with Locale.US, so the message reads the same on every device
     * locale.
     */
    protected fun showInvalidDialog() {
        var actualName = dependentName
        dialogCreator.showSimpleDialog(
                requireContext(),
                getString(StringIds.invalidDependentTitle),
                String.format(getString(StringIds.invalidDependentMessage), actualName.lowercase(Locale.US)),
                null, null, true)
    }

    override fun initViews(view: View) {
        super.initViews(view)
        headerLayout.setMode(HeaderLinearLayout.Mode.TOP)
        headerLayout.setHeaderTitle(String.format(getString(StringIds.addDependentTitle), dependentName))
        headerLayout.setLeftButtonMode(HeaderLinearLayout.BtnMode.ICON)

        //Set first Name filter and text.
        val nameFilter = DateFormatter.inputFilter(false, "")
        val dobInput = dobBinding.firstInputLayout
        dobInput.hint = getString(StringIds.firstNameHint)
        // Pre-fills from providerFilter, and a null filter leaves the field empty.
        dobInput.editText?.setText(dependentData?.providerFilter?.firstName)
        dobInput.editText?.filters = arrayOf(nameFilter)
        dobInput.editText?.inputType = UiHelper.nameInputType()

        //Set last Name and filter.
        val lastNameInput = dobBinding.secondInputLayout
        lastNameInput.hint = getString(StringIds.lastNameHint)
        lastNameInput.editText?.setText(dependentData?.providerFilter?.lastName)
        lastNameInput.editText?.filters = arrayOf(nameFilter)
        lastNameInput.editText?.inputType = UiHelper.nameInputType()

        dobBinding.headerLayout.contentDescription = AccessibilityText.describe(getString(StringIds.addPhotoDescription))
        dobBinding.headerLayout.setOnClickListener { onAddPhotoClick() }

        dobBinding.dropdownLayout.hint = getString(StringIds.relationshipHint)
        // The cast requires providers to be non-null, and the adapter order equals the providers
        // order.
        adapter = ArrayAdapter(requireContext(), LayoutIds.dropdownItem, ResourceIds.dropdownItemText,
                toNameList(dependentData?.providers as List<DependentTypeInfo>))
        (dobBinding.dropdownLayout.editText as AutoCompleteTextView).setAdapter(adapter)

        dobBinding.dropdown.setOnItemClickListener { _, _, pos, _ -> onDependentSelected(pos) }
        dobBinding.dropdownLayout.isEnabled = true

        dobBinding.submitButton.setOnClickListener { onSaveClick() }

        // Focus and keyboard go to the first-name field, and the !! requires that layout to hold
        // an EditText.
        dobBinding.firstInputLayout.editText?.requestFocus()
        showKeyboardFor(dobBinding.firstInputLayout.editText!!)
    }

    /**
     * The base options come first, view and delete are added only when plan and the value its
     * get() returns are both non-null, and cancel is always last.
     */
    override fun populateItems(items: MutableList<OptionDialogAdapter.Option>, dpImageInfo: PlanSelection) {
        super.populateItems(items, dpImageInfo)
        // The photo options only apply when a photo is already set.
        if (dpImageInfo.plan != null && dpImageInfo.plan?.get() != null) {
            items.add(OptionDialogAdapter.Option(getString(StringIds.viewPhotoOption)))
            items.add(OptionDialogAdapter.Option(getString(StringIds.deletePhotoOption)))
        }
        items.add(OptionDialogAdapter.Option(getString(StringIds.cancelOption)))
    }

    // Shows the dependent's photo, or a placeholder when there is none.
    protected fun loadPhoto() {
        // When profile is null the logo and label are left unchanged; the placeholder appears only
        // when a profile exists but no bitmap is produced.
        if (dependentData?.profile != null) {
            val bm: Bitmap? = if (dependentData?.profile?.title != null) {
                // The request is square, at the thumbnail dimension on both sides, center-cropped
                // and decoded as RGB_565.
                val dim = resources.getDimension(DimenRes.photoThumbnailSize).toInt()
                BitmapLoader.load(
                        ScaledBitmapRequest(
                                EncryptableFileSource(dependentData?.profile?.title),
                                intArrayOf(dim, dim),
                                dependentData?.profile?.plan?.get() as Rect?,
                                ImageScaleType.CENTER_CROP,
                                Bitmap.Config.RGB_565
                        )
                ).bitmap
            } else {
                null
            }

            dobBinding.logo.setImageDrawable(
                    if (bm != null) BitmapDrawable(bm)
                    else ResourcesCompat.getDrawable(resources, DrawableIds.photoPlaceholder, requireActivity().theme))
            // The add-photo label is shown only while there is no bitmap, and its accessibility
            // text is refreshed afterwards.
            dobBinding.addPhotoLbl.visibility = if (bm == null) View.VISIBLE else View.GONE
            AccessibilityText.updateAccessibility(dobBinding.addPhotoLbl)
        }
    }

    /**
     * Each watcher caps the length first and then stores the trimmed field text, where trim drops
     * every char at or below a space, so " Ann\t" is stored as "Ann".
     */
    protected fun bindTextWatchers() {
        val nameWatcher = object : TextChangeWatcher() {
            override fun afterTextChanged(e: Editable) {
                // The replace in enforceMaxLength runs this watcher again, and the value is read
                // from the field afterwards, so the stored name is the cut one.
                enforceMaxLength(e)
                with(dependentData) {
                    if (this != null) {
                        providerFilter?.let { f ->
                            f.firstName = dobBinding.firstInputLayout.editText?.text.toString().trim { it <= ' ' }
                        }
                    }
                }
            }
        }
        val lastNameWatcher = object : TextChangeWatcher() {
            override fun afterTextChanged(e: Editable) {
                enforceMaxLength(e)
                with(dependentData) {
                    if (this != null) {
                        providerFilter?.let { f ->
                            f.lastName = dobBinding.secondInputLayout.editText?.text.toString().trim { it <= ' ' }
                        }
                    }
                }
            }
        }
        dobBinding.firstInputLayout.editText?.addTextChangedListener(nameWatcher)
        dobBinding.secondInputLayout.editText?.addTextChangedListener(lastNameWatcher)
    }

    // Cuts the text back to the configured maximum and tells the user.
    private fun enforceMaxLength(editable: Editable) {
        // With a maximum of 30 and 32 characters pasted, a dialog shows and the text is replaced
        // by its first 30 chars; the nested callback then sees exactly 30, so no second dialog
        // appears.
        val maxLength = resources.getInteger(IntegerRes.maxNameLength)
        if (editable.length > maxLength) {
            dialogCreator.showOkDialog(requireContext(),
                    getString(StringIds.nameTooLongTitle), String.format(getString(StringIds.nameTooLongMessage), maxLength), null, null)
            editable.replace(0, editable.length, editable.subSequence(0, maxLength))
        }
    }

    /**
     * The saved relationship text is written into the dropdown only when it is non-empty.
     * filter(null) resets the adapter filter after setText, and the content description becomes
     * the hint plus ", Spouse" when the field holds Spouse.
     */
    protected fun updateContentDescription() {
        if (!TextUtils.isEmpty(dependentData?.providerFilter?.relationshipDisplayText)) {
            dobBinding.dropdownLayout.visibility = View.VISIBLE
            dobBinding.dropdownLayout.editText?.setText(dependentData?.providerFilter?.relationshipDisplayText)
        }

        adapter?.filter?.filter(null)
        dobBinding.dropdownLayout.contentDescription = AccessibilityText.describe(getString(StringIds.relationshipHint) + (if (TextUtils.isEmpty(dobBinding.dropdownLayout.editText?.text)) "" else ", ${dobBinding.dropdownLayout.editText?.text}"))
    }

    //region Showables
    protected fun showDeleteDialog() {
        // The message joins first and last name with one space. Both buttons go through
        // onConfirmDialogClick, so the cancel button leads to presenter.onRetry.
        dialogCreator.showDialog(
                requireContext(),
                String.format(getString(StringIds.deleteDependentTitle), dependentName),
                String.format(getString(StringIds.deleteDependentMessage), dependentData!!.providerFilter?.firstName + " " + dependentData!!.providerFilter?.lastName),
                getString(StringIds.deleteDependentCancel),
                String.format(getString(StringIds.deleteDependentConfirm), dependentName)) { _, which ->
            onConfirmDialogClick(which)
        }
    }

    /**
     * Title and message come from dependentData.settings and are null when the state or its
     * settings are missing; the icon is the platform alert icon attribute.
     */
    protected fun showErrorDialog() {
        dialogCreator.showCustomDialog(requireContext(),
                dependentData?.settings?.title, dependentData?.settings?.message, getString(StringIds.errorDialogButton),
                null, null, android.R.attr.alertDialogIcon, false)
    }

    /**
     * The title uses dependentName as given, while the message lower-cases it with Locale.US.
     */
    protected fun showConfirmationDialog() {
        dialogCreator.showDialog(
                requireContext(),
                String.format(getString(StringIds.confirmTitle), dependentName),
                String.format(getString(StringIds.confirmMessage), dependentName.lowercase(Locale.US)),
                getString(StringIds.confirmCancel), getString(StringIds.confirmAccept)) { _, which ->
            onConfirmDialogClick(which)
        }
    }
//endregion
}
