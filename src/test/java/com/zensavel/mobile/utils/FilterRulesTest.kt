/*
 * Tests search-result filtering, sorting and filter display in SERPFiltersUtil and its helpers
 * against a fixed Gson-parsed response of four services, A to D. Filters live in SERPFiltersUtil's
 * shared state and are set with setFilter, setFilterValues, addFilter or applyQuickFilter.
 * filtered() runs filterServices over the whole response for 2030-01-10 and joins the surviving
 * keys in their order, so "CA" means C then A. clear() empties that state after each test so no
 * filter carries into the next.
 */
package com.zensavel.mobile.utils

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.zensavel.mobile.datamodel.ABAmenities
import com.zensavel.mobile.datamodel.ABSelectedFilterModel
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.ABServiceListResponse
import com.zensavel.mobile.datamodel.FilterModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FilterRulesTest {

    // Four services as the stand-in server sends them: key, operator, bus type, departure, fare, offer, boarding/dropping.
    private val response: ABServiceListResponse = Gson().fromJson(
        """{"serviceDetailsList":[
          ${service("A", "11", "1,4", "06:30", "900", "", "b1", "d1", "4.1", "12")},
          ${service("B", "12", "2,3", "11:15", "450", "", "b2", "d1", "3.2", "30")},
          ${service("C", "11", "1,3", "18:45", "700", "650", "b1", "d2", "4.8", "5")},
          ${service("D", "13", "2,4", "23:30", "1200", "", "b2", "d2", "2.9", "20")}],
          "travelNamesList":[{"filterID":"11","filterName":"Orange Travels"},{"filterID":"12","filterName":"Kaveri"},{"filterID":"13","filterName":"SRS"}],
          "bordingPointList":[{"filterID":"b1","filterName":"Ameerpet"},{"filterID":"b2","filterName":"Kukatpally"},{"filterID":"b3","filterName":"Unused"}],
          "droppingPointList":[{"filterID":"d1","filterName":"Majestic"},{"filterID":"d2","filterName":"Silk Board"}],
          "busTypeList":[{"filterID":"1","filterName":"AC"},{"filterID":"15","filterName":"Offers"},{"filterID":"10","filterName":"Above average"}]}""",
        ABServiceListResponse::class.java
    )

    /**
     * Builds one service's JSON; busTypeMapID is a comma list such as "1,4", an empty offer means
     * no offer price, and every service has the same journey date and exactly one boarding and one
     * dropping point.
     */
    private fun service(key: String, op: String, type: String, start: String, fare: String, offer: String,
                        boarding: String, dropping: String, rating: String, seats: String) =
        """{"serviceKey":"$key","travelerAgentNameMapID":"$op","busTypeMapID":"$type","startTimeTwfFormat":"$start",
           "journeyDate":"2030-01-10","fare":"$fare","offer_price":"$offer","rating":"$rating","availableSeats":"$seats",
           "boardingInfoList":[{"placeId":"$boarding"}],"droppingInfoList":[{"placeId":"$dropping"}]}"""

    private fun keys(list: List<ABServiceDetails>) = list.joinToString("") { it.serviceKey }

    /**
     * Only the first of the pair that filterServices returns, the remaining services, is used
     * here.
     */
    private fun filtered(): String =
        keys(SERPFiltersUtil.filterServices("End Drawer Filter", response, "2030-01-10", ArrayList()).first)

    @After
    fun clear() = SERPFiltersUtil.clearAllFilters()

    @Test
    fun eachCategoryNarrowsTheServicesAndCategoriesCombine() {
        // With nothing selected all four remain in response order.
        assertEquals("ABCD", filtered())
        // Bus type: one value per dimension must match (A/C or non-A/C, seater or sleeper).
        SERPFiltersUtil.setFilterValues("Bus Type", "", arrayListOf("1"))
        // A ("1,4") and C ("1,3") carry type 1.
        assertEquals("AC", filtered())
        SERPFiltersUtil.addFilter("Bus Type", "4")
        // C carries 1 and 3, not 4, so only A has both 1 and 4.
        assertEquals("A", filtered())
        SERPFiltersUtil.setFilterValues("Bus Type", "", arrayListOf("4", "3"))
        // Every service has 3 or 4, so values of one dimension combine as OR and all four pass.
        assertEquals("ABCD", filtered())
        SERPFiltersUtil.setFilter("Bus Type", "15")
        // C is the only service with an offer price (650).
        assertEquals("C", filtered())
        SERPFiltersUtil.setFilter("Bus Type", "")

        // Departure slots: any selected slot.
        SERPFiltersUtil.setFilterValues("Departure Time", "", arrayListOf("isBefore10AMSelected", "isAfter11PMSelected"))
        // A leaves at 06:30, before 10 AM; D at 23:30, after 11 PM.
        assertEquals("AD", filtered())
        SERPFiltersUtil.setFilterValues("Departure Time", "", arrayListOf("isAfter5PMSelected"))
        // C at 18:45 matches; D at 23:30 does not.
        assertEquals("C", filtered())
        SERPFiltersUtil.setFilterValues("Departure Time", "", ArrayList())

        // Price range on the fare paid (C pays its offer price 650), with or without a bucket id.
        SERPFiltersUtil.setFilter("Price", "400.0,700.0")
        // Paid fares are A 900, B 450, C 650 and D 1200, so only B and C fall within 400 to 700.
        assertEquals("BC", filtered())
        SERPFiltersUtil.setFilterValues("Price", "", arrayListOf("400,500-p1", "1000,1500-p3"))
        // The p1 bucket (400 to 500) takes B and the p3 bucket (1000 to 1500) takes D.
        assertEquals("BD", filtered())
        SERPFiltersUtil.setFilter("Price", "")

        // Operator, boarding and dropping points; categories combine with AND.
        SERPFiltersUtil.setFilter("Bus Partner", "11")
        assertEquals("AC", filtered())
        SERPFiltersUtil.setFilter("Dropping Point", "d2")
        // A drops at d1, leaving C.
        assertEquals("C", filtered())
        SERPFiltersUtil.setFilter("Boarding Point", "b2")
        // C boards at b1, so no service meets all three.
        assertEquals("", filtered())

        // Fare bands against the average fare (800 here): above 880.
        SERPFiltersUtil.clearAllFilters()
        SERPFiltersUtil.applyQuickFilter("10", MutableLiveData(arrayListOf()))
        // Paid fares 900 + 450 + 650 + 1200 = 3200 average 800, and 880 is 10% above it; A (900)
        // and D (1200) qualify.
        assertEquals("AD", filtered())
    }

    @Test
    fun comparatorsAndSortOrderByFareAndScore() {
        val services = ArrayList(response.serviceDetailsList)
        // Ascending by fare: B 450, C, A 900, D 1200; true reverses it.
        assertEquals("BCAD", keys(services.sortedWith(FareComparator(false))))
        assertEquals("DACB", keys(services.sortedWith(FareComparator(true))))
        services[0].localScore = "0.4"
        services[1].localScore = "0.9"
        services[2].localScore = null
        services[3].localScore = "0.7"
        // Highest score first (B 0.9, D 0.7, A 0.4), with C, which has no score, last.
        assertEquals("BDAC", keys(services.sortedWith(ScoreComparator())))

        SERPFiltersUtil.setFilter("Sort By", "SORT_PRICE_HTL")
        assertEquals("DACB", filtered())
        SERPFiltersUtil.setFilter("Sort By", "SORT_POPULARITY_RATING")
        // Ratings C 4.8, A 4.1, B 3.2, D 2.9, highest first.
        assertEquals("CABD", filtered())
        SERPFiltersUtil.setFilter("Sort By", "SORT_SEAT_HTL")
        // Available seats B 30, D 20, A 12, C 5, most first.
        assertEquals("BDAC", filtered())
    }

    @Test
    fun appliedFiltersAreCountedShownAsChipsAndRemovable() {
        // Gives SERPFiltersUtil the response's lists, which the summary uses to show operator 11
        // as Orange Travels and 13 as SRS.
        SERPFiltersUtil.updateFilterOptions(response)
        SERPFiltersUtil.setFilter("Sort By", "SORT_PRICE_LTH")
        SERPFiltersUtil.setFilterValues("Bus Partner", "", arrayListOf("11", "13"))
        SERPFiltersUtil.setFilter("Price", "400,1000")
        SERPFiltersUtil.setFilter("Departure Time", "isAfter10AMSelected")
        // The sort is not a filter.
        assertEquals(4, SERPFiltersUtil.getAppliedFilterCount())
        // The summary runs sort, departure, price, then operators, not the order the filters were
        // set, and shows 400,1000 as 400 - 1000.
        assertEquals(
            "SORT_PRICE_LTH, 10 AM - 5 PM, 400 - 1000, Orange Travels, SRS",
            SERPFiltersUtil.getFilterSummary()
        )

        // Removing the departure chip refilters: operators 11 or 13 leave A, C and D; 400 to 1000
        // drops D (1200); price low to high puts C (650) before A (900).
        val remaining = SERPFiltersUtil.removeSelectedFilter(
            ABSelectedFilterModel("isAfter10AMSelected", "10 AM - 5 PM", "Departure Time", 0), response, "2030-01-10", null
        )
        assertEquals("CA", keys(remaining))
        // Each operator value counts on its own: price plus 11 and 13 make 3, down from 4 with
        // departure.
        assertEquals(3, SERPFiltersUtil.getAppliedFilterCount())
        assertEquals(3, SERPFiltersUtil.selectedFilters.value!!.count { it.filterType != "Sort By" })

        SERPFiltersUtil.clearAllFilters()
        assertEquals(0, SERPFiltersUtil.getAppliedFilterCount())
        // clearAllFilters empties the chips, the sort included.
        assertTrue(SERPFiltersUtil.selectedFilters.value!!.isEmpty())
    }

    @Test
    fun filterListsOfferOnlyWhatTheServicesHave() {
        SERPFiltersUtil.setFilter("Boarding Point", "b1")
        // Types starting with 2 mark B and D.
        val onlyNonAc = response.serviceDetailsList.filter { it.busTypeMapID.startsWith("2") }
        // Lists are built from B and D only: operators 12 and 13, boarding b2; b3, which no
        // service uses, never appears.
        val pair = buildFilterPair(response, onlyNonAc)!!
        assertEquals(listOf("Bus Partner", "Boarding Point", "Dropping Point"), pair.first.map { it.filterName })
        assertEquals(listOf("12", "13"), pair.first[0].subList.map { it.filterID })
        assertEquals(listOf("b2"), pair.first[1].subList.map { it.filterID })
        assertEquals(listOf(false, false, true), pair.second.map { it.isEnabled })
        // Over all services boarding lists b1 and b2, and b1 is marked selected from the filter
        // set at the start of this test.
        val allBoarding = buildFilterPair(response)!!.first[1].subList
        assertEquals(listOf("b1", "b2"), allBoarding.map { it.filterID })
        assertTrue(allBoarding[0].selected)

        val amenities = Gson().fromJson("""[{"aminity_id":"3"},{"aminity_id":"7"},{"aminity_id":"9"}]""", Array<ABAmenities>::class.java)
        // Each group yields at most one amenity the service has: 9 from the first, none from the
        // second, 3 from the third.
        val shown = matchAmenities(arrayListOf(*amenities), arrayListOf(arrayListOf("1", "9"), arrayListOf("2"), arrayListOf("3", "7")))
        assertEquals(listOf("9", "3"), shown.map { it.aminity_id })
        // The rupee sign, comma and words are dropped, leaving 1450.0; text with no digits gives
        // null.
        assertEquals(1450.0, "₹ 1,450 Onwards".extractPrice()!!, 0.0)
        assertFalse("Onwards".extractPrice() != null)
    }
}
