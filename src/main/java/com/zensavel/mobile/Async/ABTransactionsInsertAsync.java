package com.zensavel.mobile.Async;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.orm.SugarRecord;
import com.zensavel.mobile.datamodel.ABTrip;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Replaces the transactions (trips) stored on the device with the given ones, off the main thread.
 * Each argument is one trip as JSON; with none, the stored trips are only cleared (sign-out).
 */
public class ABTransactionsInsertAsync {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public void execute(String... trips) {
        String[] values = trips == null ? new String[0] : trips.clone();
        EXECUTOR.execute(() -> replaceTrips(values));
    }

    private static void replaceTrips(String[] values) {
        List<ABTrip> parsed = new ArrayList<>();
        Gson gson = new Gson();
        for (String value : values) {
            try {
                ABTrip trip = gson.fromJson(value, ABTrip.class);
                if (trip != null) {
                    parsed.add(trip);
                }
            } catch (JsonParseException e) {
                Log.w("ABTransactionsInsert", "skipped a trip that is not valid JSON", e);
            }
        }
        try {
            SugarRecord.deleteAll(ABTrip.class);
            if (!parsed.isEmpty()) {
                SugarRecord.saveInTx(parsed);
            }
        } catch (RuntimeException e) {
            Log.e("ABTransactionsInsert", "could not store the trips", e);
        }
    }
}
