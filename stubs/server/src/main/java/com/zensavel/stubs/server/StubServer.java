// Stand-in for the app's backend server: HTTP front of Store. POST /<methodName> with the request
// model as JSON, header X-Auth = the logged-in user's key; the reply is the response model as JSON.
// Loopback only. See stubs/server/PROTOCOL.md.
package com.zensavel.stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.BiFunction;

public final class StubServer {
    public static final int DEFAULT_PORT = 8089;

    private final Store store;
    private final HttpServer http;
    private final Map<String, BiFunction<JsonObject, Store.User, Map<String, Object>>> open = new LinkedHashMap<>();
    private final Map<String, BiFunction<JsonObject, Store.User, Map<String, Object>>> perUser = new LinkedHashMap<>();

    private StubServer(Store store, int port) throws IOException {
        this.store = store;
        routes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port). */
    public static StubServer start(Store store, int port) throws IOException {
        StubServer s = new StubServer(store, port);
        s.http.start();
        return s;
    }

    public static StubServer start(int port) throws IOException {
        return start(Store.create(), port);
    }

    public int port() { return http.getAddress().getPort(); }

    public Store store() { return store; }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    private void routes() {
        Store st = store;
        // configuration and search: no login needed
        open.put("initiateApp", (r, u) -> st.initiateApp(u));
        open.put("getInitialFlags", (r, u) -> st.initialFlags());
        open.put("getStates", (r, u) -> st.states());
        open.put("getStations", (r, u) -> st.stations());
        open.put("fetchBusList", (r, u) -> st.search(r));
        open.put("getTopOperators", (r, u) -> st.topOperators(r));
        open.put("getBusInfo", (r, u) -> st.busInfo(r));
        open.put("getAmenities", (r, u) -> st.amenities());
        open.put("getHireBusFilters", (r, u) -> st.hireBusFilters());
        open.put("sendHireBusEnquiry", (r, u) -> st.hireBusEnquiry(r, u));
        open.put("getSafetyInfo", (r, u) -> st.safetyInfo(r));
        open.put("getAssuredDetails", (r, u) -> st.assuredDetails(r));
        open.put("fetchAssuredInfo", (r, u) -> st.assuredDetails(r));
        open.put("getSlotAvailability", (r, u) -> st.darshanSlot(r));
        open.put("checkTtdDarshanAvailability", (r, u) -> st.darshanSlot(r));
        open.put("fetchSeatLayout", (r, u) -> st.seatLayout(r));
        open.put("getSeatLayout", (r, u) -> st.seatLayout(r));
        open.put("fetchAllOffers", (r, u) -> st.offers(u, new JsonObject()));
        open.put("getPassengerOffers", (r, u) -> st.offers(u, r));
        open.put("getPrimeFeatures", (r, u) -> st.primeFeatures(r, u));
        // booking: guests may book; a logged-in user's orders become their trips
        open.put("blockSeat", (r, u) -> st.blockSeats(r, u));
        open.put("getTicket", (r, u) -> st.getTicket(r));
        open.put("ticketLogin", (r, u) -> st.sendTicket(r));
        open.put("login", (r, u) -> st.sendTicket(r));
        open.put("ticketLoginAlt", (r, u) -> st.rateTicket(r));
        open.put("cancelTicket", (r, u) -> st.cancelDetails(r, u));
        open.put("confirmCancel", (r, u) -> st.confirmCancel(r, u));
        open.put("getRefundStatus", (r, u) -> st.refundStatus(r, u));
        open.put("writeFeedback", (r, u) -> st.writeFeedback(u, r));
        open.put("retryUpiVerify", (r, u) -> st.verifyVpa(r));
        open.put("signIn", (r, u) -> st.verifyVpa(r));
        // payment options of the passenger and payment screens
        open.put("getPaymentCardInfo", (r, u) -> st.paymentCardInfo(u));
        open.put("getQuickPaymentEligibility", (r, u) -> st.quickPaymentEligibility(u));
        open.put("getHireBusBookingInfo", (r, u) -> st.hireBookingInfo(r));
        open.put("fetchAddress", (r, u) -> st.address(r));
        open.put("fetchCustomerData", (r, u) -> Store.m("status", Store.FAIL, "message", "No Cred account is linked to this number."));
        open.put("getTwidPaymentMethods", (r, u) -> Store.m("status", Store.FAIL, "message", "Twid reward points can't be used for this booking."));
        open.put("getSimplePayEligibility", (r, u) -> st.notEligible(r, "Simpl pay-later eligibility"));
        open.put("fetchCustomerPGWallets", (r, u) -> st.notEligible(r, "linked wallet"));
        open.put("getDiscountDeal", (r, u) -> st.notEligible(r, "discount deal"));
        // OTP login
        open.put("loginWithMobileNumber", (r, u) -> st.sendOtp(Store.first(r, "mobile"), Store.first(r, "referralCode")));
        open.put("resendOtp", (r, u) -> st.sendOtp(Store.first(r, "mobile")));
        open.put("requestOtp", (r, u) -> st.verifyOtp(Store.first(r, "mobile"), Store.first(r, "otp")));
        open.put("requestOtpForLogin", (r, u) -> st.verifyOtp(Store.first(r, "mobile"), Store.first(r, "otp")));
        open.put("submitOtp", (r, u) -> st.verifyOtp(Store.first(r, "mobile"), Store.first(r, "otp")));
        open.put("loginWithCredentials", (r, u) -> st.googleLogin(r));
        // per user (X-Auth)
        perUser.put("getAccountInfo", (r, u) -> st.accountInfo(u));
        // the chat user: the logged-in account, else a guest known by the device id (imei) the app sends
        open.put("getCustomerInfo", (r, u) -> u != null ? Store.m("status", Store.OK, "user_id", u.accountId, "email", u.email,
                "name", (u.firstName + " " + u.lastName).trim(), "phone", u.mobile, "otp", "", "hidden_msg", "")
                : Store.first(r, "imei").isEmpty() ? Store.m("status", Store.FAIL, "statusCode", "401", "message", "Please log in to continue.")
                : Store.m("status", Store.OK, "user_id", Store.first(r, "imei"), "email", "", "name", "Guest", "phone", "", "otp", "", "hidden_msg", ""));
        perUser.put("getTrips", (r, u) -> st.trips(u));
        perUser.put("getTripsWithSource", (r, u) -> st.trips(u));
        perUser.put("getAllTrips", (r, u) -> st.trips(u));
        perUser.put("getLatestTrips", (r, u) -> st.trips(u));
        perUser.put("submitBaseModel", (r, u) -> st.logout(u));
        perUser.put("getLoginProfile", (r, u) -> st.profile(u));
        perUser.put("getProfile", (r, u) -> st.profile(u));
        perUser.put("updateLoginProfile", (r, u) -> st.updateProfile(u, r));
        perUser.put("saveProfile", (r, u) -> st.updateProfile(u, r));
        perUser.put("updateProfile", (r, u) -> st.updateProfile(u, r));
        perUser.put("loginWithRequest", (r, u) -> st.changeMobile(u, r));
        perUser.put("getPassengerList", (r, u) -> st.passengers(u));
        perUser.put("bookTicket", (r, u) -> st.passengers(u));
        perUser.put("getPassengerDetails", (r, u) -> st.editPassengers(u, r));
        perUser.put("bookTicketRetry", (r, u) -> {
            if (!r.has("method")) r.addProperty("method", "add");
            return st.editPassengers(u, r);
        });
        perUser.put("getSavedCardPayment", (r, u) -> st.savedCards(u));
        perUser.put("getSavedCards", (r, u) -> st.deleteCard(u, r));
        perUser.put("verifyUpi", (r, u) -> st.saveUpi(u, r));
        perUser.put("getReferLogin", (r, u) -> st.referral(u));
        perUser.put("getPrimeUsageInfo", (r, u) -> st.primeUsage(u));
        perUser.put("authenticate", (r, u) -> st.partnerToken(u));
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        Object reply;
        try {
            String method = ex.getRequestURI().getPath().replaceFirst("^/", "");
            if (method.startsWith("firestore/")) {
                // GET /firestore/<collection>/<id>: the Firestore stand-in's documents (404 = none)
                String[] part = method.split("/");
                Object doc = part.length == 3 ? store.trackingDocument(part[1], java.net.URLDecoder.decode(part[2], StandardCharsets.UTF_8)) : null;
                if (doc == null) { code = 404; reply = Store.m("status", Store.FAIL, "message", "No such document"); }
                else reply = doc;
                send(ex, code, reply);
                return;
            }
            if (method.equals("remoteconfig")) {
                // GET /remoteconfig: the values the Remote Config stand-in fetches
                send(ex, code, store.remoteConfig());
                return;
            }
            String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            if (method.startsWith("gallery/") || method.equals("assured/terms")) {
                sendPage(ex, method);
                return;
            }
            if (method.equals("ticketPdf")) {
                // the ticket download (FileDownloaderUtil): POST with tkno and phonenum in the link's query
                String query = ex.getRequestURI().getRawQuery();
                Map<String, String> q = new LinkedHashMap<>();
                for (String kv : query == null ? new String[0] : query.split("&"))
                    q.put(kv.substring(0, Math.max(kv.indexOf('='), 0)), java.net.URLDecoder.decode(kv.substring(kv.indexOf('=') + 1), StandardCharsets.UTF_8));
                ex.getRequestBody().readAllBytes();
                byte[] pdf = store.ticketPdf(q.getOrDefault("tkno", ""), q.getOrDefault("phonenum", ""));
                System.out.println("[stub-server] /ticketPdf -> " + (pdf == null ? 404 : 200));
                if (pdf == null) { send(ex, 404, Store.m("status", Store.FAIL, "message", "No such ticket for this mobile number")); return; }
                ex.getResponseHeaders().set("Content-Type", "application/pdf");
                ex.sendResponseHeaders(200, pdf.length);
                try (OutputStream os = ex.getResponseBody()) { os.write(pdf); }
                return;
            }
            JsonObject req = body(ex.getRequestBody());
            req.addProperty(Store.GALLERY_BASE, base);
            String key = ex.getRequestHeaders().getFirst("X-Auth");
            if (key == null || key.isBlank()) key = Store.first(req, "key");
            Store.User user = store.userByKey(key);
            if (open.containsKey(method)) {
                reply = open.get(method).apply(req, user);
            } else if (perUser.containsKey(method)) {
                reply = user == null ? Store.m("status", Store.FAIL, "statusCode", "401", "message", "Please log in to continue.")
                        : perUser.get(method).apply(req, user);
            } else {
                code = 404;
                reply = Store.m("status", Store.FAIL, "message", "Unknown method " + method);
            }
        } catch (RuntimeException e) {
            code = 400;
            reply = Store.m("status", Store.FAIL, "message", "Bad request: " + e.getMessage());
        }
        // one console line per call: what the app asked and how it was answered
        Object status = reply instanceof Map ? ((Map<?, ?>) reply).get("status") : null;
        if (status instanceof JsonElement && ((JsonElement) status).isJsonPrimitive()) status = ((JsonElement) status).getAsString();
        System.out.println("[stub-server] " + ex.getRequestURI().getPath() + " -> " + code + (status != null ? " status " + status : ""));
        send(ex, code, reply);
    }

