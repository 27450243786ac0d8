package com.zensavel.mobile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.app.abhibus.R

/**
 * One page of the welcome pager: the page's layout with its banner drawn in the welcome_fragment
 * image (a drawable of 0 leaves the page without a banner).
 */
class WelcomeScreenFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        val view = inflater.inflate(args.getInt(ARG_LAYOUT), container, false)
        val drawable = args.getInt(ARG_DRAWABLE)
        if (drawable != 0) view.findViewById<ImageView>(R.id.welcome_fragment)?.setImageResource(drawable)
        return view
    }

    companion object {
        private const val ARG_LAYOUT = "layout"
        private const val ARG_DRAWABLE = "drawable"

        /** The arguments survive the pager's state restore, so a recreated page shows the same. */
        @JvmStatic
        fun newInstance(layout: Int, drawable: Int): WelcomeScreenFragment {
            val fragment = WelcomeScreenFragment()
            fragment.arguments = Bundle().apply {
                putInt(ARG_LAYOUT, layout)
                putInt(ARG_DRAWABLE, drawable)
            }
            return fragment
        }
    }
}
