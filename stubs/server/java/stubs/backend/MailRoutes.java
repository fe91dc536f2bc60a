package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;
import stubs.backend.StubBackend.ApiError;
import stubs.backend.StubBackend.Call;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubs.backend.StubBackend.flag;
import static stubs.backend.StubBackend.id;
import static stubs.backend.StubBackend.number;
import static stubs.backend.StubBackend.obj;
import static stubs.backend.StubBackend.round;
import static stubs.backend.StubBackend.string;

/**
 * api.md §6: the mailbox. Envelopes are data.envelopes (id = envelope_id, customer_id, postbox_id,
 * location_id, kind letter/package, weight in grams, pages, item_text = what the item scan shows).
 * Activity flags: null = none, 0 = requested/pending, 1 = done, 2 = waiting for prepayment (the
 * call answered 1033). What each activity cost is kept in envelope.charges by activity code
 * (CancelActivityType: 1 scan envelope, 2 scan item, 3 direct, 4 collect, 5 pickup, 6 tender
 * check, 7 invoice scan) and booked back when the activity is cancelled. The operator's side
 * (scanning, shipping) is not a route: test code calls {@link #finishPending}.
 */
public final class MailRoutes {
    private MailRoutes() {
    }

    static final int SCAN_ENVELOPE = 1;
    static final int SCAN_ITEM = 2;
    static final int DIRECT = 3;
    static final int COLLECT = 4;
    static final int PICKUP = 5;
    static final int TENDER = 6;
    static final int INVOICE = 7;
    private static final String[] ACTIVITY_NAMES = {"", "envelope scan", "item scan", "direct forwarding",
        "collect forwarding", "pickup", "tender check", "item scan for accounting"};

    static void register(StubBackend b) {
        b.route("api/mailbox/load_envelope", call -> {
            JsonObject customer = b.customer(call);
            int postboxId = call.integer("p", 0);
            int searchType = call.integer("search_type", 0);
            String text = call.integer("fullTextSearchFlag", 0) == 1 ? call.text("fullTextSearchValue").toLowerCase(Locale.ROOT) : "";
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject e : StubBackend.filter(b.list("envelopes"), "customer_id", id(customer))) {
                if ((postboxId == 0 || flag(e, "postbox_id") == postboxId) && inBox(e, searchType) && matches(e, text)) {
                    found.add(e);
                }
            }
            found.sort((x, y) -> Long.compare(date(y), date(x)));
            int start = Math.max(0, call.integer("start", 0));
            int limit = Math.max(1, call.integer("limit", 18));
            JsonArray page = new JsonArray();
            for (int i = start; i < found.size() && i < start + limit; i++) {
                page.add(view(b, found.get(i)));
            }
            return obj("data", page, "total", found.size());
        });

        b.route("api/envelope/detail", call -> {
            JsonObject envelope = own(b, b.customer(call), call.integer("envelope_id", 0));
            envelope.addProperty("new_notification_flag", 0);
            return view(b, envelope);
        });

        b.route("api/envelope/get_envelope_category_list", call -> {
            b.customer(call);
            return b.list("categories").deepCopy();
        });

        b.route("api/mailbox/change_category_type", call -> {
            JsonObject envelope = own(b, b.customer(call), call.integer("envelope_id", 0));
            String value = call.text("category_type");
            if (!value.isEmpty() && category(b, value) == null) {
                throw new ApiError(1001, "This category does not exist.");
            }
            envelope.addProperty("category_type", value);
            return view(b, envelope);
        });

        b.route("api/mailbox/request_scan", call -> {
            JsonObject customer = b.customer(call);
            JsonObject envelope = own(b, customer, call.integer("envelope_id", 0));
            String type = call.required("type");
            if (!type.equals("1") && !type.equals("2")) {
                throw new ApiError(1001, "Invalid parameter type.");
            }
            requestScan(b, customer, envelope, type.equals("1") ? SCAN_ENVELOPE : SCAN_ITEM);
            return view(b, envelope);
        });

        b.route("api/mailbox/get_file_scan", call -> {
            JsonObject envelope = own(b, b.customer(call), call.integer("envelope_id", 0));
            int type = call.integer("type", 1);
            String flagKey = type == 2 ? "item_scan_flag" : "envelope_scan_flag";
            if (flag(envelope, flagKey) != 1) {
                throw new ApiError(1053, "The scan of this item is not available yet.");
            }
            return pdf(b, envelope, type, call.integer("preview_flag", 0) == 1);
        });

        b.route("api/mailbox/mark", call -> {
            JsonObject customer = b.customer(call);
            boolean pickup = "pickup".equals(call.text("type"));
            List<JsonObject> envelopes = selected(b, customer, call.ids("envelope_ids"), call.ids("postbox_ids"),
                    call.integer("mark_all", 0) == 1, pickup ? PICKUP : COLLECT);
            for (JsonObject e : envelopes) {
                checkFree(e);
                if (pickup) {
                    if (flag(e, "is_allow_pickup_flag") != 1) {
                        throw new ApiError(1062, "Item " + string(e, "envelope_code") + " can't be picked up.");
                    }
                    e.addProperty("pickup_flag", 0);
                    e.addProperty("pickup_package_id", 0);
                } else {
                    if (flag(e, "can_ship_mail_flag") != 1) {
                        throw new ApiError(1062, "Item " + string(e, "envelope_code") + " can't be shipped from this location.");
                    }
                    e.addProperty("collect_shipping_flag", 0);
                    e.addProperty("package_id", 0);
                }
            }
            return obj("marked", envelopes.size());
        });

        b.route("api/mailbox/unmark", call -> {
            JsonObject customer = b.customer(call);
            boolean pickup = "pickup".equals(call.text("type"));
            String flagKey = pickup ? "pickup_flag" : "collect_shipping_flag";
            String packageKey = pickup ? "pickup_package_id" : "package_id";
            List<JsonObject> envelopes = new ArrayList<>();
            for (int envelopeId : call.ids("envelope_ids")) {
                JsonObject e = own(b, customer, envelopeId);
                if (isNull(e, flagKey) || flag(e, flagKey) != 0 || flag(e, packageKey) > 0) {
                    throw new ApiError(1055, "Item " + string(e, "envelope_code") + " is not marked, or its shipment has started.");
                }
                envelopes.add(e);
            }
            for (JsonObject e : envelopes) {
                e.add(flagKey, JsonNull.INSTANCE);
                e.addProperty(packageKey, 0);
            }
            return obj("unmarked", envelopes.size());
        });

