package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.backend.StubBackend.ApiError;
import stubs.backend.StubBackend.Call;

import java.util.Locale;

import static stubs.backend.StubBackend.flag;
import static stubs.backend.StubBackend.id;
import static stubs.backend.StubBackend.number;
import static stubs.backend.StubBackend.obj;
import static stubs.backend.StubBackend.round;
import static stubs.backend.StubBackend.string;

/**
 * api.md §3: onboarding and booking. A booking (data.bookings) is the customer's cart:
 * {booking_id, customer_id, status "open"/"submitted", products:[…], terms:{type: 0/1}, signature};
 * submit_order_product turns its products into postboxes and legal addresses and moves the
 * customer's status flags.
 */
final class ProductRoutes {
    private ProductRoutes() {
    }

    static final int POSTBOX = 1;
    static final int LEGAL_ADDRESS = 13;

    /** The settings a new postbox starts with. */
    private static JsonObject defaultSettings(StubBackend b, JsonObject location) {
        JsonObject s = obj("always_scan_envelope", 0, "always_scan_incomming", 0, "always_scan_envelope_vol_avail", 0,
                "always_scan_incomming_vol_avail", 0, "email_scan_notification", 1, "always_forward_directly", 0,
                "always_forward_collect", 0, "always_mark_invoice", 0, "inform_email_when_item_trashed", 1,
                "inform_email_when_item_has_storage_fee", 1, "allow_pickup_process_flag", flag(location, "allow_pickup"),
                "across_collect_process_flag", 0, "email_notification", 1, "collect_mail_cycle", 1,
                "weekday_shipping", 2, "weekday_shipping2", 2, "hours_for_shipping", 10, "mins_for_shipping", 0,
                "letter_auto_trash_flag", 0, "letter_trash_after_day", 30, "package_auto_trash_flag", 0, "package_trash_after_day", 60);
        String[] kinds = {"national_letter", "international_letter", "national_package", "international_package"};
        for (String kind : kinds) {
            JsonArray list = PostboxRoutes.services(b, location, kind);
            s.addProperty("standard_service_" + kind, list.size() == 0 ? 0 : list.get(0).getAsJsonObject().get("id").getAsInt());
        }
        return s;
    }

