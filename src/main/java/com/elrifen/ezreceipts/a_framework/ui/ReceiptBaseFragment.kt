package com.elrifen.ezreceipts.a_framework.ui

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.viewbinding.ViewBinding
import com.elrifen.b_adapter.presenter.BasePresenter2
import com.elrifen.ezreceipts.a_framework.ui.dialog.DialogCreator
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout
import mvp.base.BaseState
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Base of the screens that collect receipts (HmrGetSignatureOrReceiptFragment): the screen's
 * layout/state hooks joined to BaseFragment's, and the receipt sources (camera photo, existing
 * photo, PDF). A receipt is saved as a file in the app's receipts folder; its path (null when it
 * could not be saved) goes to the caller's callback.
 */
abstract class ReceiptBaseFragment : BaseFragment<ViewBinding>() {

    abstract fun getLayoutId(): Int
    abstract fun injectDependencies()
    abstract fun getStateSource(): BasePresenter2?
    abstract fun getScreenTitle(): String
    abstract fun onDataCleared()

    open fun initState(savedInstanceState: Bundle?) {}
    open fun bindViews(v: View) {}
    open fun configView(view: View) {}

    override fun getLayoutResId(): Int = getLayoutId()
    override fun getScreenName(): String = getScreenTitle()
    override fun onRestoreState(savedInstanceState: Bundle?) = initState(savedInstanceState)
    override fun initViews(view: View) {
        bindViews(view)
        configView(view)
    }
    override fun initData() = injectDependencies()
    override fun getViewState(): BaseState? = getStateSource()

    fun headerLayout(): HeaderLinearLayout = getHeaderLayout()
    fun dialogCreator(): DialogCreator = getDialogCreator()
    fun navigateTo(actionId: Int) = getNavController().navigate(actionId)

    private var onSaved: ((String?) -> Unit)? = null

    private val photoTaker = registerForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap: Bitmap? ->
        if (bitmap != null) deliver(save("jpg") { out -> bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out) })
    }

    private val contentPicker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        if (uri != null) {
            val pdf = requireContext().contentResolver.getType(uri) == PDF
            deliver(save(if (pdf) "pdf" else "jpg") { out ->
                requireContext().contentResolver.openInputStream(uri)!!.use { it.copyTo(out) }
            })
        }
    }

    fun takePhoto(onSaved: (String?) -> Unit) {
        this.onSaved = onSaved
        photoTaker.launch(null)
    }

    fun pickPhoto(onSaved: (String?) -> Unit) {
        this.onSaved = onSaved
        contentPicker.launch("image/*")
    }

    fun pickPdf(onSaved: (String?) -> Unit) {
        this.onSaved = onSaved
        contentPicker.launch(PDF)
    }

    // A cancelled source (no photo, no file) leaves the callback uncalled.
    private fun deliver(path: String?) {
        onSaved?.invoke(path)
        onSaved = null
    }

    private fun save(extension: String, write: (FileOutputStream) -> Unit): String? {
        return try {
            val dir = File(requireContext().filesDir, "receipts")
            dir.mkdirs()
            val file = File(dir, "receipt_" + System.currentTimeMillis() + "." + extension)
            FileOutputStream(file).use(write)
            file.absolutePath
        } catch (e: IOException) {
            null
        }
    }

    companion object {
        private const val PDF = "application/pdf"
    }
}
