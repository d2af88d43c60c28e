package base

import android.view.View
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBinding
import app.claim.model.PlanSelection
import app.survey.ChoiceDialog
import app.ui.adapters.OptionDialogAdapter
import com.elrifen.ezreceipts.R
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.a_framework.ui.HeaderBackFragment
import mvp.base.ProviderSettingsState

/**
 * Base of a screen that shows a dependent's photo (AddDependentFragment): its layout, its binding
 * (dobBinding) and the photo menu, whose choices open the dependent picture editor
 * (editDependentImageFragment; arguments as logged_in_graph.xml names them).
 */
abstract class BaseImageFragment<VB : ViewBinding> : HeaderBackFragment<VB>() {

    abstract fun getLayoutId(): Int

    override fun getLayoutResId(): Int = getLayoutId()

    protected val dobBinding: VB get() = requireBinding()

    protected fun showKeyboardFor(view: View) = showKeyboard(view)

    /**
     * The photo menu of the dependent: take a photo (editor method 0), choose one (1), and the
     * screen's own options; "view photo" opens the editor on the stored picture and its crop.
     */
    protected fun openPhoto(dependentId: Long) {
        val photo = (viewState as? ProviderSettingsState)?.profile ?: PlanSelection(null, false, null)
        val items = ArrayList<OptionDialogAdapter.Option>()
        populateItems(items, photo)
        lateinit var dialog: ChoiceDialog
        dialog = ChoiceDialog(requireContext(), items) { _, _, pos, _ ->
            dialog.dismiss()
            val method = when (items[pos].text) {
                getString(R.string.take_photo) -> 0
                getString(R.string.choose_photo) -> 1
                getString(StringIds.viewPhotoOption) -> -1
                else -> null
            }
            if (method != null) {
                navController.navigate(R.id.editDependentImageFragment, bundleOf(
                    "dataImportMethod" to method, "editDependentId" to dependentId,
                    "editPhotofilePath" to photo.title, "imageSubset" to photo.plan?.get()))
            }
        }
        dialog.show()
    }

    open fun populateItems(items: MutableList<OptionDialogAdapter.Option>, dpImageInfo: PlanSelection) {
        items.add(OptionDialogAdapter.Option(getString(R.string.take_photo)))
        items.add(OptionDialogAdapter.Option(getString(R.string.choose_photo)))
    }
}
