package base

/**
 * The number entry dialog of a pay-my-provider item (HcPmpEnterNumberDialogFragment): the submit
 * flow's dialog base with a view binding.
 */
typealias HcPmpNumberDialogFragmentApi<VB> = BaseDialogFragment<VB>