    static void register(StubBackend b) {
        b.route("api/save_selection_product_register", call -> {
            JsonObject customer = b.customer(call);
            int type = call.integer("product_type", 0);
            if (type != POSTBOX && type != LEGAL_ADDRESS) {
                throw new ApiError(1001, "Please select a product.");
            }
            customer.addProperty("selected_product_type", type);
            customer.getAsJsonObject("status").addProperty("SELECTION_CLEVVER_PRODUCT", 1);
            return obj("product_type", type);
        });

        b.route("api/onboarding/order_booking_product", call -> {
            JsonObject customer = b.customer(call);
            JsonObject location = b.location(call.integer("location_id", 0));
            if (location == null) {
                throw new ApiError(1001, "Please select a location.");
            }
            String type = call.text("type");
            JsonObject product = obj("id", b.nextId("product"), "location_id", location.get("id").getAsInt(),
                    "contract_term", call.has("contract_term") ? call.text("contract_term") : "yearly");
            JsonObject status = customer.getAsJsonObject("status");
            if (type.equals("postbox")) {
                int tariff = call.integer("tariff", 0);
                if (!location.getAsJsonObject("pricing").has(String.valueOf(tariff))) {
                    throw new ApiError(1001, "Please select a postbox type.");
                }
                if (!call.has("name")) {
                    throw new ApiError(1001, "Please fill in your name.");
                }
                product.addProperty("product_type", POSTBOX);
                product.addProperty("tariff", tariff);
                product.addProperty("name", call.text("name"));
                product.addProperty("company", call.text("company"));
                if (call.has("postbox_name")) {
                    product.addProperty("postbox_name", call.text("postbox_name"));
                }
                status.addProperty("postbox_name_flag", 1);
                status.addProperty("name_comp_address_flag", 1);
                status.addProperty("city_address_flag", 1);
            } else if (type.equals("legal_address")) {
                if (flag(location, "legal_address") != 1) {
                    throw new ApiError(1001, "This location offers no legal address.");
                }
                JsonObject legal = legalType(b, call.integer("registered_id", 0));
                product.addProperty("product_type", LEGAL_ADDRESS);
                product.addProperty("registered_id", legal.get("registered_id").getAsInt());
                product.addProperty("pricing_contract_id", call.has("pricing_contract_id") ? call.text("pricing_contract_id")
                        : legal.getAsJsonArray("contract_list").get(0).getAsJsonObject().get("key").getAsString());
                product.addProperty("company", call.text("company"));
                product.addProperty("tariff", call.integer("tariff", 0));
                JsonObject form = new JsonObject();
                for (String k : call.params.keySet()) {
                    if (k.startsWith("formation_") || k.startsWith("domestic_") || k.startsWith("your_") || k.equals("entity_type")) {
                        form.addProperty(k, call.text(k));
                    }
                }
                product.add("form", form);
                status.addProperty("is_registration_clevveraddress", 1);
            } else {
                throw new ApiError(1001, "Unknown product type " + type + ".");
            }
            JsonObject booking = openBooking(b, customer, true);
            JsonArray products = booking.getAsJsonArray("products");
            // During registration the customer picks one product of each kind: a new pick replaces the old.
            if (flag(status, "activate_confirmation_product_flag") == 0) {
                for (int i = products.size() - 1; i >= 0; i--) {
                    if (flag(products.get(i).getAsJsonObject(), "product_type") == flag(product, "product_type")) {
                        products.remove(i);
                    }
                }
            }
            products.add(product);
            return obj("booking_id", booking.get("booking_id").getAsString());
        });

        b.route("api/onboarding/get_list_confirmation_booking_product", call -> {
            JsonObject customer = b.customer(call);
            return bookingProducts(b, customer, booking(b, customer, call));
        });

        b.route("api/delete_confirmation_product", call -> {
            JsonObject customer = b.customer(call);
            JsonObject booking = openBooking(b, customer, false);
            JsonObject product = booking == null ? null : StubBackend.find(booking.getAsJsonArray("products"), "id", call.integer("id", 0));
            if (product == null) {
                throw new ApiError(1020, "This product is not in your order.");
            }
            StubBackend.remove(booking.getAsJsonArray("products"), product);
            return obj("deleted", 1);
        });

        b.route("api/save_term_condition_status", call -> {
            JsonObject customer = b.customer(call);
            String type = call.required("type");
            int confirm = call.integer("confirm_flag", 0);
            JsonObject booking = openBooking(b, customer, true);
            booking.getAsJsonObject("terms").addProperty(type, confirm);
            if (call.has("signature")) {
                booking.addProperty("signature", call.text("signature"));
            }
            if (confirm == 0 && type.equals("contract")) {
                booking.remove("signature");
            }
            return obj("type", type, "confirmed_flag", confirm);
        });

        b.route("api/onboarding/submit_order_product", call -> {
            JsonObject customer = b.customer(call);
            JsonObject booking = booking(b, customer, call);
            JsonArray products = booking.getAsJsonArray("products");
            if (!"open".equals(booking.get("status").getAsString()) || products.size() == 0) {
                throw new ApiError(1021, "Your order has no products.");
            }
            JsonObject list = bookingProducts(b, customer, booking);
            for (JsonElement t : list.getAsJsonArray("terms_condition")) {
                JsonObject term = t.getAsJsonObject();
                if (term.get("type").getAsString().equals("contract") && flag(term, "confirmed_flag") != 1) {
                    throw new ApiError(1022, "Please sign the contract first.");
                }
            }
            double cost = list.get("gross_total").getAsDouble();
            JsonObject status = customer.getAsJsonObject("status");
            boolean prepay = flag(status, "required_prepayment_flag") == 1 || flag(status, "payment_detail_flag") == 0;
            if (prepay && cost > 0 && StubBackend.available(customer) + 1e-9 < cost) {
                JsonObject result = StubBackend.prepayment(customer, cost, 5);
                result.addProperty("estimate_cost", round(cost));
                throw new ApiError(1033, "Please make a prepayment for your order.", result);
            }
            for (JsonElement e : list.getAsJsonArray("list_booking_products")) {
                JsonObject row = e.getAsJsonObject();
                StubBackend.book(customer, number(row, "gross_total"),
                        "Order " + booking.get("booking_id").getAsString() + ": " + row.get("location_name").getAsString());
            }
            for (JsonElement e : products) {
                JsonObject product = e.getAsJsonObject();
                if (flag(product, "product_type") == POSTBOX) {
                    createPostbox(b, customer, product);
                } else {
                    JsonObject legal = legalType(b, flag(product, "registered_id"));
                    JsonObject location = b.location(flag(product, "location_id"));
                    customer.getAsJsonArray("legal_addresses").add(obj("location_id", location.get("id").getAsInt(),
                            "registered_id", legal.get("registered_id").getAsInt(),
                            "registered_name", legal.get("registered_name").getAsString(),
                            "company", string(product, "company"), "contract_months", months(product),
                            "form", product.get("form"), "signature", booking.get("signature")));
                }
            }
            booking.addProperty("status", "submitted");
            booking.addProperty("submitted_date", StubBackend.now());
            status.addProperty("activate_confirmation_product_flag", 1);
            status.addProperty("activate_payment_product_flag", 1);
            status.addProperty("accept_terms_condition_flag", 1);
            status.addProperty("charge_fee_flag", 1);
            status.addProperty("activated_flag", flag(status, "email_confirm_flag"));
            StubBackend.message(customer, "product", "Your order " + booking.get("booking_id").getAsString() + " is confirmed.");
            return obj("booking_id", booking.get("booking_id").getAsString(), "status", "submitted");
        });

        b.route("api/onboarding/get_locations_legal_address", call -> {
            JsonObject customer = b.customer(call);
            int locationId = call.integer("location_id", 1);
            JsonArray locations = new JsonArray();
            for (JsonElement e : b.list("locations")) {
                if (flag(e.getAsJsonObject(), "legal_address") == 1) {
                    locations.add(PostboxRoutes.location(e.getAsJsonObject()));
                }
            }
            JsonObject legalData = b.data.getAsJsonObject("legal_address");
            JsonArray types = new JsonArray();
            for (JsonElement e : legalData.getAsJsonArray("types")) {
                JsonObject t = e.getAsJsonObject();
                if (t.getAsJsonArray("location_ids").contains(new com.google.gson.JsonPrimitive(locationId))) {
                    types.add(StubBackend.pick(t, "registered_id", "registered_name", "description", "allow_tariff_zero",
                            "list_used_for", "list_unused_for", "contract_list"));
                }
            }
            JsonArray countries = new JsonArray();
            for (JsonElement e : b.list("countries")) {
                countries.add(StubBackend.pick(e.getAsJsonObject(), "id", "country_code", "country_name"));
            }
            return obj("locations", locations, "list_target_legal_address_type", types,
                    "list_entity_types", legalData.get("entity_types").deepCopy(),
                    "usa_states", legalData.get("usa_states").deepCopy(),
                    "countries", countries, "customer_address", AddressRoutes.invoiceAddress(b, customer));
        });

        b.route("api/onboarding/get_list_pricing_booking_product", call -> {
            b.customer(call);
            JsonObject location = b.location(call.integer("location_id", 1));
            if (location == null) {
                throw new ApiError(1001, "This location does not exist.");
            }
            JsonObject out = obj("currency_code", "EUR");
            if (call.has("registered_id")) {
                JsonObject legal = legalType(b, call.integer("registered_id"));
                int months = call.has("pricing_contract_id") ? call.integer("pricing_contract_id") : 12;
                double fee = number(legal, "fee_yearly") * months / 12.0;
                out.addProperty("untouchable_deposit", String.format(Locale.ROOT, "%.2f", number(legal, "untouchable_deposit")));
                out.addProperty("registered_address_message", String.format(Locale.ROOT,
                        "%s at %s: %.2f EUR for %d months.", legal.get("registered_name").getAsString(),
                        location.get("location_name").getAsString(), fee, months));
                out.addProperty("untouchable_deposit_message", number(legal, "untouchable_deposit") > 0
                        ? String.format(Locale.ROOT, "A deposit of %.2f EUR is held for the contract's term.", number(legal, "untouchable_deposit"))
                        : "No deposit is needed.");
            }
            if (call.has("tariff") && location.getAsJsonObject("pricing").has(String.valueOf(call.integer("tariff")))) {
                JsonObject p = location.getAsJsonObject("pricing").getAsJsonObject(String.valueOf(call.integer("tariff")));
                out.addProperty("postbox_message", String.format(Locale.ROOT, "%s postbox: %.2f EUR per year.",
                        b.data.getAsJsonObject("postbox_types").get(String.valueOf(call.integer("tariff"))).getAsString(),
                        number(p, "postbox_fee_yearly")));
            }
            return out;
        });

        b.route("api/get_postbox_location_fee", call -> {
            JsonObject location = b.location(call.integer("location_id", 0));
            if (location == null) {
                throw new ApiError(1001, "This location does not exist.");
            }
            boolean yearly = !"monthly".equals(call.text("contract_term"));
            int setupFlag = flag(location, "location_setup_fee_flag");
            return obj("location_setup_fee_flag", setupFlag,
                    "lite", fee(location, "1", yearly, setupFlag),
                    "standard", fee(location, "2", yearly, setupFlag),
                    "professional", fee(location, "3", yearly, setupFlag));
        });
    }