    /**
     * GET /gallery/<name>.png: a picture of the bus gallery (a plain tile, its colour from the name; the operators'
     * photos themselves are not part of this stand-in); GET /assured/terms: the Assured terms as a page.
     */
    private void sendPage(HttpExchange ex, String path) throws IOException {
        byte[] out;
        String type;
        if (path.endsWith(".png")) {
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(320, 200, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = img.createGraphics();
            g.setColor(new java.awt.Color(0x404040 | (path.hashCode() & 0xBFBFBF)));
            g.fillRect(0, 0, 320, 200);
            g.dispose();
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", png);
            out = png.toByteArray();
            type = "image/png";
        } else {
            Object tnc = store.assuredDetails(new JsonObject()).get("tnc");
            out = ("<html><body><h3>Assured terms</h3><p>" + tnc + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private static void send(HttpExchange ex, int code, Object reply) throws IOException {
        byte[] out = Store.GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private static JsonObject body(InputStream in) throws IOException {
        String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new JsonObject();
        JsonElement e = JsonParser.parseString(text);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** Argument: [port]; or -Dstubserver.port. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stubserver.port", DEFAULT_PORT);
        StubServer s = start(port);
        System.out.println("[stub-server] listening on http://127.0.0.1:" + s.port() + "/");
    }
}
