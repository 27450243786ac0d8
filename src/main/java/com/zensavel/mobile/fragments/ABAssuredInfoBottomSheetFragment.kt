/*
 * Shows the assured benefit details in a bottom sheet. onViewCreated looks up the views and wires
 * the close and FAQ taps, then binds the response image and the terms tap. Each read of response
 * deserializes it from the arguments, so the click handlers see the value the sheet was built
 * with. The image is loaded through Picasso into a BitmapLoadCallback kept in a field.
 */
package com.zensavel.mobile.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import com.zensavel.mobile.datamodel.ABAssuredDetailsResponse
import com.zensavel.mobile.datamodel.ABAssuredFAQ
import com.app.abhibus.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.squareup.picasso.Picasso

/**
 * Bottom sheet for the assured details. The response is kept in the arguments, so that a sheet
 * rebuilt after a rotation or process death shows it again. With a null response nothing is
 * loaded, and the terms and FAQ taps do nothing.
 */
class ABAssuredInfoBottomSheetFragment() : BottomSheetDialogFragment() {
    /**
     * Callers use this constructor. The no-arg primary lets the fragment be recreated, and the
     * response travels only through the arguments bundle.
     */
    constructor(response: ABAssuredDetailsResponse?) : this() {
        arguments = bundleOf("response" to response)
    }

    /**
     * A getter, not a stored value: each access calls getSerializable and casts the result, giving
     * null when the arguments or the key are missing.
     */
    private val response get() = arguments?.getSerializable("response") as ABAssuredDetailsResponse?

    private var termsLayout: LinearLayout? = null
    private var closeButton: ImageView? = null
    private var infoImage: ImageView? = null
    private var faqLayout: LinearLayout? = null
    /**
     * Picasso holds targets weakly, so this field keeps the callback alive until the load ends; a
     * local alone could be collected before the image arrives.
     */
    private var imageTarget: BitmapLoadCallback? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.assured_info_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        // The close and FAQ listeners are set here. The terms listener is attached later in
        // bindContent, and only when there are terms.
        setClickListeners()
        bindContent()
    }

    private fun bindViews(view: View) {
        termsLayout = view.findViewById(R.id.assuredTermsConditionsLayout)
        closeButton = view.findViewById(R.id.closeBtn)
        infoImage = view.findViewById(R.id.assuredInfoImg)
        faqLayout = view.findViewById(R.id.assured_faq_layout)
    }

    private fun setClickListeners() {
        closeButton?.setOnClickListener(this::onCloseClick)
        faqLayout?.setOnClickListener(this::onFaqClick)
    }

    private fun bindContent() {
        response?.let {
            // A null or empty image URL hides the image instead of showing the placeholder.
            infoImage?.visibility =
                if (it.assuredBenifitsImg.isNullOrEmpty()) View.GONE else View.VISIBLE
            it.assuredBenifitsImg?.let { it1 ->
                loadImage(infoImage, it1)
            }

            val tnc = it.tnc
            // A null or empty tnc leaves the terms row without a listener, so tapping it does
            // nothing; when a listener is set, the tap opens the temsUrl value.
            if (tnc != null && !tnc.isEmpty()) {
                termsLayout?.setOnClickListener(this::onTermsClick)
            }
        }
    }

    private fun onCloseClick(view:View) {
        dismiss()
    }

    private fun onTermsClick(view:View) {
        // Nothing starts when temsUrl is null. The URL and an isFromAssured flag go to
        // ABTermsFragment as extras.
        response?.temsUrl?.let { url ->
            val intent = Intent(context, ABTermsFragment::class.java)
            intent.putExtra("termsURL", url)
            intent.putExtra("isFromAssured", true)
            startActivity(intent)
        }
    }

    private fun onFaqClick(view:View) {
        // faqs is passed whole as an ABAssuredFAQ; a null value opens nothing.
        response?.faqs?.let { url ->
            openFaq(url)
        }
    }

    private fun openFaq(faq:ABAssuredFAQ){
        val intent = Intent(context, ABAssuredFAQActivity::class.java)
        val bundle = Bundle()
        // The FAQ goes in as a Serializable under abAssuredFAQ, so the receiving activity has to
        // read the same key.
        bundle.putSerializable("abAssuredFAQ", faq)
        intent.putExtras(bundle)
        startActivity(intent)
    }


    private fun loadImage(imageView: ImageView?, url: String) {
        // Each call replaces the stored target. The placeholder shows until the bitmap arrives,
        // and a failed load hides the image view.
        val target = BitmapLoadCallback(imageView)
        imageTarget = target
        Picasso.get().load(url).placeholder(R.drawable.offer_home_loader).into(target)
    }
}