    private static JsonObject fee(JsonObject location, String type, boolean yearly, int setupFlag) {
        JsonObject p = location.getAsJsonObject("pricing").getAsJsonObject(type);
        double monthly = yearly ? round(number(p, "postbox_fee_yearly") / 12.0) : number(p, "postbox_fee_monthly");
        double paid = yearly ? number(p, "postbox_fee_yearly") : number(p, "postbox_fee_monthly");
        return obj("location_setup_fee_flag", setupFlag, "title", null, "postbox_fee", monthly,
                "setup_fee", setupFlag == 1 ? number(p, "setup_fee") : 0.0, "paid_postbox_fee", paid,
                "additional_service_fee", number(p, "additional_service_fee"),
                "day_of_payout_message", yearly ? "Paid for the year in advance." : "Charged on the 1st of each month.");
    }

    static JsonObject legalType(StubBackend b, int registeredId) {
        JsonObject t = StubBackend.find(b.data.getAsJsonObject("legal_address").getAsJsonArray("types"), "registered_id", registeredId);
        if (t == null) {
            throw new ApiError(1001, "Please select a legal address type.");
        }
        return t;
    }

    private static int months(JsonObject product) {
        try {
            return Integer.parseInt(string(product, "pricing_contract_id"));
        } catch (RuntimeException e) {
            return 12;
        }
    }

