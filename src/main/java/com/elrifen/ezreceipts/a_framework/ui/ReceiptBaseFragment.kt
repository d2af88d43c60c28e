package com.elrifen.ezreceipts.a_framework.ui

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.viewbinding.ViewBinding
import app.imagefiles.ImageFiles
import com.elrifen.b_adapter.presenter.BasePresenter2
import com.elrifen.ezreceipts.a_framework.ui.dialog.DialogCreator
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout
import mvp.base.BaseState
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.security.GeneralSecurityException
import crypto.FileEncryptor
import locator.ServiceLocator

/**
 * Base of the screens that collect receipts (HmrGetSignatureOrReceiptFragment): the screen's
 * layout/state hooks joined to BaseFragment's, and the receipt sources (camera photo, existing
 * photo, PDF). A receipt is saved as an encrypted file among the imported images; its path (null
 * when it could not be saved) goes to the caller's callback.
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

    // Kept as the import step keeps receipts (ImportDataRepository): encrypted with the app's file
    // key in the imported images folder, "_enc" added to the name; the claim submit decrypts them.
    private fun save(extension: String, write: (FileOutputStream) -> Unit): String? {
        val dir = ImageFiles.importedDirectory()
        val plain = File(dir, "receipt_" + System.currentTimeMillis() + "." + extension)
        return try {
            FileOutputStream(plain).use(write)
            val stored = File(dir, plain.name + "_enc")
            ServiceLocator.get(FileEncryptor::class.java).encryptFile(plain, stored)
            stored.absolutePath
        } catch (e: IOException) {
            null
        } catch (e: GeneralSecurityException) {
            null
        } finally {
            plain.delete()
        }
    }

    companion object {
        private const val PDF = "application/pdf"
    }
}
