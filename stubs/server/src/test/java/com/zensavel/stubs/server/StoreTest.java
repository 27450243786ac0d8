package com.zensavel.stubs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** Rules of the stand-in server: search by date, seat holds against bookings, refunds by policy, OTP login. */
public class StoreTest {
    static final class TestClock extends Clock {
        Instant now = LocalDate.of(2030, 3, 10).atTime(22, 0).toInstant(ZoneOffset.UTC);
        @Override public ZoneId getZone() { return ZoneOffset.UTC; }
        @Override public Clock withZone(ZoneId zone) { return this; }
        @Override public Instant instant() { return now; }
        void advance(Duration d) { now = now.plus(d); }
    }

    final TestClock clock = new TestClock();
    final Store store = new Store(clock, new Random(7));

    static JsonObject json(String s) { return JsonParser.parseString(s).getAsJsonObject(); }

    JsonObject block(String key, String seat, String gender) {
        return json("{\"serviceKey\":\"" + key + "\",\"boardingPointId\":\"3001\",\"droppingPointId\":\"7002\",\"mobile\":\"9000000001\","
                + "\"passengers\":[{\"seatNo\":\"" + seat + "\",\"fullname\":\"A B\",\"age\":\"30\",\"gender\":\"" + gender + "\"}]}");
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(Map<String, Object> r, String name) { return (List<Map<String, Object>>) r.get(name); }

    @Test
    public void searchKeepsOnlyBusesNotYetDepartedOnTheDate() {
        Map<String, Object> past = store.search(json("{\"sourceid\":\"3\",\"destinationid\":\"7\",\"jdate\":\"2030-03-09\"}"));
        assertEquals("fail", past.get("status"));
        assertEquals("2", past.get("statusCode"));
        // at 22:00 only the 22:15 bus of today is left; tomorrow all three run
        Map<String, Object> today = store.search(json("{\"sourceid\":\"3\",\"destinationid\":\"7\",\"jdate\":\"2030-03-10\"}"));
        assertEquals(List.of("S102_2030-03-10"), list(today, "serviceDetailsList").stream().map(d -> d.get("serviceKey")).toList());
        assertEquals(3, list(store.search(json("{\"sourceid\":\"3\",\"destinationid\":\"7\",\"jdate\":\"2030-03-11\"}")), "serviceDetailsList").size());
        Map<String, Object> none = store.search(json("{\"sourceid\":\"5\",\"destinationid\":\"13\",\"jdate\":\"2030-03-11\"}"));
        assertEquals("1", none.get("statusCode"));
    }

    @Test
    public void heldSeatIsRefusedUntilTheHoldExpiresButABookedSeatStaysTaken() {
        String key = "S101_2030-03-12";
        assertEquals("Success", store.blockSeats(block(key, "L3", "M"), null).get("status"));
        assertEquals("fail", store.blockSeats(block(key, "L3", "F"), null).get("status"));
        assertEquals("fail", store.blockSeats(block(key, "L1", "M"), null).get("status")); // reserved for women
        String paidOrder = (String) store.blockSeats(block(key, "L4", "F"), null).get("orderId");
        assertTrue(store.markPaid(paidOrder));
        assertEquals("Success", store.getTicket(json("{\"orderId\":\"" + paidOrder + "\"}")).get("status"));
        clock.advance(Duration.ofMinutes(11));
        assertEquals("Success", store.blockSeats(block(key, "L3", "F"), null).get("status"));
        assertEquals("fail", store.blockSeats(block(key, "L4", "M"), null).get("status"));
        Map<?, ?> seats = (Map<?, ?>) store.seatLayout(json("{\"serviceKey\":\"" + key + "\"}")).get("totalSeatList");
        assertTrue(seats.get("lowerDeck_seat_nos").toString().contains("L4,1,2,LB,N,F"));
        // 14 fields in the app's order (res/values/strings.xml seat_*): ..., 12 orientation, 13 fare to charge
        assertEquals(14, ((List<?>) seats.get("lowerDeck_seat_nos")).get(0).toString().split(",").length);
    }

    @Test
    public void aBookedTicketIsSentAgainToTheGivenAddressesAndEachSendIsRecorded() {
        String order = (String) store.blockSeats(block("S101_2030-03-12", "L6", "M"), null).get("orderId");
        assertEquals("fail", store.sendTicket(json("{\"ticket_no\":\"" + order + "\"}")).get("status")); // not booked yet
        store.markPaid(order);
        String pnr = (String) list(store.getTicket(json("{\"orderId\":\"" + order + "\"}")), "ticketList").get(0).get("pnr");
        assertEquals("Success", store.sendTicket(json("{\"ticket_no\":\"" + pnr + "\",\"send_to_email\":\"a@b.example\"}")).get("status"));
        assertEquals("Success", store.sendTicket(json("{\"ticket_no\":\"" + pnr + "\"}")).get("status"));
        assertEquals(List.of(List.of("a@b.example"), List.of("9000000001")), store.sendsOf(order));
    }

    @Test
    public void unpaidHoldIsNotBookedAndExpires() {
        String order = (String) store.blockSeats(block("S101_2030-03-12", "L5", "M"), null).get("orderId");
        assertEquals("Fail-O", store.getTicket(json("{\"orderId\":\"" + order + "\"}")).get("status"));
        clock.advance(Duration.ofMinutes(10));
        assertEquals(false, store.markPaid(order));
    }

    @Test
    public void refundFollowsTheServicePolicyForTheTimeLeft() {
        // S101 (STANDARD: 90% from 48 h, 75% from 24 h, 50% from 6 h) departs 2030-03-13 21:30
        String order = (String) store.blockSeats(block("S101_2030-03-13", "L2", "M"), null).get("orderId");
        store.markPaid(order);
        String ticket = (String) list(store.getTicket(json("{\"orderId\":\"" + order + "\"}")), "ticketList").get(0).get("ticketNo");
        JsonObject req = json("{\"ticket_no\":\"" + ticket + "\",\"mobile\":\"9000000001\"}");
        // 1522.50 paid (1450 + 5% tax); 71.5 h before departure -> 90%
        assertEquals("1370.25", ((Map<?, ?>) store.cancelDetails(req, null).get("Cancellationdetails")).get("return_amount"));
        clock.advance(Duration.ofHours(50)); // 21.5 h left -> 50%
        Map<String, Object> done = store.confirmCancel(req, null);
        assertEquals("761.25", done.get("return_amount"));
        assertEquals("fail", store.confirmCancel(req, null).get("status"));
        assertEquals("2", list(store.trips(store.userFor("9000000001")), "trips").get(0).get("type")); // the app's R.string.cancelled
    }

    @Test
    public void otpLoginRefusesAWrongCodeAndGivesAKeyForTheRightOne() {
        PrintStream out = System.out;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        System.setOut(new PrintStream(console));
        try {
            store.sendOtp("9123456780");
        } finally {
            System.setOut(out);
        }
        Matcher m = Pattern.compile("OTP is (\\d{6})").matcher(console.toString());
        assertTrue(m.find());
        String wrong = m.group(1).equals("000000") ? "111111" : "000000";
        assertEquals("fail", store.verifyOtp("9123456780", wrong).get("status"));
        Map<String, Object> ok = store.verifyOtp("9123456780", m.group(1));
        assertEquals("Success", ok.get("status"));
        assertEquals("1", ok.get("isNewUser"));
        assertNotNull(store.userByKey((String) ok.get("key")));
        assertEquals("fail", store.verifyOtp("9123456780", m.group(1)).get("status")); // used up
    }

    @Test
    public void perUserCallsNeedTheAuthKeyOverHttp() throws Exception {
        StubServer server = StubServer.start(store, 0, false);
        try {
            HttpClient http = HttpClient.newHttpClient();
            String key = store.userFor("9876543210").key;
            HttpRequest.Builder b = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + server.port() + "/getPassengerList"))
                    .POST(HttpRequest.BodyPublishers.ofString("{}"));
            assertEquals("fail", json(http.send(b.build(), HttpResponse.BodyHandlers.ofString()).body()).get("status").getAsString());
            JsonObject mine = json(http.send(b.header("X-Auth", key).build(), HttpResponse.BodyHandlers.ofString()).body());
            assertEquals("Ravi", mine.getAsJsonArray("passengers").get(0).getAsJsonObject().get("first_name").getAsString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void primeUsageOnlyForAMembershipNotYetExpired() {
        Store.User u = store.usersByMobile.get("9876543210");
        assertEquals("fail", store.primeUsage(u).get("status"));
        store.grantPrime("9876543210", LocalDate.of(2030, 3, 11));
        assertEquals("1", store.initiateApp(u).get("isPrimeMember"));
        assertEquals(Store.OK, store.primeUsage(u).get("status"));
        clock.advance(Duration.ofDays(2));
        assertEquals("0", store.initiateApp(u).get("isPrimeMember"));
        assertEquals("Your Prime membership expired on 2030-03-11.", store.primeUsage(u).get("message"));
    }

    @Test
    public void coPassengerUpdateTakesTheRequestsOwnFieldsAndChecksThem() {
        Store.User u = store.usersByMobile.get("9876543210");
        String id = list(store.passengers(u), "passengers").get(0).get("id").toString();
        assertEquals("fail", store.editPassengers(u, json("{\"method\":\"update\",\"passenger_id\":\"" + id
                + "\",\"first_name\":\"Meena\",\"age\":\"0\",\"gender\":\"F\"}")).get("status"));
        store.editPassengers(u, json("{\"method\":\"update\",\"passenger_id\":\"" + id
                + "\",\"first_name\":\"Meena\",\"last_name\":\"\",\"age\":\"41\",\"gender\":\"f\"}"));
        Map<String, Object> p = list(store.passengers(u), "passengers").get(0);
        assertEquals(List.of("Meena", "41", "F"), List.of(p.get("first_name"), p.get("age"), p.get("gender")));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void trackedBusMovesAlongTheRoutePointsByTheClock() {
        // S101 leaves 2030-03-11 21:30 from Ameerpet (17.4375,78.4482), Kukatpally +25 min, ... Majestic +600 min
        Map<String, Object> loc = (Map<String, Object>) store.trackingDocument("tracking", "S101_2030-03-11").get("location");
        assertEquals(17.4375, (double) loc.get("latitude"), 1e-9);
        clock.advance(Duration.ofMinutes(23 * 60 + 30).plusSeconds(750)); // 12.5 min after departure: halfway to Kukatpally
        loc = (Map<String, Object>) store.trackingDocument("tracking", "S101_2030-03-11").get("location");
        assertEquals(17.4612, (double) loc.get("latitude"), 1e-9);
        assertEquals(78.4310, (double) loc.get("longitude"), 1e-9);
        clock.advance(Duration.ofHours(12)); // arrived: stays at Majestic, last update at arrival
        Map<String, Object> doc = store.trackingDocument("tracking", "S101_2030-03-11");
        assertEquals(77.5713, (double) ((Map<String, Object>) doc.get("location")).get("longitude"), 1e-9);
        assertEquals(String.valueOf(LocalDate.of(2030, 3, 12).atTime(7, 30).toInstant(ZoneOffset.UTC).toEpochMilli()), doc.get("lastUpdated"));
        assertEquals("9848011000", store.trackingDocument("services", "S101_2030-03-11").get("driverNumber"));
        assertEquals(null, store.trackingDocument("tracking", "S999_2030-03-11"));
    }

    @Test
    public void aDayWithNoBusLeftOffersTheNextDatesWithBusesOnTheRoute() {
        clock.advance(Duration.ofMinutes(30)); // 22:30: today's last bus (22:15) has left
        Map<String, Object> today = store.search(json("{\"sourceid\":\"3\",\"destinationid\":\"7\",\"jdate\":\"2030-03-10\"}"));
        assertEquals("1", today.get("statusCode"));
        assertEquals(List.of("S103_2030-03-11", "S103_2030-03-12", "S103_2030-03-13"),
                list(today, "alternateDates").stream().map(d -> d.get("serviceKey")).toList());
        // a route with no buses at all has no alternatives
        assertEquals(null, store.search(json("{\"sourceid\":\"5\",\"destinationid\":\"13\",\"jdate\":\"2030-03-11\"}")).get("alternateDates"));
    }

    @Test
    public void aHireRequestKeepsToTheStopLimitAndTheRoundTripFlag() {
        String trip = "\"source\":\"pune\",\"destination\":\"Mumbai\",\"journeyDate\":\"2030-03-12\"";
        assertEquals("fail", store.hireBusEnquiry(json("{" + trip + ",\"wayPoints\":[\"Hyderabad\",\"Chennai\",\"Tirupati\",\"Warangal\"]}"), null).get("status"));
        assertEquals("fail", store.hireBusEnquiry(json("{" + trip + ",\"returnDate\":\"2030-03-14\"}"), null).get("status")); // busHireRoundTrip "0"
        store.setFlag("busHireRoundTrip", "1");
        assertEquals("fail", store.hireBusEnquiry(json("{" + trip + ",\"returnDate\":\"2030-03-11\"}"), null).get("status"));
        assertEquals("fail", store.hireBusEnquiry(json("{" + trip + ",\"filters\":[{\"filterType\":\"Bus Make\",\"filterId\":\"9\"}]}"), null).get("status"));
        assertEquals("Success", store.hireBusEnquiry(json("{" + trip + ",\"returnDate\":\"2030-03-14\",\"wayPoints\":[\"Hyderabad\"],"
                + "\"filters\":[{\"filterType\":\"Bus Make\",\"filterId\":\"1\"}]}"), null).get("status"));
        Map<String, Object> kept = store.hireRequestsReceived().get(0);
        assertEquals("Pune", kept.get("source"));
        assertEquals(List.of("Hyderabad"), kept.get("wayPoints"));
        assertEquals("Volvo", list(kept, "filters").get(0).get("filterName"));
    }

    @Test
    public void aDarshanSlotIsOnTheBusArrivalDayOrTheNextForUpToTheAllowedSeats() {
        // S601 leaves Hyderabad on 2030-03-11 and reaches Tirupati the next morning
        String slot = "{\"serviceId\":\"S601\",\"ttdAccommodationId\":\"T1\",\"jdate\":\"2030-03-11\",";
        Map<String, Object> ok = store.darshanSlot(json(slot + "\"dharshanDate\":\"13-Mar-2030\",\"noOfSeats\":\"2\"}"));
        assertEquals(Map.of("darshanDate", "13-Mar-2030", "ttdSlotTime", "11:00 AM", "darshanAmount", "600"), ok.get("ttdBookingInfo"));
        assertEquals("fail", store.darshanSlot(json(slot + "\"dharshanDate\":\"11-Mar-2030\",\"noOfSeats\":\"2\"}")).get("status"));
        assertEquals("fail", store.darshanSlot(json(slot + "\"dharshanDate\":\"12-Mar-2030\",\"noOfSeats\":\"7\"}")).get("status"));
        assertEquals("fail", store.darshanSlot(json("{\"serviceId\":\"S101\",\"ttdAccommodationId\":\"T1\",\"jdate\":\"2030-03-11\",\"dharshanDate\":\"12-Mar-2030\",\"noOfSeats\":\"1\"}")).get("status"));
    }
}
