package f6

/** A screen's view binding (obfuscated name of androidx's ViewBinding, as BaseFragment's bound). */
typealias Binding = androidx.viewbinding.ViewBinding
