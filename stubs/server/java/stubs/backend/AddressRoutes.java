package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.backend.StubBackend.ApiError;
import stubs.backend.StubBackend.Call;

import static stubs.backend.StubBackend.flag;
import static stubs.backend.StubBackend.id;
import static stubs.backend.StubBackend.obj;

/**
 * api.md §5: the customer's invoice address (customer.invoice_address, invoicing_* keys) and the
 * forwarding address book (customer.forward_addresses, shipment_* keys, ids from counters.address,
 * exactly one with is_standard_flag 1).
 */
final class AddressRoutes {
    private AddressRoutes() {
    }

    private static final String[] SHIPMENT_TEXT = {"shipment_address_name", "shipment_company", "shipment_street",
        "shipment_postcode", "shipment_region", "shipment_city", "shipment_phone_number"};
    private static final String[] INVOICE_TEXT = {"invoicing_address_name", "invoicing_company", "invoicing_street",
        "invoicing_postcode", "invoicing_region", "invoicing_city", "invoicing_phone_number"};

    static void register(StubBackend b) {
        b.route("api/all_available_countries", call -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : b.list("countries")) {
                out.add(StubBackend.pick(e.getAsJsonObject(), "id", "country_code", "country_name"));
            }
            return out;
        });

        b.route("api/get_all_addresses_by_customer", call -> {
            JsonObject customer = b.customer(call);
            JsonObject out = new JsonObject();
            if (customer.getAsJsonObject("invoice_address").size() > 0) {
                out.add("customer_invoice_address", invoiceAddress(b, customer));
            }
            JsonObject standard = standard(customer);
            if (standard != null) {
                JsonObject forward = forwardAddress(b, standard);
                forward.addProperty("id", standard.get("shipping_address_id").getAsInt());
                out.add("customer_forward_address", forward);
            }
            return out;
        });

        b.route("api/get_list_address_customer", call -> {
            JsonObject customer = b.customer(call);
            JsonArray out = new JsonArray();
            for (JsonElement e : customer.getAsJsonArray("forward_addresses")) {
                out.add(forwardAddress(b, e.getAsJsonObject()));
            }
            return out;
        });

        b.route("api/save_forward_address", call -> {
            JsonObject customer = b.customer(call);
            JsonArray book = customer.getAsJsonArray("forward_addresses");
            int addressId = call.integer("shipping_address_id", 0);
            if (addressId <= 0) {
                addressId = call.integer("customer_forward_id", 0);
            }
            // The app asks for a name or a company (InputAddressView.checkValid).
            check(call, call.has("shipment_company") ? "shipment_company" : "shipment_address_name", "shipment_street", "shipment_postcode", "shipment_city");
            int countryId = call.integer("shipment_country", 0);
            if (b.country(countryId) == null) {
                throw new ApiError(1001, "Please select a country.");
            }
            JsonObject address;
            if (addressId > 0) {
                address = StubBackend.find(book, "shipping_address_id", addressId);
                if (address == null) {
                    throw new ApiError(1040, "This address does not exist.");
                }
            } else {
                address = obj("shipping_address_id", b.nextId("address"), "is_standard_flag", 0, "is_primary_address", 0);
                book.add(address);
            }
            StubBackend.copyParams(call, address, false, SHIPMENT_TEXT);
            address.addProperty("shipment_country", countryId);
            if (call.integer("is_standard_flag", 0) == 1 || standard(customer) == null) {
                for (JsonElement e : book) {
                    e.getAsJsonObject().addProperty("is_standard_flag", 0);
                    e.getAsJsonObject().addProperty("is_primary_address", 0);
                }
                address.addProperty("is_standard_flag", 1);
                address.addProperty("is_primary_address", 1);
            }
            customer.getAsJsonObject("status").addProperty("shipping_address_completed", 1);
            return forwardAddress(b, address);
        });

        b.route("api/save_address", call -> {
            JsonObject customer = b.customer(call);
            // The app asks for a name or a company (InputAddressView.checkValid).
            check(call, call.has("invoicing_company") ? "invoicing_company" : "invoicing_address_name", "invoicing_street", "invoicing_postcode", "invoicing_city");
            int countryId = call.integer("invoicing_country", 0);
            if (b.country(countryId) == null) {
                throw new ApiError(1001, "Please select a country.");
            }
            JsonObject address = customer.getAsJsonObject("invoice_address");
            StubBackend.copyParams(call, address, false, INVOICE_TEXT);
            address.addProperty("invoicing_country", countryId);
            address.addProperty("invoicing_first_name", call.text("invoicing_address_name").split("\\s+")[0]);
            customer.getAsJsonObject("status").addProperty("invoicing_address_completed", 1);
            return invoiceAddress(b, customer);
        });

        b.route("api/delete_address_customer", call -> {
            JsonObject customer = b.customer(call);
            JsonArray book = customer.getAsJsonArray("forward_addresses");
            JsonObject address = StubBackend.find(book, "shipping_address_id", call.integer("shipping_address_id", 0));
            if (address == null) {
                throw new ApiError(1040, "This address does not exist.");
            }
            if (flag(address, "is_standard_flag") == 1) {
                throw new ApiError(1041, "The standard forwarding address can't be deleted.");
            }
            StubBackend.remove(book, address);
            int standardId = standard(customer).get("shipping_address_id").getAsInt();
            for (JsonObject envelope : StubBackend.filter(b.list("envelopes"), "customer_id", id(customer))) {
                if (flag(envelope, "shipping_address_id") == address.get("shipping_address_id").getAsInt()) {
                    envelope.addProperty("shipping_address_id", standardId);
                }
            }
            return obj("deleted", 1);
        });

        b.route("api/save_shipping_address", call -> {
            JsonObject customer = b.customer(call);
            JsonObject address = StubBackend.find(customer.getAsJsonArray("forward_addresses"), "shipping_address_id",
                    call.integer("shipping_address_id", 0));
            if (address == null) {
                throw new ApiError(1040, "This address does not exist.");
            }
            for (int envelopeId : call.ids("envelope_ids")) {
                JsonObject envelope = StubBackend.find(b.list("envelopes"), "id", envelopeId);
                if (envelope == null || flag(envelope, "customer_id") != id(customer)) {
                    throw new ApiError(1050, "This item does not exist.");
                }
                envelope.addProperty("shipping_address_id", address.get("shipping_address_id").getAsInt());
            }
            return obj("saved", 1);
        });
    }

    private static void check(Call call, String... keys) {
        for (String k : keys) {
            if (!call.has(k)) {
                throw new ApiError(1001, "Please fill in " + k.replace("shipment_", "").replace("invoicing_", "").replace('_', ' ') + ".");
            }
        }
    }

    /** The forwarding address with is_standard_flag 1, or null when the book is empty. */
    static JsonObject standard(JsonObject customer) {
        return StubBackend.find(customer.getAsJsonArray("forward_addresses"), "is_standard_flag", 1);
    }

    /** One UserAddress of the address book, with the country's name. */
    static JsonObject forwardAddress(StubBackend b, JsonObject address) {
        JsonObject out = address.deepCopy();
        JsonObject country = b.country(flag(address, "shipment_country"));
        out.addProperty("shipment_country_name", country == null ? null : country.get("country_name").getAsString());
        out.addProperty("country_name", country == null ? null : country.get("country_name").getAsString());
        out.addProperty("country_code", country == null ? null : country.get("country_code").getAsString());
        return out;
    }

    /** The invoice address as UserAddress, with e-mail, country name and code (legal-address form autofill). */
    static JsonObject invoiceAddress(StubBackend b, JsonObject customer) {
        JsonObject out = customer.getAsJsonObject("invoice_address").deepCopy();
        JsonObject country = b.country(flag(out, "invoicing_country"));
        if (country != null) {
            out.addProperty("invoicing_country_name", country.get("country_name").getAsString());
            out.addProperty("country_name", country.get("country_name").getAsString());
            out.addProperty("country_code", country.get("country_code").getAsString());
        }
        out.addProperty("email", customer.get("email").getAsString());
        return out;
    }
}
