package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import stubs.backend.StubBackend.ApiError;
import stubs.backend.StubBackend.Call;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static stubs.backend.StubBackend.flag;
import static stubs.backend.StubBackend.id;
import static stubs.backend.StubBackend.number;
import static stubs.backend.StubBackend.obj;
import static stubs.backend.StubBackend.round;

/**
 * api.md §7 and the shipping side of §6: the shipping calculator, the services of a location and
 * the courier rates of envelopes (api/calculate_shipping_all). Rates come from the courier's
 * base charge and price per kg (data.shipping_services), the location's shipping factor, the
 * parcel count, a customs fee when the shipment crosses a customs border, the postbox's handling
 * fee and the VAT of the location's country. The rules' constants are data.shipping_rates.
 * All raw_* amounts are EUR.
 */
final class ShippingRoutes {
    private ShippingRoutes() {
    }

    /** One courier rate. */
    static final class Quote {
        JsonObject service;
        boolean available;
        int parcels;
        double postal;
        double customs;
        double handling;
        double vat;

        double total() {
            return round(postal + customs + handling + vat);
        }
    }

    static void register(StubBackend b) {
        b.route("api/get_shipping_calculator", call -> {
            JsonObject customer = b.customerOrNull(call);
            JsonArray countries = new JsonArray();
            for (JsonElement e : b.list("countries")) {
                countries.add(StubBackend.pick(e.getAsJsonObject(), "id", "country_code", "country_name"));
            }
            JsonObject currency = StubBackend.find(b.list("currencies"), "currency_id",
                    customer == null ? 1 : customer.get("account_currency_id").getAsInt());
            JsonObject standard = customer == null ? null : AddressRoutes.standard(customer);
            return obj("countries", countries,
                    "currencies", b.list("currencies").deepCopy(),
                    "customerAddress", standard == null ? null : AddressRoutes.forwardAddress(b, standard),
                    "standardCurrency", currency.deepCopy(),
                    "standardDecimalSeparator", customer == null ? "." : customer.get("decimal_separator").getAsString());
        });

        b.route("api/get_shipping_services_by_location", call -> {
            JsonObject location = b.location(call.integer("location_id", 0));
            if (location == null) {
                throw new ApiError(1001, "This location does not exist.");
            }
            return PostboxRoutes.services(b, location, null);
        });

        b.route("api/shipping_calculator", call -> {
            JsonObject customer = b.customerOrNull(call);
            JsonObject location = b.location(call.integer("location_id", 0));
            if (location == null) {
                throw new ApiError(1001, "Please select a location.");
            }
            JsonObject country = b.country(call.integer("shipment_country_id", 0));
            if (country == null) {
                throw new ApiError(1001, "Please select a country.");
            }
            JsonObject service = StubBackend.find(b.list("shipping_services"), "id", call.integer("shipment_service_id", 0));
            if (service == null || !offers(location, service)) {
                throw new ApiError(1001, "Please select a shipping service of this location.");
            }
            JsonObject currency = StubBackend.find(b.list("currencies"), "currency_id", call.integer("currency_id", 1));
            if (currency == null) {
                throw new ApiError(1001, "This currency is not available.");
            }
            double insurance = call.has("custom_insurance_value") ? call.decimal("custom_insurance_value") : 0.0;
            // Chargeable kg: each parcel's actual weight (the app sends grams) or its volume weight, whichever is more.
            double kg = 0;
            int parcels = 0;
            if (call.has("multiple_quantity")) {
                String[] quantity = call.text("multiple_quantity").split("#");
                String[] length = call.text("multiple_length").split("#");
                String[] width = call.text("multiple_width").split("#");
                String[] height = call.text("multiple_height").split("#");
                String[] weight = call.text("multiple_weight").split("#");
                for (int i = 0; i < quantity.length; i++) {
                    int q = (int) parse(quantity[i], "quantity");
                    kg += q * chargeable(b, parse(at(weight, i), "weight") / 1000.0,
                            parse(at(length, i), "length"), parse(at(width, i), "width"), parse(at(height, i), "height"));
                    parcels += q;
                }
            } else {
                kg = chargeable(b, call.decimal("weight") == null ? 0 : call.decimal("weight") / 1000.0,
                        parse(call.text("length"), "length"), parse(call.text("width"), "width"), parse(call.text("height"), "height"));
                parcels = Math.max(1, call.integer("number_of_parcels", 1));
            }
            if (kg <= 0) {
                throw new ApiError(1001, "Please enter the weight.");
            }
            JsonObject price = pricingAt(b, customer, location);
            Quote q = quote(b, location, service, country, kg, parcels, false, call.integer("shipment_type_id", 1), price);
            q.postal += insurance * number(rates(b), "insurance_rate");
            if (!q.available) {
                throw new ApiError(1070, service.get("name").getAsString() + " does not ship this parcel to " + country.get("country_name").getAsString() + ".");
            }
            double rate = number(currency, "currency_rate");
            return obj("shipping_service_id", String.valueOf(service.get("id").getAsInt()),
                    "name", service.get("name").getAsString(),
                    "currency_short", currency.get("currency_short").getAsString(),
                    "postal_charge", money(q.postal * rate),
                    "customs_handling", money(q.customs * rate),
                    "handling_charges", money(q.handling * rate),
                    "total_vat", money(q.vat * rate),
                    "total_charge", money(q.total() * rate),
                    "number_parcel", String.valueOf(q.parcels));
        });

        b.route("api/calculate_shipping_all", call -> {
            JsonObject customer = b.customer(call);
            List<JsonObject> envelopes = new ArrayList<>();
            for (int envelopeId : call.ids("envelope_id")) {
                envelopes.add(MailRoutes.own(b, customer, envelopeId));
            }
            int postboxId = call.integer("postbox_id", 0);
            if (envelopes.isEmpty() && postboxId > 0 && call.integer("included_all_flag", 0) == 1) {
                envelopes.addAll(MailRoutes.collectList(b, customer, postboxId));
            }
            if (envelopes.isEmpty()) {
                throw new ApiError(1001, "Please select the items to ship.");
            }
            JsonObject address = destination(b, customer, call.integer("shipping_address_id", 0), envelopes.get(0));
            JsonArray rates = new JsonArray();
            for (Quote q : quotes(b, envelopes, address, call.integer("shipping_type", 1))) {
                rates.add(details(b, customer, q));
            }
            return obj("customers_address", AddressRoutes.forwardAddress(b, address), "allServicesRates", rates);
        });
    }

