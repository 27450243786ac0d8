/*
 * Robolectric tests that start the web-page screens as their callers do and check what they load
 * or show. Each of the terms, FAQ, about, assured-FAQ and referral-terms screens is covered. The
 * terms screen loads its own TERMS_URL without extras and the given URL with the "termsURL" and
 * "isFromAssured" extras; the checks read each WebView shadow's last loaded URL. The assured-FAQ
 * test builds its data with Gson and checks how many questions each heading chip shows. The
 * referral test fetches the Prime features from a StubServer and passes one heading, whose content
 * the screen loads as HTML.
 */
package com.zensavel.mobile.other

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.app.abhibus.R
import com.google.gson.Gson
import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABAssuredFAQ
import com.zensavel.mobile.fragments.ABAboutFragment
import com.zensavel.mobile.fragments.ABAssuredFAQActivity
import com.zensavel.mobile.fragments.ABFaqFragment
import com.zensavel.mobile.fragments.ABReferelInfoActivity
import com.zensavel.mobile.fragments.ABTermsFragment
import com.zensavel.mobile.prime.datamodel.ABPrimeFeaturesRespnse
import com.zensavel.stubs.server.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J39 (about, terms, FAQ, assured FAQs) and J25's referral terms page, started as their callers start them. */
@RunWith(RobolectricTestRunner::class)
class WebPagesTest {
    /**
     * Application context used to build the explicit intents below.
     */
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    @Test
    fun menuPagesOpenTheirPages() {
        // Without extras the terms screen loads TERMS_URL; lastLoadedUrl is the last URL given to
        // loadUrl on that WebView.
        val terms = Robolectric.buildActivity(ABTermsFragment::class.java).setup().get()
        assertEquals(ABTermsFragment.TERMS_URL, shadowOf(terms.webView).lastLoadedUrl)
        // The "termsURL" extra, together with "isFromAssured", makes the screen load that address
        // instead of TERMS_URL.
        val assuredTerms = Robolectric.buildActivity(ABTermsFragment::class.java, Intent(context, ABTermsFragment::class.java)
            .putExtra("termsURL", "https://www.busapp.example/assured").putExtra("isFromAssured", true)).setup().get()
        assertEquals("https://www.busapp.example/assured", shadowOf(assuredTerms.webView).lastLoadedUrl)
        val faq = Robolectric.buildActivity(ABFaqFragment::class.java).setup().get()
        assertEquals(ABFaqFragment.FAQ_URL, shadowOf(faq.webView).lastLoadedUrl)
        val about = Robolectric.buildActivity(ABAboutFragment::class.java).setup().get()
        assertEquals(about.getString(R.string.nav_item_aboutus), about.supportActionBar!!.title.toString()) // its binding found
        assertTrue(about.dataBinding.headingText.isShown && about.dataBinding.descriptionText.text.isNotEmpty())
        assertEquals("Version 7.6.0", about.dataBinding.versionText.text.toString()) // the manifest's versionName
    }

    @Test
    fun assuredFaqChipsFilterTheQuestions() {
        // Three questions under two headings: filter "0" holds Q1 and filter "1" holds Q2 and Q3,
        // and the counts asserted below follow from this split.
        val faq = Gson().fromJson("{\"faqsHeadings\":[{\"filterId\":\"0\",\"title\":\"Refunds\"},{\"filterId\":\"1\",\"title\":\"Travel\"}]," +
            "\"faqsList\":[{\"filterId\":\"0\",\"question\":\"Q1\",\"answer\":\"A1\"},{\"filterId\":\"1\",\"question\":\"Q2\",\"answer\":\"A2\"}," +
            "{\"filterId\":\"1\",\"question\":\"Q3\",\"answer\":\"A3\"}]}", ABAssuredFAQ::class.java)
        // The FAQ object travels as the Serializable extra "abAssuredFAQ", the key the activity
        // reads it from.
        val intent = Intent(context, ABAssuredFAQActivity::class.java).putExtras(Bundle().apply { putSerializable("abAssuredFAQ", faq) })
        val activity = Robolectric.buildActivity(ABAssuredFAQActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.assured_faq_recycler_view)!!
        // At start only the first heading's filter "0" applies, so one question (Q1) is listed.
        assertEquals(1, list.adapter!!.itemCount)
        // Picking position 1, the "Travel" heading with filter "1", must leave Q2 and Q3, which
        // gives a count of 2.
        activity.onItemClicked(list, 1, "")
        assertEquals(2, activity.findViewById<RecyclerView>(R.id.assured_faq_recycler_view)!!.adapter!!.itemCount)
    }

    @Test
    fun referralTermsShowTheHeadingTheServerSent() {
        // Only this test needs the stub, so it is started here and stopped, with the property
        // cleared, in finally even when an assertion fails.
        val server = StubServer.start(0)
        try {
            System.setProperty(ApiCallbacks.BASE_URL_PROPERTY, "http://127.0.0.1:${server.port()}/")
            // Set by the callback on the main thread; the loop below idles the main looper until
            // it is set or 10 s pass.
            var features: ABPrimeFeaturesRespnse? = null
            ApiCallbacks.getInstance().getPrimeFeatures(object : ApiCallbacks.PrimeFeaturesListener {
                override fun onSuccess(response: ABPrimeFeaturesRespnse) { features = response }
                override fun onFailure(message: String) {}
            })
            val end = System.currentTimeMillis() + 10_000
            while (features == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            // features!! throws if the call failed or timed out, since onFailure leaves it null.
            val heading = features!!.headings[0]
            // The heading is nested in a Bundle under "referel" with the key "referTerms", the
            // layout of extras the activity reads.
            val intent = Intent(context, ABReferelInfoActivity::class.java)
                .putExtra("referel", Bundle().apply { putSerializable("referTerms", heading) })
            val activity = Robolectric.buildActivity(ABReferelInfoActivity::class.java, intent).setup().get()
            assertEquals("T&C", activity.supportActionBar!!.title.toString())
            // The heading's content is loaded as HTML data with loadDataWithBaseURL and not by
            // URL, so the data of that call is compared.
            assertEquals(heading.content, shadowOf(activity.webView).lastLoadDataWithBaseURL.data)
        } finally {
            server.stop()
            System.clearProperty(ApiCallbacks.BASE_URL_PROPERTY)
        }
    }
}
