package binding

/** The view binding of a screen (AddDependentFragment's type parameter): the androidx ViewBinding. */
typealias ScreenBinding = androidx.viewbinding.ViewBinding