    // ---------------------------------------------------------------- rates

    static JsonObject rates(StubBackend b) {
        return b.data.getAsJsonObject("shipping_rates");
    }

    /** The rate of every courier of the envelopes' location, for shipping them together to address. */
    static List<Quote> quotes(StubBackend b, List<JsonObject> envelopes, JsonObject address, int shippingType) {
        JsonObject first = envelopes.get(0);
        JsonObject location = b.location(flag(first, "location_id"));
        JsonObject postbox = StubBackend.find(b.list("postboxes"), "postbox_id", flag(first, "postbox_id"));
        JsonObject price = PostboxRoutes.pricing(b, postbox);
        JsonObject country = b.country(flag(address, "shipment_country"));
        double kg = 0;
        boolean letters = true;
        for (JsonObject e : envelopes) {
            kg += grams(e) / 1000.0;
            letters &= "letter".equals(StubBackend.string(e, "kind"));
        }
        letters &= kg <= number(rates(b), "letter_max_kg");
        int parcels = Math.max(1, (int) Math.ceil(kg / number(rates(b), "parcel_max_kg")));
        List<Quote> out = new ArrayList<>();
        for (String sid : location.get("available_shipping_services").getAsString().split(",")) {
            JsonObject service = StubBackend.find(b.list("shipping_services"), "id", Integer.parseInt(sid.trim()));
            if (service != null) {
                out.add(quote(b, location, service, country, kg, parcels, letters, shippingType, price));
            }
        }
        return out;
    }

    /** The rate of one service; the service must serve the kind (national/international, letter/package). */
    static Quote quote(StubBackend b, JsonObject location, JsonObject service, JsonObject country, double kg, int parcels,
                       boolean letter, int shippingType, JsonObject price) {
        JsonObject from = b.country(location.get("country_id").getAsInt());
        boolean national = from.get("id").getAsInt() == country.get("id").getAsInt();
        String kind = (national ? "national_" : "international_") + (letter ? "letter" : "package");
        Quote q = new Quote();
        q.service = service;
        q.parcels = parcels;
        q.available = offers(location, service) && service.getAsJsonArray("kinds").contains(new JsonPrimitive(kind));
        double factor = Double.parseDouble(location.get("shipping_factor_fl").getAsString());
        q.postal = round(factor * (number(service, "base_charge") * parcels + number(service, "per_kg") * kg));
        q.customs = !letter && crossesCustoms(b, from, country) ? round(number(rates(b), "customs_handling_fee") * parcels) : 0.0;
        // Direct forwarding handles every parcel; a collect shipment is handled once.
        q.handling = round(number(price, "handling_fee") * (shippingType == 2 ? 1 : parcels));
        q.vat = round((q.postal + q.customs + q.handling) * number(from, "vat_rate"));
        return q;
    }

    /** The quote of the envelopes' chosen service (shipping_service_id), or of the postbox's standard one. */
    static Quote chosen(StubBackend b, List<JsonObject> envelopes, JsonObject address, int shippingType) {
        return chosen(b, envelopes, address, shippingType, 0);
    }

    /** As above, with serviceId (when not 0) instead of the envelopes' chosen service. */
    static Quote chosen(StubBackend b, List<JsonObject> envelopes, JsonObject address, int shippingType, int serviceId) {
        List<Quote> all = quotes(b, envelopes, address, shippingType);
        int chosen = serviceId != 0 ? serviceId : flag(envelopes.get(0), "shipping_service_id");
        if (chosen == 0) {
            chosen = standardService(b, envelopes, address);
        }
        for (Quote q : all) {
            if (q.service.get("id").getAsInt() == chosen && q.available) {
                return q;
            }
        }
        if (serviceId != 0) {
            throw new ApiError(1070, "This shipping service can't ship these items to this address.");
        }
        for (Quote q : all) {
            if (q.available) {
                return q;
            }
        }
        throw new ApiError(1070, "No shipping service of this location ships these items to this address.");
    }

