/*
 * Shows an FAQ screen whose data arrives as a serialized ABAssuredFAQ extra: headings shown as
 * wrapping chips, and FAQ entries filtered by a heading id. onCreate sets up the toolbar, binds
 * views and reads the extra, in that order. It then applies the first heading's filter, which
 * marks that heading selected, builds the FAQ list and creates the chip list. Tapping a chip comes
 * back through HireBusListener2.onItemClicked, which reapplies the filter. Selection state lives
 * in the heading objects' selected flags, which the chip adapter shares by holding the same list.
 * Without the extra or any headings, neither list is populated.
 */
package com.zensavel.mobile.fragments;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavel.mobile.adapter.FaqChipAdapter;
import com.zensavel.mobile.adapter.FaqContentAdapter;
import com.zensavel.mobile.datamodel.ABAssuredFAQ;
import com.zensavel.mobile.datamodel.ABAssuredFaqHeading;
import com.zensavel.mobile.datamodel.ABAssuredFaqsContent;
import com.zensavel.mobile.hireBus.HireBusListener2;
import com.zensavel.mobile.utils.ABKUtil;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;

public class ABAssuredFAQActivity extends AppCompatActivity implements HireBusListener2 {

    RecyclerView faqRecyclerView;
    RecyclerView chipsRecyclerView;


    FaqContentAdapter faqAdapter;
    FaqChipAdapter chipsAdapter;

    /**
     * The clicked position becomes the filter id as a string, so tapping position 2 selects the
     * heading whose filter id is "2" and shows the FAQs for that id. The Action argument is not
     * used.
     */
    @Override
    public void onItemClicked(View view , int position , String Action){

        String element = Integer.toString(position);

        applyFilter(element);
    }
    /**
     * headings and allFaqs come from the intent extra. filteredFaqs first points at allFaqs and is
     * replaced on each filter.
     */
    ArrayList<ABAssuredFaqHeading> headings;
    ArrayList<ABAssuredFaqsContent> allFaqs;
    ArrayList<ABAssuredFaqsContent> filteredFaqs;


    /**
     * In FlexboxLayoutManager, direction 0 is row and justify 0 is flex-start, so chips flow left
     * to right and wrap. The adapter is given the headings list itself, so flags set by
     * selectHeading are visible to it.
     */
    private void setupChipsRecycler() {
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexDirection(0);
        layoutManager.setJustifyContent(0);
        chipsRecyclerView.setLayoutManager(layoutManager);
        chipsAdapter = new FaqChipAdapter(this , headings);
        chipsAdapter.setListener(this);
        chipsRecyclerView.setAdapter(chipsAdapter);

    }

    /**
     * Returns silently when headings or allFaqs is null or empty. Otherwise it builds a fresh
     * adapter on every call. The local variable shadows the field but looks up the same view id.
     */
    private void setupFaqRecycler(ArrayList<ABAssuredFaqsContent> selectedFaqs) {
        if (headings == null || headings.isEmpty()){
            return;
        }

        if (allFaqs == null || allFaqs.isEmpty()){
            return;
        }
        RecyclerView faqRecyclerView = findViewById(R.id.assured_faq_recycler_view);
        faqRecyclerView.setLayoutManager(new LinearLayoutManager(this , LinearLayoutManager.VERTICAL , false));
        faqAdapter = new FaqContentAdapter(this , selectedFaqs);
        faqRecyclerView.setAdapter(faqAdapter);
        faqAdapter.notifyDataSetChanged();
    }

    /**
     * The first heading is the default. selectHeading runs before setupChipsRecycler so the chips
     * are first drawn with that heading already selected. With null or empty headings, nothing is
     * set up.
     */
    private void applyDefaultFilter() {
        if (headings != null && headings.size() > 0) {
            filteredFaqs = new ArrayList<>();
            filteredFaqs = ABKUtil.filterFaqsById(headings.get(0).getFilterId(), allFaqs);
            selectHeading(headings.get(0).getFilterId());
            setupFaqRecycler(filteredFaqs);
            setupChipsRecycler();
        }
    }

    /**
     * Marks the heading for the new id, then rebuilds the FAQ list from allFaqs filtered by that
     * id.
     */
    private void applyFilter(String newFilter) {
        selectHeading(newFilter);
        filteredFaqs = new ArrayList<>();
        filteredFaqs = ABKUtil.filterFaqsById(newFilter, allFaqs);
        setupFaqRecycler(filteredFaqs);

    }

    private void bindViews() {
        faqRecyclerView = findViewById(R.id.assured_faq_recycler_view);
        chipsRecyclerView = findViewById(R.id.assured_faq_chips_recycler_view);
    }
    ABAssuredFAQ faq;
    /**
     * When the "abAssuredFAQ" extra is absent, headings and allFaqs stay null, which makes
     * applyDefaultFilter and setupFaqRecycler do nothing.
     */
    private void readIntentExtras() {
        Bundle args = getIntent().getExtras();
        if (args != null && args.getSerializable("abAssuredFAQ") != null) {
            faq = (ABAssuredFAQ) args.getSerializable("abAssuredFAQ");
            if (faq != null) {
                headings = faq.getFaqsHeadings();
                allFaqs = faq.getFaqsList();
                filteredFaqs = allFaqs;
            }
        }
    }

    /**
     * Every heading whose id equals filterID, ignoring case, is selected and all others are
     * cleared. A heading with a null id is never selected. headings must be non-null here.
     */
    private void selectHeading(String filterID) {
        for (int i = 0; i < headings.size(); i++) {
            headings.get(i).setSelected(headings.get(i).getFilterId() != null && headings.get(i).getFilterId().equalsIgnoreCase(filterID));
        }
    }

    /**
     * The title is set outside the null check on getSupportActionBar().
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        invalidateOptionsMenu();
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);

        }
        getSupportActionBar().setTitle(AppPreferences.getInstance().getRegularSpannable(getString(R.string.assured_faqs)));
    }

    /**
     * finish() runs after the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abassured_faqactivity);

        setupToolbar();

        bindViews();

        readIntentExtras();

        applyDefaultFilter();

        onSetupComplete();
    }
    private void onSetupComplete() {
    }
    /**
     * The up arrow triggers the default back handling, then falls through to the superclass
     * handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                break;
        }


        return super.onOptionsItemSelected(item);
    }
}