        b.route("api/mailbox/cancel_request", call -> {
            JsonObject customer = b.customer(call);
            int activity = call.integer("type", 0);
            List<JsonObject> envelopes = new ArrayList<>();
            for (int envelopeId : call.ids("envelope_ids")) {
                envelopes.add(own(b, customer, envelopeId));
            }
            for (JsonObject e : envelopes) {
                if (!cancellable(e, activity)) {
                    throw new ApiError(1056, "This activity of item " + string(e, "envelope_code") + " can't be cancelled any more.");
                }
            }
            for (JsonObject e : envelopes) {
                cancel(b, customer, e, activity);
            }
            return obj("cancelled", envelopes.size());
        });

        b.route("api/mailbox/confirm_forwarding", call -> {
            JsonObject customer = b.customer(call);
            JsonObject envelope = own(b, customer, call.integer("envelope_id", 0));
            JsonObject address = ShippingRoutes.destination(b, customer, 0, envelope);
            ShippingRoutes.Quote q = ShippingRoutes.chosen(b, List.of(envelope), address, 1);
            JsonObject currency = StubBackend.find(b.list("currencies"), "currency_id", customer.get("account_currency_id").getAsInt());
            return obj("forwarding_address", display(b, address),
                    "shipping_service_name", q.service.get("name").getAsString(),
                    "logo_url", string(q.service, "logo_url"),
                    "estimated_total_charge", round(q.total() * number(currency, "currency_rate")),
                    "currency", currency.get("currency_short").getAsString());
        });

        b.route("api/mailbox/direct_forwarding", call -> {
            JsonObject customer = b.customer(call);
            JsonObject envelope = own(b, customer, call.integer("envelope_id", 0));
            directForwarding(b, customer, envelope);
            return view(b, envelope);
        });

        b.route("api/mailbox/confirm_shipping_service", call -> {
            JsonObject customer = b.customer(call);
            JsonObject envelope = own(b, customer, call.integer("envelope_id", 0));
            int serviceId = call.integer("shipping_service_id", 0);
            JsonObject address = ShippingRoutes.destination(b, customer, 0, envelope);
            for (ShippingRoutes.Quote q : ShippingRoutes.quotes(b, List.of(envelope), address, 1)) {
                if (q.service.get("id").getAsInt() == serviceId && q.available) {
                    envelope.addProperty("shipping_service_id", serviceId);
                    JsonArray rates = new JsonArray();
                    rates.add(ShippingRoutes.details(b, customer, q));
                    return obj("customers_address", AddressRoutes.forwardAddress(b, address), "allServicesRates", rates);
                }
            }
            throw new ApiError(1070, "This shipping service can't ship this item to its address.");
        });

        b.route("api/mailbox/get_envelope_collect_list", call -> {
            JsonObject customer = b.customer(call);
            List<Integer> postboxIds = call.ids("postbox_ids");
            if (postboxIds.isEmpty()) {
                throw new ApiError(1001, "Missing parameter postbox_ids.");
            }
            JsonArray list = new JsonArray();
            JsonObject selected = null;
            for (int postboxId : postboxIds) {
                PostboxRoutes.own(b, customer, postboxId);
                for (JsonObject e : collectList(b, customer, postboxId)) {
                    list.add(view(b, e));
                    if (selected == null) {
                        selected = StubBackend.find(customer.getAsJsonArray("forward_addresses"), "shipping_address_id",
                                flag(e, "shipping_address_id"));
                    }
                }
            }
            if (selected == null) {
                selected = AddressRoutes.standard(customer);
            }
            JsonArray addresses = new JsonArray();
            for (JsonElement a : customer.getAsJsonArray("forward_addresses")) {
                addresses.add(AddressRoutes.forwardAddress(b, a.getAsJsonObject()));
            }
            return obj("envelope_list", list, "list_address", addresses,
                    "selected_address", selected == null ? null : AddressRoutes.forwardAddress(b, selected));
        });

        b.route("api/mailbox/collect_forwarding", call -> {
            JsonObject customer = b.customer(call);
            List<JsonObject> envelopes = new ArrayList<>();
            for (int envelopeId : call.ids("envelope_id")) {
                JsonObject e = own(b, customer, envelopeId);
                if (isNull(e, "collect_shipping_flag") || flag(e, "package_id") > 0 || flag(e, "collect_shipping_flag") == 1) {
                    throw new ApiError(1063, "Item " + string(e, "envelope_code") + " is not marked for collect forwarding.");
                }
                if (!envelopes.isEmpty() && flag(e, "postbox_id") != flag(envelopes.get(0), "postbox_id")) {
                    throw new ApiError(1064, "Items of different postboxes can't be shipped together.");
                }
                envelopes.add(e);
            }
            if (envelopes.isEmpty()) {
                throw new ApiError(1001, "Please select the items to ship.");
            }
            JsonObject address = ShippingRoutes.destination(b, customer, call.integer("shipping_address_id", 0), envelopes.get(0));
            ShippingRoutes.Quote q = ShippingRoutes.chosen(b, envelopes, address, 2, call.integer("shipping_service_id", 0));
            if (call.has("shipping_rate") && Math.abs(call.decimal("shipping_rate") - q.total()) > 0.005) {
                throw new ApiError(1071, "The shipping rate has changed. Please select the courier service again.");
            }
            for (JsonObject e : envelopes) {
                e.addProperty("shipping_address_id", address.get("shipping_address_id").getAsInt());
                e.addProperty("shipping_service_id", q.service.get("id").getAsInt());
            }
            collectForwarding(b, customer, envelopes, address, q);
            return obj("package_id", flag(envelopes.get(0), "package_id"), "total_charge", q.total());
        });

        b.route("api/mailbox/check_declare_custom", call -> {
            JsonObject customer = b.customer(call);
            JsonObject envelope = own(b, customer, call.integer("envelope_id", 0));
            JsonObject address = ShippingRoutes.destination(b, customer, 0, envelope);
            JsonArray countries = new JsonArray();
            for (JsonElement c : b.list("countries")) {
                countries.add(StubBackend.pick(c.getAsJsonObject(), "id", "country_code", "country_name"));
            }
            JsonArray limits = ShippingRoutes.rates(b).getAsJsonArray("customs_declaration_limits");
            return obj("customs_process_flag", needsCustoms(b, envelope, address) ? 1 : 0,
                    "phone_number", string(address, "shipment_phone_number"),
                    "custom_declaration_outgoing_01", limits.get(0).getAsDouble(),
                    "custom_declaration_outgoing_02", limits.get(1).getAsDouble(),
                    "country_list", countries);
        });

