/*
 * Inflates the AbhiCash showcase layout, records a screen view and an "abhicash_page_viewed" event
 * through AppPreferences, and wires the screen's buttons. If preferences already hold a user, it
 * asks the hosting ABMainActivity to switch to tab 3, then carries on building the view anyway.
 * The main card opens a bottom-sheet login. The register button is hidden but still wired to start
 * ABRegisterFragment for a result. session is only assigned inside onCreateView, so
 * loadCurrentUser and both click handlers depend on that method having run first.
 */
package com.zensavel.mobile.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.zensavel.mobile.ABMainActivity;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;

import java.util.HashMap;

/**
 * Fragment showing the AbhiCash showcase screen with login and register actions.
 */
public class ABAbhicashShowCaseFragment extends Fragment{
    private AppPreferences session;
    private User currentUser;
    /**
     * Checks for a stored user through session but stores the user read from
     * AppPreferences.getInstance(). It must run after session is assigned in onCreateView, or the
     * null check throws NullPointerException.
     */
    private void loadCurrentUser() {
        if(session.getUser() != null) {
            // Fetch user logged in pref
            this.currentUser = AppPreferences.getInstance().getUser();
        }
    }

    /**
     * getParentFragmentManager throws IllegalStateException when the fragment is not attached. Any
     * exception from building or showing the sheet is printed rather than crashing the tap.
     */
    private void openLoginSheet(View view) {
        try {
            ABBottomSheetLoginFragment sheetonlyLogin = new ABBottomSheetLoginFragment();
            sheetonlyLogin.show(getParentFragmentManager(), "Login");
        }catch (Exception exception){
            exception.printStackTrace();
        }
    }
    /**
     * Starts ABRegisterFragment through an Intent, with Origin set to "Abhicash" and request code
     * 1002.
     */
    private void openRegister(View view) {
        Intent intent = new Intent(getActivity() , ABRegisterFragment.class);
        intent.putExtra("Origin","Abhicash");
        startActivityForResult(intent  , 1002);
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=  inflater.inflate(R.layout.abhi_cash_showcase,container,false);
        session = AppPreferences.getInstance();
        ABCustomTextView toolbarTitleTextView = view.findViewById(R.id.toolbarTitleTextView);
        loadCurrentUser();
        // The cast assumes the host activity is ABMainActivity. A logged-in user is sent to tab 3,
        // but the rest of the setup below still runs.
        if (currentUser != null) {
            ABMainActivity mainactivity = (ABMainActivity) getActivity();
            mainactivity.selectTab(3);
        }
        session.trackScreenName("Abhicash Transactions");
        HashMap<String, Object> options = new HashMap<>();
        options.put("page_viewed", Boolean.valueOf(true));
        session.trackEventWithUser("abhicash_page_viewed", options);
        CardView searchButton = view.findViewById(R.id.searchButton);
        ABCustomTextView mainButtonTextView = view.findViewById(R.id.mainButtonTextView);
        Button registerBUtton = view.findViewById(R.id.registerButton);
        mainButtonTextView.setText(getResources().getString(R.string.paypal_landing_page_type_login));
        registerBUtton.setTypeface(session.getRegularTypeface());
        // Hidden from the start, so login is the only action a user can reach, even though the
        // listener below is still attached.
        registerBUtton.setVisibility(View.GONE);
        toolbarTitleTextView.setText(session.getRegularSpannable(getString(R.string.abhicash)));
        searchButton.setOnClickListener(view1 -> openLoginSheet(view1));
        registerBUtton.setOnClickListener(view1 -> openRegister(view1));
        return view;
    }

}