    /** The postbox setting standard_service_<national|international>_<letter|package> for the envelopes. */
    private static int standardService(StubBackend b, List<JsonObject> envelopes, JsonObject address) {
        JsonObject first = envelopes.get(0);
        JsonObject postbox = StubBackend.find(b.list("postboxes"), "postbox_id", flag(first, "postbox_id"));
        JsonObject location = b.location(flag(first, "location_id"));
        boolean national = location.get("country_id").getAsInt() == flag(address, "shipment_country");
        boolean letters = true;
        for (JsonObject e : envelopes) {
            letters &= "letter".equals(StubBackend.string(e, "kind"));
        }
        return flag(postbox.getAsJsonObject("settings"),
                "standard_service_" + (national ? "national_" : "international_") + (letters ? "letter" : "package"));
    }

    /** The address to ship to: the given one, else the envelope's, else the standard forwarding address. */
    static JsonObject destination(StubBackend b, JsonObject customer, int addressId, JsonObject envelope) {
        JsonArray book = customer.getAsJsonArray("forward_addresses");
        JsonObject address = addressId > 0 ? StubBackend.find(book, "shipping_address_id", addressId) : null;
        if (addressId > 0 && address == null) {
            throw new ApiError(1040, "This address does not exist.");
        }
        if (address == null && envelope != null) {
            address = StubBackend.find(book, "shipping_address_id", flag(envelope, "shipping_address_id"));
        }
        if (address == null) {
            address = AddressRoutes.standard(customer);
        }
        if (address == null) {
            throw new ApiError(1041, "Please add a forwarding address first.");
        }
        return address;
    }

    /** ShippingDetails of a quote: display amounts in the customer's currency, raw_* in EUR. */
    static JsonObject details(StubBackend b, JsonObject customer, Quote q) {
        JsonObject currency = StubBackend.find(b.list("currencies"), "currency_id", customer.get("account_currency_id").getAsInt());
        double rate = number(currency, "currency_rate");
        return obj("shipping_service_id", String.valueOf(q.service.get("id").getAsInt()),
                "name", q.service.get("name").getAsString(),
                "currency_short", currency.get("currency_short").getAsString(),
                "postal_charge", money(q.postal * rate),
                "customs_handling", money(q.customs * rate),
                "handling_charges", money(q.handling * rate),
                "total_vat", money(q.vat * rate),
                "total_charge", money(q.total() * rate),
                "estimated_total_charge", money(q.total()),
                "raw_postal_charge", money(q.postal),
                "raw_customs_handling", money(q.customs),
                "raw_handling_charges", money(q.handling + q.vat),
                "raw_total_charge", money(q.total()),
                "logo_url", StubBackend.string(q.service, "logo_url"),
                "number_parcel", String.valueOf(q.parcels),
                "service_available_flag", q.available ? "1" : "0");
    }

    static boolean offers(JsonObject location, JsonObject service) {
        for (String sid : location.get("available_shipping_services").getAsString().split(",")) {
            if (sid.trim().equals(String.valueOf(service.get("id").getAsInt()))) {
                return true;
            }
        }
        return false;
    }

    /** True when origin and destination differ and one of them is outside the customs union. */
    static boolean crossesCustoms(StubBackend b, JsonObject from, JsonObject to) {
        if (from.get("id").getAsInt() == to.get("id").getAsInt()) {
            return false;
        }
        JsonArray union = rates(b).getAsJsonArray("customs_union");
        return !union.contains(from.get("country_code")) || !union.contains(to.get("country_code"));
    }

    static double grams(JsonObject envelope) {
        String w = StubBackend.string(envelope, "weight");
        try {
            return w == null ? 0 : Double.parseDouble(w.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", round(v));
    }

    /** The customer's postbox price list at the location, or the pay-as-you-go one. */
    private static JsonObject pricingAt(StubBackend b, JsonObject customer, JsonObject location) {
        if (customer != null) {
            for (JsonObject p : StubBackend.filter(b.list("postboxes"), "customer_id", id(customer))) {
                if (flag(p, "location_available_id") == location.get("id").getAsInt()) {
                    return PostboxRoutes.pricing(b, p);
                }
            }
        }
        return location.getAsJsonObject("pricing").getAsJsonObject("1");
    }

    /** kg to charge for one parcel: actual weight (kg) or volume weight (cm³ / divisor). */
    private static double chargeable(StubBackend b, double kg, double length, double width, double height) {
        return Math.max(kg, length * width * height / number(rates(b), "volumetric_divisor"));
    }

    private static String at(String[] values, int i) {
        return i < values.length ? values[i] : "";
    }

    private static double parse(String text, String name) {
        try {
            double v = Double.parseDouble(text.trim().replace(',', '.'));
            if (v < 0) {
                throw new NumberFormatException();
            }
            return v;
        } catch (NumberFormatException e) {
            throw new ApiError(1001, "Please enter a valid " + name + ".");
        }
    }
}
