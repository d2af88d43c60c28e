package signature

import com.elrifen.ezreceipts.EzReceiptsApp
import com.elrifen.ezreceipts.R
import com.elrifen.ezreceipts.ui.view.signature.SignaturePath
import dialog.DialogData
import mvp.base.BaseState

/** The signature screen's view, under the name the screen imports. */
typealias AddSignatureView = app.submit.model.AddSignatureView

/**
 * The signature screen's state (AddSignatureFragment, AddSignaturePresenterImpl): whether the user
 * has drawn on the pad, the drawing's strokes (kept over a recreation), the signature's PNG bytes
 * that the save button takes, and the save's outcome.
 */
class SignatureState : BaseState() {
    private var drawn = false
    private var path: SignaturePath? = null

    /** The PNG of the pad when save was tapped. */
    var bytes: ByteArray? = null

    /** The signature kept for the claim; null once it is cleared. */
    var signature: ByteArray? = null

    /** The signature the claim already holds, shown again when the screen is bound. */
    var image: Any? = null

    /** True while the signature is being saved. */
    var confirmed = false

    /** The translated error of a save that failed. */
    var error: DialogData? = null

    /** Something is drawn and its image taken. */
    val isSigned: Boolean get() = drawn && bytes?.isNotEmpty() == true

    fun hasSignature() = drawn

    fun setHasSignature(hasSignature: Boolean) {
        drawn = hasSignature
    }

    fun setSignatureImage(png: ByteArray) {
        bytes = png
        signature = png
    }

    fun signaturePath(): SignaturePath? = path

    fun saveSignaturePath(signaturePath: SignaturePath?) {
        path = signaturePath
    }

    /** What the dialog tells a user who saves with nothing drawn. */
    fun confirmDialog(): String = EzReceiptsApp.getInstance().getString(R.string.signature_required)
}
