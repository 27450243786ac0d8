package com.zensavel.mobile.view.screens

import androidx.fragment.app.Fragment

/**
 * Converts a [Fragment] into a lambda that returns it.
 */
class FragmentProvider(
    private val fragment: Fragment,
) : () -> Fragment {

    /**
     * Returns the same fragment instance on every call and creates nothing.
     */
    override fun invoke(): Fragment = fragment
}