    /** The customer's open booking; a new one when create is set, else null. */
    static JsonObject openBooking(StubBackend b, JsonObject customer, boolean create) {
        for (JsonObject booking : StubBackend.filter(b.list("bookings"), "customer_id", id(customer))) {
            if ("open".equals(booking.get("status").getAsString())) {
                return booking;
            }
        }
        if (!create) {
            return null;
        }
        JsonObject booking = obj("booking_id", "B" + b.nextId("booking"), "customer_id", id(customer), "status", "open",
                "products", new JsonArray(), "terms", obj("privacy_flag", 0, "term_condition_flag", 0, "contract", 0));
        b.list("bookings").add(booking);
        return booking;
    }

    /** The booking the call names (booking_id), else the open one (a new empty one if none). */
    private static JsonObject booking(StubBackend b, JsonObject customer, Call call) {
        if (call.has("booking_id")) {
            for (JsonObject booking : StubBackend.filter(b.list("bookings"), "customer_id", id(customer))) {
                if (booking.get("booking_id").getAsString().equals(call.text("booking_id"))) {
                    return booking;
                }
            }
            throw new ApiError(1020, "This order does not exist.");
        }
        return openBooking(b, customer, true);
    }

    /** BookingProducts: the rows with fees from the location's price list, totals, payment method, terms. */
    static JsonObject bookingProducts(StubBackend b, JsonObject customer, JsonObject booking) {
        JsonArray rows = new JsonArray();
        double net = 0;
        double gross = 0;
        boolean legalProduct = false;
        for (JsonElement e : booking.getAsJsonArray("products")) {
            JsonObject product = e.getAsJsonObject();
            JsonObject location = b.location(flag(product, "location_id"));
            double vat = number(b.country(location.get("country_id").getAsInt()), "vat_rate");
            JsonObject row = obj("id", flag(product, "id"), "product_type", flag(product, "product_type"),
                    "location_id", location.get("id").getAsInt(), "location_name", location.get("location_name").getAsString(),
                    "vat_rate", vat);
            double rowNet;
            if (flag(product, "product_type") == POSTBOX) {
                JsonObject p = location.getAsJsonObject("pricing").getAsJsonObject(String.valueOf(flag(product, "tariff")));
                boolean yearly = !"monthly".equals(string(product, "contract_term"));
                double postboxFee = yearly ? number(p, "postbox_fee_yearly") : number(p, "postbox_fee_monthly");
                double setup = flag(location, "location_setup_fee_flag") == 1 ? number(p, "setup_fee") : 0.0;
                double extra = number(p, "additional_service_fee");
                row.addProperty("postbox_type_label", b.data.getAsJsonObject("postbox_types").get(String.valueOf(flag(product, "tariff"))).getAsString());
                row.addProperty("postbox_name", string(product, "postbox_name"));
                row.addProperty("contract_period", yearly ? "yearly" : "monthly");
                row.addProperty("postbox_fee", postboxFee);
                row.addProperty("location_setup_fee", setup);
                row.addProperty("additional_service_fee", extra);
                rowNet = postboxFee + setup + extra;
            } else {
                legalProduct = true;
                JsonObject legal = legalType(b, flag(product, "registered_id"));
                int months = months(product);
                double fee = round(number(legal, "fee_yearly") * months / 12.0);
                row.addProperty("postbox_type_label", legal.get("registered_name").getAsString());
                row.addProperty("rx_address_contract_period", months + " months");
                row.addProperty("product_deposit_contract_period", months + " months");
                row.addProperty("legal_address_fee", fee);
                row.addProperty("untouchable_deposit", number(legal, "untouchable_deposit"));
                rowNet = fee + number(legal, "untouchable_deposit");
            }
            row.addProperty("net_total", round(rowNet));
            row.addProperty("gross_total", round(rowNet * (1 + vat)));
            net += rowNet;
            gross += round(rowNet * (1 + vat));
            rows.add(row);
        }
        JsonObject confirmed = booking.getAsJsonObject("terms");
        JsonObject contractText = b.data.getAsJsonObject("contract_term");
        JsonArray terms = new JsonArray();
        terms.add(obj("type", "privacy_flag", "confirmed_text", "I accept the privacy policy.",
                "confirmed_flag", flag(confirmed, "privacy_flag"), "contract_template", null, "message_sign_contract", null));
        terms.add(obj("type", "term_condition_flag", "confirmed_text", "I accept the terms and conditions.",
                "confirmed_flag", flag(confirmed, "term_condition_flag"), "contract_template", null, "message_sign_contract", null));
        if (legalProduct) {
            terms.add(obj("type", "contract", "confirmed_text", contractText.get("confirmed_text").getAsString(),
                    "confirmed_flag", flag(confirmed, "contract"),
                    "contract_template", contractText.get("contract_template").getAsString(),
                    "message_sign_contract", contractText.get("message_sign_contract").getAsString()));
        }
        return obj("booking_id", booking.get("booking_id").getAsString(), "list_booking_products", rows,
                "net_total", round(net), "gross_total", round(gross), "payment_method", paymentMethod(customer),
                "terms_condition", terms, "customer_address", AddressRoutes.invoiceAddress(b, customer));
    }

