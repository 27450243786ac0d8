/*
 * Holds the LiveData fields that a trip-cancellation bottom sheet binds to, plus data-binding
 * adapters that load images with Picasso and Lottie animations from URLs. bindRefundTerms fills
 * every field in one call from refund terms info and from strings the caller supplies. It uses
 * postValue, so it can run on any thread, and observers see the new values once the main thread
 * handles them. The Lottie adapter loads asynchronously: on success the view is shown and loops
 * the animation, and on failure the error is logged and the view hidden.
 */
package com.zensavel.mobile.viewmodels

import android.animation.ValueAnimator
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zensavel.mobile.datamodel.ABCancellationResponse
import com.zensavel.mobile.datamodel.ABRefundTermsInfo
import com.zensavel.mobile.utils.AppPreferences
import com.airbnb.lottie.FontAssetDelegate
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.squareup.picasso.Picasso

class TripCancelBottomSheetViewModel : ViewModel() {

    companion object BindingAdapters {

        /**
         * With requireAll = false either attribute may be bound alone. Without a placeholder no
         * placeholder or error image is set, and imageUrl is passed to Picasso as is, even when
         * null.
         */
        @BindingAdapter(value = ["imageUrl", "placeholderUrl"], requireAll = false)
        @JvmStatic
        fun bindImageUrl(imageView: ImageView, imageUrl: String?, placeholder: Drawable?) {
            val imageLoader = Picasso.get().load(imageUrl)
            if (null != placeholder) {
                imageLoader.placeholder(placeholder)
                imageLoader.error(placeholder)
            }
            // fit() scales the image to the ImageView's size, so the request waits until the view
            // has been measured.
            imageLoader.fit()
            imageLoader.into(imageView)
        }

        @BindingAdapter("loadUrl")
        @JvmStatic
        fun bindLottieUrl(imageView: LottieAnimationView, url: String?) {
            try {
                url?.let {
                    LottieCompositionFactory
                        .fromUrl(imageView.context, it)
                        .addListener { applyComposition(imageView, it) }
                        .addFailureListener { showLoadError(imageView, it) }

                    // The delegate is attached right after the load starts and before the
                    // composition arrives. Every text layer in the animation is then drawn with
                    // the bundled bold font, whatever family it names.
                    imageView.setFontAssetDelegate(BoldFontDelegate(imageView))
                }
            } catch (e: Exception) {
                // Only exceptions thrown while starting the load land here. Failures during
                // loading go to showLoadError instead.
                e.printStackTrace()
            }

        }

        private fun applyComposition(imageView: LottieAnimationView, composition: LottieComposition) {
            imageView.visibility = View.VISIBLE
            imageView.setComposition(composition)
            // INFINITE keeps the animation looping until it is stopped.
            imageView.setRepeatCount(ValueAnimator.INFINITE)
            imageView.playAnimation()
        }

        private fun showLoadError(imageView: LottieAnimationView, throwable: Throwable) {
            AppPreferences.getInstance().logDebugMessage("Lottie Exception", throwable.message)
            // GONE removes the view from layout, so a failed animation takes up no space.
            imageView.visibility = View.GONE
        }

        private class BoldFontDelegate(private val imageView: LottieAnimationView): FontAssetDelegate() {
            /**
             * fontFamily is ignored, and every call creates a new Typeface from the same asset.
             */
            override fun fetchFont(fontFamily: String): Typeface {
                return Typeface.createFromAsset(imageView.context.assets,  "fonts/Abhibus_Font_Bold.ttf")
            }


        }
    }

    val imageUrl = MutableLiveData<String?>(null)
    val lottieUrl = MutableLiveData<String?>(null)
    val titleImagePlaceholder = MutableLiveData<String?>(null)
    /**
     * Starts as an empty string, unlike the other fields, but bindRefundTerms can later post null
     * here.
     */
    val headerTitle = MutableLiveData<String?>("")

    val viewPolicySegment = MutableLiveData<ABCancellationResponse?>(null)

    val partnerPoliciesText = MutableLiveData<String?>(null)
    val tentativeAmountText = MutableLiveData<String?>(null)
    val seatNumbersText = MutableLiveData<String?>(null)
    val refundAmountText = MutableLiveData<String?>(null)
    val refundTermsText = MutableLiveData<String?>(null)
    val expiryMessage = MutableLiveData<String?>(null)
    val footerText = MutableLiveData<String?>(null)

    /**
     * The private setter lets outside code post values without swapping out the LiveData instance
     * that layouts observe.
     */
    var secondaryButtonTitle = MutableLiveData<String?>(null)
        private set
    var primaryButtonTitle = MutableLiveData<String?>(null)
        private set

    val lottieVisible = MutableLiveData<Boolean>(false)

    /**
     * Posts every field in one pass. Values taken from aBRefundTermsInfoData turn empty strings
     * into null, so a layout only has to check for null. A null aBRefundTermsInfoData nulls all of
     * those fields. The caller-supplied strings and the policy segment are posted unchanged,
     * including empty strings.
     */
    fun bindRefundTerms(
        aBRefundTermsInfoData: ABRefundTermsInfo?,
        seatNumbersTextValue: String?,
        refundAmountTextValue: String?,
        secondaryButtonTitleValue: String?,
        primaryButtonTitleValue: String?,
        viewPolicySegmentValue: ABCancellationResponse?,
        titleImagePlaceholderValue: String?
    ) {
        this.imageUrl.postValue(aBRefundTermsInfoData?.imageUrl?.takeIf { it.isNotEmpty() })
        // Follows the same rule as lottieUrl below. For example, "" gives false here and null for
        // lottieUrl, while "x.json" gives true and "x.json".
        this.lottieVisible.postValue(!aBRefundTermsInfoData?.lottieUrl.isNullOrEmpty())
        this.lottieUrl.postValue(aBRefundTermsInfoData?.lottieUrl?.takeIf { it.isNotEmpty() })
        this.headerTitle.postValue(aBRefundTermsInfoData?.headerTitle?.takeIf { it.isNotEmpty() })
        this.tentativeAmountText.postValue(aBRefundTermsInfoData?.tentativeAmtTxt?.takeIf { it.isNotEmpty() })
        this.partnerPoliciesText.postValue(aBRefundTermsInfoData?.partnerPoliciesTxt?.takeIf { it.isNotEmpty() })
        this.expiryMessage.postValue(aBRefundTermsInfoData?.expiryMsg?.takeIf { it.isNotEmpty() })
        this.refundTermsText.postValue(aBRefundTermsInfoData?.refundTermsTxt?.takeIf { it.isNotEmpty() })
        this.viewPolicySegment.postValue(viewPolicySegmentValue)
        this.titleImagePlaceholder.postValue(titleImagePlaceholderValue)
        this.seatNumbersText.postValue(seatNumbersTextValue)
        this.refundAmountText.postValue(refundAmountTextValue)
        this.secondaryButtonTitle.postValue(secondaryButtonTitleValue)
        this.primaryButtonTitle.postValue(primaryButtonTitleValue)
    }
}