        b.route("api/mailbox/trash", call -> {
            JsonObject customer = b.customer(call);
            JsonObject envelope = own(b, customer, call.integer("envelope_id", 0));
            trash(b, customer, envelope, call.text("type"));
            return obj("envelope_id", envelope.get("id").getAsInt(), "type", call.text("type"));
        });

        b.route("api/save_item_cloud_dropbox", call -> {
            JsonObject customer = b.customer(call);
            JsonObject envelope = own(b, customer, call.integer("id", 0));
            JsonObject cloud = null;
            for (JsonObject i : StubBackend.filter(b.list("interfaces"), "customer_id", id(customer))) {
                if ("cloud".equals(string(i, "interface_type"))
                        && (flag(i, "postbox_id") == 0 || flag(i, "postbox_id") == flag(envelope, "postbox_id"))) {
                    cloud = i;
                }
            }
            if (cloud == null) {
                throw new ApiError(1037, "No cloud storage is set up for this postbox.");
            }
            if (flag(envelope, "envelope_scan_flag") != 1 && flag(envelope, "item_scan_flag") != 1) {
                throw new ApiError(1057, "There is no scan of this item to save yet.");
            }
            envelope.addProperty("sync_cloud_flag", 1);
            envelope.addProperty("cloud_id", cloud.get("cloud_id").getAsInt());
            return obj("saved", 1, "cloud_name", string(cloud, "cloud_name"));
        });

        b.route("api/mailbox/mark_send_invoice_accounting", call -> sendInvoices(b, call, true));
        b.route("api/mailbox/send_invoice_accounting", call -> sendInvoices(b, call, false));

        b.route("api/mailbox/tender_check", call -> {
            JsonObject customer = b.customer(call);
            List<JsonObject> envelopes = new ArrayList<>();
            for (int envelopeId : call.ids("list_envelope_id")) {
                envelopes.add(own(b, customer, envelopeId));
            }
            if (envelopes.isEmpty()) {
                throw new ApiError(1001, "Missing parameter list_envelope_id.");
            }
            String bank = call.required("bank_name");
            String account = call.required("account_number");
            for (JsonObject e : envelopes) {
                e.addProperty("tender_bank_name", bank);
                e.addProperty("tender_account_number", account);
                tenderCheck(b, customer, e);
            }
            return obj("requested", envelopes.size());
        });

        b.route("api/get_estimate_pre_payment_cost", call -> {
            JsonObject customer = b.customer(call);
            int activity = call.integer("activity_type", 0);
            List<JsonObject> envelopes = new ArrayList<>();
            for (int envelopeId : call.ids("envelope_ids")) {
                envelopes.add(own(b, customer, envelopeId));
            }
            if (envelopes.isEmpty() || activity < SCAN_ENVELOPE || activity > TENDER) {
                throw new ApiError(1001, "Invalid parameter activity_type.");
            }
            double cost = 0;
            if (activity == COLLECT) {
                JsonObject address = ShippingRoutes.destination(b, customer, 0, envelopes.get(0));
                cost = ShippingRoutes.chosen(b, envelopes, address, 2).total();
            } else if (activity == PICKUP) {
                cost = pickupCost(b, envelopes);
            } else {
                for (JsonObject e : envelopes) {
                    cost += cost(b, customer, e, activity);
                }
            }
            return StubBackend.prepayment(customer, cost, activity <= SCAN_ITEM ? 1 : 2);
        });

        b.route("api/get_list_location_by_customer", call -> {
            JsonObject customer = b.customer(call);
            // The app passes the envelope's postbox id here; a location id works as well. That one comes first.
            int wanted = call.integer("location_id", 0);
            JsonObject wantedPostbox = StubBackend.find(b.list("postboxes"), "postbox_id", wanted);
            if (wantedPostbox != null && flag(wantedPostbox, "customer_id") == id(customer)) {
                wanted = flag(wantedPostbox, "location_available_id");
            }
            List<JsonObject> locations = new ArrayList<>();
            for (JsonObject p : StubBackend.filter(b.list("postboxes"), "customer_id", id(customer))) {
                JsonObject l = b.location(flag(p, "location_available_id"));
                if (flag(l, "allow_pickup") == 1 && !locations.contains(l)) {
                    locations.add(l);
                }
            }
            if (locations.isEmpty()) {
                throw new ApiError(1065, "None of your postboxes is at a location that offers pickup.");
            }
            final int first = wanted;
            locations.sort((x, y) -> Integer.compare(flag(x, "id") == first ? 0 : 1, flag(y, "id") == first ? 0 : 1));
            JsonArray out = new JsonArray();
            for (JsonObject l : locations) {
                out.add(PostboxRoutes.location(l));
            }
            return obj("locations", out);
        });

        b.route("api/get_list_postbox_by_customer", call -> {
            JsonObject customer = b.customer(call);
            int locationId = call.integer("location_id", 0);
            JsonArray out = new JsonArray();
            for (JsonObject p : StubBackend.filter(b.list("postboxes"), "customer_id", id(customer))) {
                if (locationId == 0 || flag(p, "location_available_id") == locationId) {
                    out.add(PostboxRoutes.postbox(b, customer, p));
                }
            }
            return obj(customer.get("customer_code").getAsString(), out);
        });

        b.route("api/mailbox/get_list_items_pickup", call -> {
            JsonObject customer = b.customer(call);
            JsonArray out = new JsonArray();
            for (int postboxId : call.ids("postbox_ids")) {
                PostboxRoutes.own(b, customer, postboxId);
                for (JsonObject e : StubBackend.filter(b.list("envelopes"), "postbox_id", postboxId)) {
                    if (pickable(e)) {
                        out.add(view(b, e));
                    }
                }
            }
            return out;
        });