    /** The text the confirmation shows for how the customer pays. */
    static String paymentMethod(JsonObject customer) {
        JsonObject payment = customer.getAsJsonObject("payment");
        for (JsonElement e : payment.getAsJsonArray("cards")) {
            if (flag(e.getAsJsonObject(), "primary_card") == 1) {
                return "Credit card " + e.getAsJsonObject().get("card_number").getAsString();
            }
        }
        if (flag(payment, "invoice_method") == 1) {
            return "Invoice (bank transfer)";
        }
        return "Deposit";
    }

    private static void createPostbox(StubBackend b, JsonObject customer, JsonObject product) {
        JsonObject location = b.location(flag(product, "location_id"));
        boolean first = StubBackend.filter(b.list("postboxes"), "customer_id", id(customer)).isEmpty();
        String name = string(product, "postbox_name");
        if (name == null || name.isEmpty()) {
            name = string(product, "name") + " " + location.get("city").getAsString();
        }
        String term = string(product, "contract_term");
        java.time.LocalDate end = "monthly".equals(term)
                ? java.time.LocalDate.now().withDayOfMonth(1).plusMonths(1).minusDays(1)
                : java.time.LocalDate.now().plusYears(1).minusDays(1);
        JsonObject postbox = obj("postbox_id", b.nextId("postbox"), "customer_id", id(customer), "postbox_name", name,
                "type", flag(product, "tariff"), "location_available_id", location.get("id").getAsInt(),
                "name", string(product, "name"), "company", string(product, "company"),
                "is_main_postbox", first ? 1 : 0, "first_location_flag", first ? 1 : 0,
                "allow_pickup_process_flag", flag(location, "allow_pickup"), "allow_customer_pickup_process_flag", flag(location, "allow_pickup"),
                "name_verification_flag", 0, "company_verification_flag", 0,
                "contract_term", term, "new_contract_term", term, "end_contract_date", end.toString(),
                "settings", defaultSettings(b, location));
        b.list("postboxes").add(postbox);
    }
}