        b.route("api/mailbox/pickup", call -> {
            JsonObject customer = b.customer(call);
            // The app sends mark_all (its include-all button) next to the ticked ids: the ids win.
            List<Integer> ids = call.ids("envelope_ids");
            List<JsonObject> envelopes = selected(b, customer, ids, call.ids("postbox_ids"),
                    ids.isEmpty() && call.integer("mark_all", 0) == 1, PICKUP);
            for (JsonObject e : envelopes) {
                if (!pickable(e) && flag(e, "pickup_flag") != 2 && !(flag(e, "pickup_flag") == 0 && flag(e, "pickup_package_id") == 0)) {
                    throw new ApiError(1062, "Item " + string(e, "envelope_code") + " can't be picked up.");
                }
            }
            if (envelopes.isEmpty()) {
                throw new ApiError(1001, "Please select the items to pick up.");
            }
            int packageId = pickup(b, customer, envelopes);
            JsonObject location = b.location(flag(envelopes.get(0), "location_id"));
            return new StubBackend.Reply(obj("pickup_package_id", packageId)).message(String.format(Locale.ROOT,
                    "Your pickup P-%d for %d item(s) was received. Please bring an ID to %s, %s.", packageId, envelopes.size(),
                    location.get("location_name").getAsString(), location.get("street").getAsString()));
        });
    }

    // ---------------------------------------------------------------- activities

    private static void requestScan(StubBackend b, JsonObject customer, JsonObject envelope, int activity) {
        String key = activity == SCAN_ENVELOPE ? "envelope_scan_flag" : "item_scan_flag";
        checkNotTrashed(envelope);
        if (!isNull(envelope, key) && flag(envelope, key) != 2) {
            throw new ApiError(1054, flag(envelope, key) == 1 ? "This item was scanned already." : "This scan was requested already.");
        }
        if (gone(envelope)) {
            throw new ApiError(1052, "This item is no longer at the location.");
        }
        charge(b, customer, List.of(envelope), key, activity, cost(b, customer, envelope, activity),
                (activity == SCAN_ENVELOPE ? "Envelope scan " : "Item scan ") + string(envelope, "envelope_code"), 1);
        envelope.addProperty(key, 0);
    }

    private static void directForwarding(StubBackend b, JsonObject customer, JsonObject envelope) {
        checkNotTrashed(envelope);
        if (flag(envelope, "can_ship_mail_flag") != 1) {
            throw new ApiError(1062, "This location can't ship this item.");
        }
        if (!isNull(envelope, "direct_shipping_flag") && flag(envelope, "direct_shipping_flag") != 2) {
            throw new ApiError(1054, "Direct forwarding of this item was requested already.");
        }
        boolean markedForCollect = flag(envelope, "collect_shipping_flag") == 0 && flag(envelope, "package_id") == 0;
        if (!isNull(envelope, "pickup_flag") || !isNull(envelope, "collect_shipping_flag") && !markedForCollect
                || flag(envelope, "is_direct_forwarding_customs_flag") == 1 || flag(envelope, "is_collect_forwarding_customs_flag") == 1) {
            throw new ApiError(1052, "Item " + string(envelope, "envelope_code") + " is already on its way or marked for pickup.");
        }
        JsonObject address = ShippingRoutes.destination(b, customer, 0, envelope);
        ShippingRoutes.Quote q = ShippingRoutes.chosen(b, List.of(envelope), address, 1);
        envelope.addProperty("shipping_service_id", q.service.get("id").getAsInt());
        if (markedForCollect) {
            // Forwarding it directly ends its collect mark.
            envelope.add("collect_shipping_flag", JsonNull.INSTANCE);
        }
        charge(b, customer, List.of(envelope), "direct_shipping_flag", DIRECT, q.total(),
                "Direct forwarding " + string(envelope, "envelope_code") + " (" + q.service.get("name").getAsString() + ")", 2);
        envelope.addProperty("direct_shipping_flag", 0);
        envelope.addProperty("is_direct_forwarding_customs_flag", needsCustoms(b, envelope, address) ? 1 : 0);
    }

    private static void collectForwarding(StubBackend b, JsonObject customer, List<JsonObject> envelopes, JsonObject address,
                                          ShippingRoutes.Quote q) {
        List<String> codes = new ArrayList<>();
        for (JsonObject e : envelopes) {
            codes.add(string(e, "envelope_code"));
        }
        charge(b, customer, envelopes, "collect_shipping_flag", COLLECT, q.total(),
                "Collect forwarding " + String.join(", ", codes) + " (" + q.service.get("name").getAsString() + ")", 2);
        int packageId = b.nextId("package");
        for (JsonObject e : envelopes) {
            e.addProperty("collect_shipping_flag", 0);
            e.addProperty("package_id", packageId);
            e.addProperty("shipping_service_id", q.service.get("id").getAsInt());
            e.addProperty("is_collect_forwarding_customs_flag", needsCustoms(b, e, address) ? 1 : 0);
        }
    }

    private static int pickup(StubBackend b, JsonObject customer, List<JsonObject> envelopes) {
        List<String> codes = new ArrayList<>();
        for (JsonObject e : envelopes) {
            codes.add(string(e, "envelope_code"));
        }
        charge(b, customer, envelopes, "pickup_flag", PICKUP, pickupCost(b, envelopes), "Pickup " + String.join(", ", codes), 2);
        int packageId = b.nextId("package");
        for (JsonObject e : envelopes) {
            e.addProperty("pickup_flag", 0);
            e.addProperty("pickup_package_id", packageId);
            e.addProperty("prepare_pickup_flag", 0);
            e.add("collect_shipping_flag", JsonNull.INSTANCE);
            e.addProperty("package_id", 0);
        }
        return packageId;
    }

    private static void tenderCheck(StubBackend b, JsonObject customer, JsonObject envelope) {
        checkNotTrashed(envelope);
        if (flag(envelope, "allow_tender_check_flag") != 1) {
            throw new ApiError(1066, "Item " + string(envelope, "envelope_code") + " holds no cheque to tender.");
        }
        if (!isNull(envelope, "tender_check_flag") && flag(envelope, "tender_check_flag") != 2) {
            throw new ApiError(1054, "This cheque was tendered already.");
        }
        charge(b, customer, List.of(envelope), "tender_check_flag", TENDER, cost(b, customer, envelope, TENDER),
                "Tender check " + string(envelope, "envelope_code"), 2);
        envelope.addProperty("tender_check_flag", 0);
    }

    private static Object sendInvoices(StubBackend b, Call call, boolean markAsInvoice) {
        JsonObject customer = b.customer(call);
        List<JsonObject> envelopes = new ArrayList<>();
        for (int envelopeId : call.ids("envelope_ids")) {
            JsonObject e = own(b, customer, envelopeId);
            checkNotTrashed(e);
            if (accounting(b, e) == null) {
                throw new ApiError(1058, "No accounting e-mail is set up for the postbox of item " + string(e, "envelope_code") + ".");
            }
            envelopes.add(e);
        }
        if (envelopes.isEmpty()) {
            throw new ApiError(1001, "Missing parameter envelope_ids.");
        }
        for (JsonObject e : envelopes) {
            if (markAsInvoice) {
                JsonObject invoice = null;
                for (JsonElement c : b.list("categories")) {
                    if ("INVOICE".equals(string(c.getAsJsonObject(), "SettingCode"))) {
                        invoice = c.getAsJsonObject();
                    }
                }
                e.addProperty("category_type", invoice == null ? "" : string(invoice, "ActualValue"));
            }
            sendInvoice(b, customer, e);
        }
        return obj("sent", envelopes.size());
    }

    /** Sends the item scan to the accounting e-mail; without one the item is scanned first (paid like an item scan). */
    private static void sendInvoice(StubBackend b, JsonObject customer, JsonObject envelope) {
        if (flag(envelope, "item_scan_flag") != 1) {
            if (isNull(envelope, "item_scan_flag") || flag(envelope, "item_scan_flag") == 2) {
                charge(b, customer, List.of(envelope), "invoice_interface_flag", INVOICE, cost(b, customer, envelope, SCAN_ITEM),
                        "Item scan for accounting " + string(envelope, "envelope_code"), 1);
                envelope.addProperty("item_scan_flag", 0);
            }
            envelope.addProperty("invoice_interface_flag", 2);
            return;
        }
        JsonObject accounting = accounting(b, envelope);
        b.list("outbox").add(obj("to", string(accounting, "email"), "customer_id", id(customer),
                "subject", "Invoice " + string(envelope, "envelope_code") + " from " + string(envelope, "from_customer_name"),
                "link", "api/mailbox/get_file_scan?envelope_id=" + envelope.get("id").getAsInt() + "&type=2",
                "date", StubBackend.now()));
        envelope.addProperty("invoice_interface_flag", 3);
    }

    private static void trash(StubBackend b, JsonObject customer, JsonObject envelope, String type) {
        if (!type.equals("1") && !type.equals("2") && !type.equals("3")) {
            throw new ApiError(1001, "Invalid parameter type.");
        }
        if (flag(envelope, "direct_shipping_flag") == 0 && !isNull(envelope, "direct_shipping_flag")
                || flag(envelope, "collect_shipping_flag") == 0 && flag(envelope, "package_id") > 0
                || flag(envelope, "pickup_flag") == 0 && flag(envelope, "pickup_package_id") > 0
                || flag(envelope, "is_direct_forwarding_customs_flag") == 1 || flag(envelope, "is_collect_forwarding_customs_flag") == 1) {
            throw new ApiError(1052, "This item is being shipped or picked up and can't be trashed.");
        }
        // Marks and activities still waiting for prepayment end with the item.
        for (int activity = SCAN_ENVELOPE; activity <= PICKUP; activity++) {
            if (cancellable(envelope, activity)) {
                cancel(b, customer, envelope, activity);
            }
        }
        if (type.equals("3")) {
            StubBackend.remove(b.list("envelopes"), envelope);
            return;
        }
        envelope.addProperty("trash_flag", Integer.parseInt(type));
        envelope.addProperty("trashed_date", StubBackend.now());
        envelope.addProperty("new_notification_flag", 0);
    }

    private static boolean cancellable(JsonObject e, int activity) {
        switch (activity) {
            case SCAN_ENVELOPE:
            case SCAN_ITEM:
                return !isNull(e, scanKey(activity)) && flag(e, scanKey(activity)) != 1;
            case DIRECT:
                return !isNull(e, "direct_shipping_flag") && flag(e, "direct_shipping_flag") != 1;
            case COLLECT:
                return !isNull(e, "collect_shipping_flag") && flag(e, "collect_shipping_flag") != 1;
            case PICKUP:
                return !isNull(e, "pickup_flag") && flag(e, "pickup_flag") != 1;
            default:
                return false;
        }
    }

    /** Ends an activity and books back what it cost. */
    private static void cancel(StubBackend b, JsonObject customer, JsonObject e, int activity) {
        switch (activity) {
            case SCAN_ENVELOPE:
            case SCAN_ITEM:
                e.add(scanKey(activity), JsonNull.INSTANCE);
                if (activity == SCAN_ITEM && flag(e, "invoice_interface_flag") == 2) {
                    e.add("invoice_interface_flag", JsonNull.INSTANCE);
                    refund(customer, e, INVOICE);
                }
                break;
            case DIRECT:
                e.add("direct_shipping_flag", JsonNull.INSTANCE);
                e.addProperty("is_direct_forwarding_customs_flag", 0);
                break;
            case COLLECT:
                e.add("collect_shipping_flag", JsonNull.INSTANCE);
                e.addProperty("package_id", 0);
                e.addProperty("is_collect_forwarding_customs_flag", 0);
                break;
            case PICKUP:
                e.add("pickup_flag", JsonNull.INSTANCE);
                e.addProperty("pickup_package_id", 0);
                e.add("prepare_pickup_flag", JsonNull.INSTANCE);
                break;
            default:
                break;
        }
        refund(customer, e, activity);
    }

    // ---------------------------------------------------------------- money

    /** What one activity on one envelope costs at its postbox's prices (EUR). */
    private static double cost(StubBackend b, JsonObject customer, JsonObject e, int activity) {
        JsonObject price = PostboxRoutes.pricing(b, StubBackend.find(b.list("postboxes"), "postbox_id", flag(e, "postbox_id")));
        switch (activity) {
            case SCAN_ENVELOPE:
                return number(price, "envelope_scan");
            case SCAN_ITEM:
                return number(price, "item_scan") * Math.max(1, flag(e, "pages"));
            case DIRECT:
                return ShippingRoutes.chosen(b, List.of(e), ShippingRoutes.destination(b, customer, 0, e), 1).total();
            case PICKUP:
                return number(price, "pickup_fee");
            case TENDER:
                return number(price, "tender_check_fee");
            default:
                return 0;
        }
    }

    /** The pickup fee, once per postbox of the items. */
    private static double pickupCost(StubBackend b, List<JsonObject> envelopes) {
        Map<Integer, Double> fees = new LinkedHashMap<>();
        for (JsonObject e : envelopes) {
            JsonObject postbox = StubBackend.find(b.list("postboxes"), "postbox_id", flag(e, "postbox_id"));
            fees.put(flag(e, "postbox_id"), number(PostboxRoutes.pricing(b, postbox), "pickup_fee"));
        }
        double sum = 0;
        for (double f : fees.values()) {
            sum += f;
        }
        return sum;
    }

    /**
     * Books the cost (StubBackend.charge: the prepayment rule first). On 1033 the envelopes keep
     * flag 2 under flagKey, so the detail shows the activity waiting for prepayment.
     */
    private static void charge(StubBackend b, JsonObject customer, List<JsonObject> envelopes, String flagKey, int activity,
                               double cost, String text, int triggerType) {
        try {
            b.charge(customer, cost, text, triggerType);
        } catch (ApiError e) {
            if (e.code == 1033) {
                for (JsonObject env : envelopes) {
                    env.addProperty(flagKey, 2);
                }
            }
            throw e;
        }
        for (JsonObject env : envelopes) {
            if (!env.has("charges") || !env.get("charges").isJsonObject()) {
                env.add("charges", new JsonObject());
            }
            env.getAsJsonObject("charges").addProperty(String.valueOf(activity), round(cost / envelopes.size()));
        }
    }

    private static void refund(JsonObject customer, JsonObject e, int activity) {
        JsonObject charges = e.has("charges") && e.get("charges").isJsonObject() ? e.getAsJsonObject("charges") : null;
        if (charges == null || !charges.has(String.valueOf(activity))) {
            return;
        }
        double amount = charges.remove(String.valueOf(activity)).getAsDouble();
        if (amount == 0) {
            return;
        }
        JsonObject balance = customer.getAsJsonObject("balance");
        balance.addProperty("open_balance_this_month", round(number(balance, "open_balance_this_month") - amount));
        customer.getAsJsonArray("transactions").add(obj("date", StubBackend.now(),
                "text", "Cancelled: " + ACTIVITY_NAMES[activity] + " " + string(e, "envelope_code"), "amount", round(-amount)));
    }

    /**
     * Retries the customer's activities that wait for prepayment (flag 2), now that money came in.
     * Each one that the balance covers goes ahead (flag 0); the others keep waiting.
     */
    static void resumeBlocked(StubBackend b, JsonObject customer) {
        List<JsonObject> collect = new ArrayList<>();
        List<JsonObject> pickup = new ArrayList<>();
        for (JsonObject e : StubBackend.filter(b.list("envelopes"), "customer_id", id(customer))) {
            attempt(() -> {
                if (flag(e, "envelope_scan_flag") == 2) {
                    requestScan(b, customer, e, SCAN_ENVELOPE);
                }
            });
            attempt(() -> {
                if (flag(e, "item_scan_flag") == 2) {
                    requestScan(b, customer, e, SCAN_ITEM);
                }
            });
            attempt(() -> {
                if (flag(e, "direct_shipping_flag") == 2) {
                    directForwarding(b, customer, e);
                }
            });
            attempt(() -> {
                if (flag(e, "tender_check_flag") == 2) {
                    tenderCheck(b, customer, e);
                }
            });
            attempt(() -> {
                if (flag(e, "invoice_interface_flag") == 2 && isNull(e, "item_scan_flag")) {
                    sendInvoice(b, customer, e);
                }
            });
            if (flag(e, "collect_shipping_flag") == 2) {
                collect.add(e);
            }
            if (flag(e, "pickup_flag") == 2) {
                pickup.add(e);
            }
        }
        Map<Integer, List<JsonObject>> byPostbox = new LinkedHashMap<>();
        for (JsonObject e : collect) {
            byPostbox.computeIfAbsent(flag(e, "postbox_id"), k -> new ArrayList<>()).add(e);
        }
        for (List<JsonObject> group : byPostbox.values()) {
            attempt(() -> {
                JsonObject address = ShippingRoutes.destination(b, customer, 0, group.get(0));
                collectForwarding(b, customer, group, address, ShippingRoutes.chosen(b, group, address, 2));
            });
        }
        if (!pickup.isEmpty()) {
            attempt(() -> pickup(b, customer, pickup));
        }
    }

    private static void attempt(Runnable r) {
        try {
            r.run();
        } catch (ApiError e) {
            // still waiting: the flag stays 2
        }
    }

    // ---------------------------------------------------------------- the operator's side

    /**
     * What the location's staff do with the item's pending activities (not an app call; test code
     * calls it): requested scans are made (flag 1), a direct or collect shipment and a pickup are
     * done (flag 1), a tendered cheque is cashed (its receipt goes with the item scan), and an
     * invoice waiting for its scan is sent to the accounting e-mail.
     */
    public static void finishPending(StubBackend b, int envelopeId) {
        synchronized (b) {
            JsonObject e = StubBackend.find(b.list("envelopes"), "id", envelopeId);
            if (e == null) {
                throw new IllegalArgumentException("no envelope " + envelopeId);
            }
            JsonObject customer = b.findCustomer(flag(e, "customer_id"));
            for (String key : new String[]{"envelope_scan_flag", "item_scan_flag"}) {
                if (!isNull(e, key) && flag(e, key) == 0) {
                    e.addProperty(key, 1);
                }
            }
            if (!isNull(e, "direct_shipping_flag") && flag(e, "direct_shipping_flag") == 0) {
                e.addProperty("direct_shipping_flag", 1);
            }
            if (!isNull(e, "collect_shipping_flag") && flag(e, "collect_shipping_flag") == 0 && flag(e, "package_id") > 0) {
                e.addProperty("collect_shipping_flag", 1);
            }
            if (!isNull(e, "pickup_flag") && flag(e, "pickup_flag") == 0 && flag(e, "pickup_package_id") > 0) {
                e.addProperty("pickup_flag", 1);
                e.addProperty("prepare_pickup_flag", 1);
            }
            if (!isNull(e, "tender_check_flag") && flag(e, "tender_check_flag") == 0) {
                e.addProperty("tender_check_flag", 1);
                e.addProperty("item_scan_flag", 1);
                e.addProperty("tender_receipt_date", StubBackend.today());
            }
            if (flag(e, "invoice_interface_flag") == 2 && flag(e, "item_scan_flag") == 1) {
                sendInvoice(b, customer, e);
            }
        }
    }

    // ---------------------------------------------------------------- envelopes

    /** The customer's envelope, or 1050. */
    static JsonObject own(StubBackend b, JsonObject customer, int envelopeId) {
        JsonObject envelope = StubBackend.find(b.list("envelopes"), "id", envelopeId);
        if (envelope == null || flag(envelope, "customer_id") != id(customer)) {
            throw new ApiError(1050, "This item does not exist.");
        }
        return envelope;
    }

    /** The postbox's envelopes marked for collect forwarding whose shipment has not started. */
    static List<JsonObject> collectList(StubBackend b, JsonObject customer, int postboxId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : StubBackend.filter(b.list("envelopes"), "postbox_id", postboxId)) {
            if (flag(e, "customer_id") == id(customer) && isNull(e, "trash_flag") && !isNull(e, "collect_shipping_flag")
                    && flag(e, "collect_shipping_flag") == 0 && flag(e, "package_id") == 0) {
                out.add(e);
            }
        }
        return out;
    }

    /** CMEnvelope as the app reads it: the stored fields plus what the server derives. */
    static JsonObject view(StubBackend b, JsonObject e) {
        JsonObject out = e.deepCopy();
        out.remove("charges");
        out.remove("item_text");
        out.addProperty("enable_cancel_envelope_scan_flag", cancellable(e, SCAN_ENVELOPE) ? 1 : 0);
        out.addProperty("enable_cancel_item_scan_flag", cancellable(e, SCAN_ITEM) ? 1 : 0);
        out.addProperty("enable_cancel_direct_shipping_flag", cancellable(e, DIRECT) ? 1 : 0);
        out.addProperty("enable_cancel_collect_shipping_flag", cancellable(e, COLLECT) ? 1 : 0);
        out.addProperty("enable_cancel_request_pickup_flag", cancellable(e, PICKUP) ? 1 : 0);
        // What tendering a cheque costs (the app shows it as the cost); the cheque's own amount is cheque_amount.
        out.addProperty("tender_check_price", cost(b, null, e, TENDER));
        JsonObject accounting = accounting(b, e);
        int invoice = flag(e, "invoice_interface_flag");
        String message;
        if (invoice == 2 && isNull(e, "item_scan_flag")) {
            message = "The scan for " + string(accounting, "email") + " waits for your prepayment.";
        } else if (invoice == 2) {
            message = "The item is being scanned and then sent to " + string(accounting, "email") + ".";
        } else if (invoice == 3) {
            message = "The invoice was sent to " + string(accounting, "email") + ".";
        } else if (accounting == null) {
            invoice = 1;
            message = "No accounting e-mail is set up for this postbox. Set one up to send invoices to your bookkeeping.";
        } else {
            JsonObject category = category(b, string(e, "category_type"));
            boolean isInvoice = category != null && "INVOICE".equals(string(category, "SettingCode"));
            invoice = isInvoice ? 5 : 4;
            message = isInvoice ? "Send this invoice to " + string(accounting, "email") + "?"
                    : "Mark this item as an invoice and send it to " + string(accounting, "email") + "?";
        }
        out.addProperty("invoice_interface_flag", invoice);
        out.addProperty("invoice_interface_message", message);
        return out;
    }

    /** The accounting e-mail interface of the envelope's postbox, or null. */
    private static JsonObject accounting(StubBackend b, JsonObject e) {
        JsonObject found = null;
        for (JsonObject i : StubBackend.filter(b.list("interfaces"), "postbox_id", flag(e, "postbox_id"))) {
            if ("accounting_email".equals(string(i, "interface_type"))) {
                found = i;
            }
        }
        return found;
    }

    private static JsonObject category(StubBackend b, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (JsonElement c : b.list("categories")) {
            if (value.equals(string(c.getAsJsonObject(), "ActualValue"))) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    /** Membership of the mailbox lists (SearchEnvelopeType: 0 all, 1 new, 2 scanned, 3 storage, 4 archive, 5 trash). */
    private static boolean inBox(JsonObject e, int searchType) {
        int trash = isNull(e, "trash_flag") ? 0 : flag(e, "trash_flag");
        switch (searchType) {
            case 1:
                return trash == 0 && flag(e, "new_notification_flag") == 1;
            case 2:
                return trash == 0 && (flag(e, "envelope_scan_flag") == 1 || flag(e, "item_scan_flag") == 1);
            case 3:
                return trash == 0 && !gone(e);
            case 4:
                return trash == 2;
            case 5:
                return trash == 1;
            default:
                return trash == 0;
        }
    }

    private static boolean matches(JsonObject e, String text) {
        if (text.isEmpty()) {
            return true;
        }
        StringBuilder all = new StringBuilder();
        for (String k : new String[]{"envelope_code", "from_customer_name", "envelope_type_label"}) {
            all.append(' ').append(string(e, k));
        }
        if (flag(e, "item_scan_flag") == 1 && e.has("item_text")) {
            for (JsonElement line : e.getAsJsonArray("item_text")) {
                all.append(' ').append(line.getAsString());
            }
        }
        return all.toString().toLowerCase(Locale.ROOT).contains(text);
    }

    private static long date(JsonObject e) {
        try {
            return Long.parseLong(string(e, "incomming_date"));
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    /** The envelopes named by ids, or with all, every envelope of the postboxes that the activity can take. */
    private static List<JsonObject> selected(StubBackend b, JsonObject customer, List<Integer> ids, List<Integer> postboxIds,
                                             boolean all, int activity) {
        List<JsonObject> out = new ArrayList<>();
        for (int envelopeId : ids) {
            JsonObject e = own(b, customer, envelopeId);
            if (!out.contains(e)) {
                out.add(e);
            }
        }
        if (all) {
            for (int postboxId : postboxIds) {
                PostboxRoutes.own(b, customer, postboxId);
                for (JsonObject e : StubBackend.filter(b.list("envelopes"), "postbox_id", postboxId)) {
                    boolean fits = activity == PICKUP ? pickable(e) : free(e) && flag(e, "can_ship_mail_flag") == 1;
                    if (fits && !out.contains(e)) {
                        out.add(e);
                    }
                }
            }
        }
        return out;
    }

    /** In storage, with no forwarding or pickup under way, and allowed to be picked up. */
    private static boolean pickable(JsonObject e) {
        return free(e) && flag(e, "is_allow_pickup_flag") == 1;
    }

    private static boolean free(JsonObject e) {
        return isNull(e, "trash_flag") && isNull(e, "direct_shipping_flag") && isNull(e, "collect_shipping_flag")
                && isNull(e, "pickup_flag") && flag(e, "is_direct_forwarding_customs_flag") != 1
                && flag(e, "is_collect_forwarding_customs_flag") != 1;
    }

    private static void checkFree(JsonObject e) {
        checkNotTrashed(e);
        if (!free(e)) {
            throw new ApiError(1052, "Item " + string(e, "envelope_code") + " is already marked for forwarding or pickup.");
        }
    }

    private static void checkNotTrashed(JsonObject e) {
        if (!isNull(e, "trash_flag")) {
            throw new ApiError(1051, "Item " + string(e, "envelope_code") + " is in the trash.");
        }
    }

    /** The item has left the location (forwarded or picked up). */
    private static boolean gone(JsonObject e) {
        return flag(e, "direct_shipping_flag") == 1 || flag(e, "collect_shipping_flag") == 1 || flag(e, "pickup_flag") == 1;
    }

    /** A package that crosses a customs border on its way to the address. */
    private static boolean needsCustoms(StubBackend b, JsonObject e, JsonObject address) {
        JsonObject location = b.location(flag(e, "location_id"));
        return "package".equals(string(e, "kind"))
                && ShippingRoutes.crossesCustoms(b, b.country(location.get("country_id").getAsInt()), b.country(flag(address, "shipment_country")));
    }

    private static String scanKey(int activity) {
        return activity == SCAN_ENVELOPE ? "envelope_scan_flag" : "item_scan_flag";
    }

    static boolean isNull(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull();
    }

    private static String display(StubBackend b, JsonObject address) {
        JsonObject a = AddressRoutes.forwardAddress(b, address);
        List<String> parts = new ArrayList<>();
        for (String k : new String[]{"shipment_address_name", "shipment_company", "shipment_street", "shipment_postcode",
            "shipment_city", "shipment_region", "shipment_country_name"}) {
            String v = string(a, k);
            if (v != null && !v.isBlank()) {
                parts.add(v);
            }
        }
        return String.join(", ", parts);
    }

    // ---------------------------------------------------------------- scans

    /**
     * The scan as a PDF, made from the envelope's data: type 1 the envelope's front (sender,
     * addressee at the postbox, code, date, weight), type 2 the item's pages (item_text, then a
     * page per further sheet) and the cheque receipt once a tender check is done. A preview is the
     * first page only.
     */
    private static byte[] pdf(StubBackend b, JsonObject e, int type, boolean preview) {
        JsonObject postbox = StubBackend.find(b.list("postboxes"), "postbox_id", flag(e, "postbox_id"));
        JsonObject location = b.location(flag(e, "location_id"));
        Rectangle size = type == 1 ? new Rectangle(PageSize.A5.getHeight(), PageSize.A5.getWidth()) : PageSize.A4;
        Document doc = new Document(size, 40, 40, 40, 40);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PdfWriter.getInstance(doc, out);
        doc.addTitle(string(e, "envelope_code") + (type == 1 ? " envelope" : " item"));
        doc.open();
        Font small = new Font(Font.HELVETICA, 9);
        Font normal = new Font(Font.HELVETICA, 11);
        Font large = new Font(Font.HELVETICA, 14, Font.BOLD);
        if (type == 1) {
            doc.add(new Paragraph(string(e, "from_customer_name"), small));
            List<String> to = new ArrayList<>();
            to.add(string(postbox, "name"));
            if (string(postbox, "company") != null && !string(postbox, "company").isEmpty()) {
                to.add(string(postbox, "company"));
            }
            to.add(string(location, "street"));
            to.add(string(location, "postcode") + " " + string(location, "city"));
            to.add(string(location, "country_name"));
            for (int i = 0; i < to.size(); i++) {
                Paragraph line = new Paragraph(to.get(i), i == 0 ? large : normal);
                line.setIndentationLeft(size.getWidth() / 2 - 40);
                line.setSpacingBefore(i == 0 ? 70 : 0);
                doc.add(line);
            }
            Paragraph stamp = new Paragraph(String.format(Locale.ROOT, "%s  |  %s  |  received %s  |  %s g",
                    string(e, "envelope_code"), string(e, "envelope_type_label"), received(e), string(e, "weight")), small);
            stamp.setSpacingBefore(70);
            stamp.setAlignment(Element.ALIGN_RIGHT);
            doc.add(stamp);
        } else {
            int pages = Math.max(1, flag(e, "pages"));
            doc.add(new Paragraph(string(e, "envelope_code") + "  -  page 1 of " + pages, small));
            if (e.has("item_text")) {
                for (JsonElement line : e.getAsJsonArray("item_text")) {
                    doc.add(new Paragraph(line.getAsString().isEmpty() ? " " : line.getAsString(), normal));
                }
            }
            for (int page = 2; page <= pages && !preview; page++) {
                doc.newPage();
                doc.add(new Paragraph(string(e, "envelope_code") + "  -  page " + page + " of " + pages, small));
                doc.add(new Paragraph("(continued)", normal));
            }
            if (flag(e, "tender_check_flag") == 1 && !isNull(e, "tender_check_flag") && !preview) {
                doc.newPage();
                doc.add(new Paragraph("Cheque deposit receipt", large));
                doc.add(new Paragraph("Item: " + string(e, "envelope_code"), normal));
                if (!isNull(e, "cheque_amount")) {
                    doc.add(new Paragraph(String.format(Locale.ROOT, "Amount: %.2f", number(e, "cheque_amount")), normal));
                }
                doc.add(new Paragraph("Bank: " + string(e, "tender_bank_name"), normal));
                doc.add(new Paragraph("Account: " + string(e, "tender_account_number"), normal));
                doc.add(new Paragraph("Deposited: " + string(e, "tender_receipt_date"), normal));
            }
        }
        doc.close();
        return out.toByteArray();
    }

    private static String received(JsonObject e) {
        long seconds = date(e);
        return new java.text.SimpleDateFormat("dd/MM/yyyy").format(new java.util.Date(seconds * 1000));
    }
}
