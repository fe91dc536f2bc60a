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

/**
 * api.md §4: the customer's postboxes (data.postboxes, each with its settings object), the
 * operator's locations (data.locations, pricing per postbox type "1","2","3","5"), pricing and the
 * accounting interfaces (data.interfaces).
 */
final class PostboxRoutes {
    private PostboxRoutes() {
    }

    /** Settings keys stored as ints on postbox.settings, as SavePostboxSettingRequest names them. */
    private static final String[] SETTING_INTS = {
        "always_scan_envelope", "always_scan_incomming", "email_scan_notification", "always_forward_directly",
        "always_forward_collect", "inform_email_when_item_trashed", "inform_email_when_item_has_storage_fee",
        "always_mark_invoice", "email_notification", "collect_mail_cycle", "weekday_shipping", "weekday_shipping2",
        "standard_service_national_letter", "standard_service_international_letter",
        "standard_service_national_package", "standard_service_international_package",
        "allow_pickup_process_flag", "across_collect_process_flag", "hours_for_shipping", "mins_for_shipping",
        "letter_auto_trash_flag", "letter_trash_after_day", "package_auto_trash_flag", "package_trash_after_day"
    };

    private static final String[] SERVICE_KINDS = {"national_letter", "international_letter", "national_package", "international_package"};

    static void register(StubBackend b) {
        b.route("api/get_all_postboxes_by_customer", call -> {
            JsonObject customer = b.customer(call);
            JsonArray out = new JsonArray();
            for (JsonObject p : StubBackend.filter(b.list("postboxes"), "customer_id", id(customer))) {
                out.add(postbox(b, customer, p));
            }
            return out;
        });

        b.route("api/all_postbox_locations", call -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : b.list("locations")) {
                out.add(location(e.getAsJsonObject()));
            }
            return out;
        });

        b.route("api/update_postbox", call -> {
            JsonObject customer = b.customer(call);
            JsonObject postbox = own(b, customer, call.integer("postbox_id", 0));
            if (call.has("postbox_name")) {
                String name = call.text("postbox_name");
                for (JsonObject other : StubBackend.filter(b.list("postboxes"), "customer_id", id(customer))) {
                    if (other != postbox && other.get("postbox_name").getAsString().equalsIgnoreCase(name)) {
                        throw new ApiError(1031, "You already have a postbox with this name.");
                    }
                }
                postbox.addProperty("postbox_name", name);
            }
            if (call.has("address_name")) {
                postbox.addProperty("name", call.text("address_name"));
            }
            if (call.params.containsKey("address_company_name")) {
                postbox.addProperty("company", call.text("address_company_name"));
            }
            if (call.has("location_available_id")) {
                int locationId = call.integer("location_available_id");
                if (b.location(locationId) == null) {
                    throw new ApiError(1001, "This location does not exist.");
                }
                postbox.addProperty("location_available_id", locationId);
            }
            if (call.has("postbox_type")) {
                int type = call.integer("postbox_type");
                if (!b.data.getAsJsonObject("postbox_types").has(String.valueOf(type))) {
                    throw new ApiError(1001, "This postbox type does not exist.");
                }
                postbox.addProperty("type", type);
            }
            if (call.has("contract_term")) {
                postbox.addProperty("new_contract_term", call.text("contract_term"));
            }
            return postbox(b, customer, postbox);
        });

        // Deleting costs the postbox's fee for the current month (notice period); deleting the last
        // postbox deletes the account, and the app signs out.
        b.route("api/delete_postbox", call -> {
            JsonObject customer = b.customer(call);
            JsonObject postbox = own(b, customer, call.integer("postbox_id", 0));
            double cost = pricing(b, postbox).get("postbox_fee_monthly").getAsDouble();
            b.charge(customer, cost, "Cancellation fee " + postbox.get("postbox_name").getAsString(), 4);
            int postboxId = postbox.get("postbox_id").getAsInt();
            StubBackend.remove(b.list("postboxes"), postbox);
            for (JsonObject e : StubBackend.filter(b.list("envelopes"), "postbox_id", postboxId)) {
                StubBackend.remove(b.list("envelopes"), e);
            }
            for (JsonObject i : StubBackend.filter(b.list("interfaces"), "postbox_id", postboxId)) {
                StubBackend.remove(b.list("interfaces"), i);
            }
            java.util.List<JsonObject> left = StubBackend.filter(b.list("postboxes"), "customer_id", id(customer));
            if (left.isEmpty()) {
                b.dropSessions(id(customer), null);
                StubBackend.remove(b.list("customers"), customer);
                return obj("deleted", 1, "account_deleted", 1);
            }
            if (flag(postbox, "is_main_postbox") == 1) {
                left.get(0).addProperty("is_main_postbox", 1);
                left.get(0).addProperty("first_location_flag", 1);
            }
            StubBackend.message(customer, "product", "Your postbox " + postbox.get("postbox_name").getAsString() + " was deleted.");
            return obj("deleted", 1, "account_deleted", 0);
        });

        b.route("api/postbox/load_postbox_setting", call -> {
            JsonObject customer = b.customer(call);
            return settings(b, customer, own(b, customer, call.integer("postbox_setting_id", 0)));
        });

        b.route("api/postbox/save_postbox_settings", call -> {
            JsonObject customer = b.customer(call);
            JsonObject postbox = own(b, customer, call.integer("postbox_setting_id", 0));
            JsonObject s = postbox.getAsJsonObject("settings");
            JsonObject next = s.deepCopy();
            StubBackend.copyParams(call, next, true, SETTING_INTS);
            if (call.has("envelope_scan")) {
                next.addProperty("always_scan_envelope_vol_avail", call.integer("envelope_scan"));
            }
            if (call.has("scans")) {
                next.addProperty("always_scan_incomming_vol_avail", call.integer("scans"));
            }
            int notify = flag(next, "email_notification");
            if (notify < 1 || notify > 5) {
                throw new ApiError(1001, "Please choose how often you want to be notified.");
            }
            if (flag(next, "always_forward_collect") == 1 && (flag(next, "collect_mail_cycle") < 1 || flag(next, "collect_mail_cycle") > 6)) {
                throw new ApiError(1001, "Please choose a collect cycle.");
            }
            for (String w : new String[] {"weekday_shipping", "weekday_shipping2"}) {
                if (next.has(w) && !next.get(w).isJsonNull() && (flag(next, w) < 2 || flag(next, w) > 6)) {
                    throw new ApiError(1001, "Shipping days are Monday to Friday.");
                }
            }
            JsonObject location = b.location(postbox.get("location_available_id").getAsInt());
            for (String kind : SERVICE_KINDS) {
                int service = flag(next, "standard_service_" + kind);
                if (service > 0 && StubBackend.find(services(b, location, kind), "id", service) == null) {
                    throw new ApiError(1001, "This shipping service is not available at this location.");
                }
            }
            if (call.has("new_contract_term")) {
                postbox.addProperty("new_contract_term", call.text("new_contract_term"));
            }
            postbox.add("settings", next);
            postbox.addProperty("allow_pickup_process_flag", flag(next, "allow_pickup_process_flag"));
            return settings(b, customer, postbox);
        });

        b.route("api/get_pricing_info", call -> {
            JsonObject location = b.location(call.integer("location_id", 1));
            if (location == null) {
                throw new ApiError(1001, "This location does not exist.");
            }
            JsonObject out = new JsonObject();
            for (java.util.Map.Entry<String, JsonElement> e : location.getAsJsonObject("pricing").entrySet()) {
                out.add(e.getKey(), priceGroups(e.getValue().getAsJsonObject()));
            }
            return out;
        });

        b.route("api/list_interface", call -> {
            JsonObject customer = b.customer(call);
            JsonArray out = new JsonArray();
            for (JsonObject i : StubBackend.filter(b.list("interfaces"), "customer_id", id(customer))) {
                JsonObject row = i.deepCopy();
                row.addProperty("customer_code", customer.get("customer_code").getAsString());
                // CMInterfaceCloud has no interface_id: the app shows an accounting e-mail's ID as cloud_name and sends it back.
                if ("accounting_email".equals(i.get("interface_type").getAsString())) {
                    row.add("cloud_name", i.get("interface_id"));
                }
                out.add(row);
            }
            return obj("list_cloud_services", out);
        });

        b.route("api/add_accounting_email", call -> {
            JsonObject customer = b.customer(call);
            JsonObject postbox = own(b, customer, call.integer("postbox_id", 0));
            String email = AccountRoutes.checkEmail(call.required("accounting_email"));
            int postboxId = postbox.get("postbox_id").getAsInt();
            JsonObject entry = null;
            for (JsonObject i : StubBackend.filter(b.list("interfaces"), "postbox_id", postboxId)) {
                if ("accounting_email".equals(i.get("interface_type").getAsString())) {
                    entry = i;
                }
            }
            if (entry == null) {
                entry = obj("cloud_id", b.nextId("interface"), "customer_id", id(customer), "postbox_id", postboxId,
                        "interface_type", "accounting_email", "cloud_name", "Accounting e-mail");
                b.list("interfaces").add(entry);
            }
            entry.addProperty("email", email);
            entry.addProperty("interface_id", call.has("interface_id") ? call.text("interface_id") : "ITF " + entry.get("cloud_id").getAsInt());
            entry.addProperty("auto_save_flag", call.integer("auto_send_pdf", 0));
            return entry.deepCopy();
        });

        b.route("api/delete_interface", call -> {
            JsonObject customer = b.customer(call);
            JsonObject entry = StubBackend.find(b.list("interfaces"), "cloud_id", call.integer("cloud_id", 0));
            if (entry == null || flag(entry, "customer_id") != id(customer)) {
                throw new ApiError(1060, "This interface does not exist.");
            }
            StubBackend.remove(b.list("interfaces"), entry);
            return obj("deleted", 1);
        });

        // api.md §9, the verification module's calls (VerificationBusiness): one case per postbox
        // with an identification step (a document upload) and a contract step (a signature).
        b.route("api/get_list_verification_case", call -> {
            JsonObject customer = b.customer(call);
            JsonObject list = new JsonObject();
            boolean done = true;
            for (JsonObject p : StubBackend.filter(b.list("postboxes"), "customer_id", id(customer))) {
                JsonObject c = verificationCase(p);
                list.add(String.valueOf(c.get("case_id").getAsInt()), c.deepCopy());
                for (JsonElement m : c.getAsJsonArray("list_milestones")) {
                    done &= flag(m.getAsJsonObject(), "milestone_status") == 1;
                }
            }
            boolean required = flag(customer.getAsJsonObject("status"), "required_verification_flag") == 1;
            return obj("is_completed_verify", !required || done ? 1 : 0, "list_data", list);
        });

        b.route("api/upload_verification", call -> {
            JsonObject step = milestone(b, call);
            if (call.files.isEmpty()) {
                throw new ApiError(1001, "Missing file.");
            }
            StubBackend.FilePart file = call.files.values().iterator().next();
            step.addProperty("milestone_status", 1);
            step.addProperty("file_name", call.has("client_file_name") ? call.text("client_file_name") : file.fileName);
            step.addProperty("comment_content", call.text("comment_for_registration_content"));
            step.addProperty("comment_date", StubBackend.today());
            return obj("file_id", step.get("case_id").getAsInt(), "file_name", step.get("file_name").getAsString());
        });

        b.route("api/delete_resource_verification", call -> {
            JsonObject step = milestone(b, call);
            step.addProperty("milestone_status", 0);
            step.remove("file_name");
            return obj("deleted", 1);
        });

        b.route("api/save_case_verification", call -> {
            JsonObject step = milestone(b, call);
            call.required("signature");
            step.addProperty("milestone_status", 1);
            step.addProperty("comment_date", StubBackend.today());
            return obj("saved", 1);
        });

        b.route("api/create_term_condition_pdf", call ->
                document("Verification terms and conditions", "Case " + milestone(b, call).get("case_id").getAsInt()));
        b.route("api/view_case_document", call -> {
            JsonObject step = milestone(b, call);
            if (flag(step, "milestone_status") != 1) {
                throw new ApiError(1053, "There is no document for this step yet.");
            }
            return document("Verification document", StubBackend.string(step, "milesonte_name"));
        });
        b.route("api/generate_pdf_document_with_sign", call -> {
            JsonObject step = milestone(b, call);
            call.required("signature");
            return document("Verification contract", "Case " + step.get("case_id").getAsInt(), "Signed " + StubBackend.today());
        });
    }

    /** The postbox's verification case (case_id = postbox_id), made on first use. */
    private static JsonObject verificationCase(JsonObject p) {
        if (!p.has("verification_case")) {
            int caseId = p.get("postbox_id").getAsInt();
            JsonArray steps = new JsonArray();
            steps.add(obj("case_id", caseId, "base_taskname", "identification", "milesonte_name", "Identification document",
                    "comment_content", null, "comment_date", null, "milestone_status", 0));
            steps.add(obj("case_id", caseId, "base_taskname", "contract", "milesonte_name", "Verification contract",
                    "comment_content", null, "comment_date", null, "milestone_status", 0));
            p.add("verification_case", obj("case_id", caseId, "group_name", p.get("postbox_name").getAsString(), "list_milestones", steps));
        }
        return p.getAsJsonObject("verification_case");
    }

    /** The step named by case_id and base_taskname, or 1001. */
    private static JsonObject milestone(StubBackend b, Call call) {
        JsonObject c = verificationCase(own(b, b.customer(call), call.integer("case_id", 0)));
        String task = call.required("base_taskname");
        for (JsonElement m : c.getAsJsonArray("list_milestones")) {
            if (task.equals(StubBackend.string(m.getAsJsonObject(), "base_taskname"))) {
                return m.getAsJsonObject();
            }
        }
        throw new ApiError(1001, "Invalid parameter base_taskname.");
    }

    /** A one-page PDF with a title and lines. */
    private static byte[] document(String title, String... lines) {
        com.lowagie.text.Document doc = new com.lowagie.text.Document();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        com.lowagie.text.pdf.PdfWriter.getInstance(doc, out);
        doc.open();
        doc.add(new com.lowagie.text.Paragraph(title));
        for (String line : lines) {
            doc.add(new com.lowagie.text.Paragraph(line));
        }
        doc.close();
        return out.toByteArray();
    }

    /** The customer's postbox, or 1030. */
    static JsonObject own(StubBackend b, JsonObject customer, int postboxId) {
        JsonObject postbox = StubBackend.find(b.list("postboxes"), "postbox_id", postboxId);
        if (postbox == null || flag(postbox, "customer_id") != id(customer)) {
            throw new ApiError(1030, "This postbox does not exist.");
        }
        return postbox;
    }

    /** The price list of the postbox's type at its location. */
    static JsonObject pricing(StubBackend b, JsonObject postbox) {
        JsonObject location = b.location(postbox.get("location_available_id").getAsInt());
        return location.getAsJsonObject("pricing").getAsJsonObject(String.valueOf(postbox.get("type").getAsInt()));
    }

    /** CMPostBox. */
    static JsonObject postbox(StubBackend b, JsonObject customer, JsonObject p) {
        JsonObject out = StubBackend.pick(p, "postbox_id", "postbox_name", "type", "customer_id", "name", "company",
                "location_available_id", "is_main_postbox", "first_location_flag", "allow_pickup_process_flag",
                "allow_customer_pickup_process_flag", "name_verification_flag", "company_verification_flag");
        JsonObject location = b.location(p.get("location_available_id").getAsInt());
        out.addProperty("postbox_type", b.data.getAsJsonObject("postbox_types").get(String.valueOf(p.get("type").getAsInt())).getAsString());
        out.addProperty("location_name", location.get("location_name").getAsString());
        out.addProperty("user_name", customer.get("user_name").getAsString());
        int fresh = 0;
        for (JsonObject e : StubBackend.filter(b.list("envelopes"), "postbox_id", p.get("postbox_id").getAsInt())) {
            if (flag(e, "new_notification_flag") == 1 && (e.get("trash_flag") == null || e.get("trash_flag").isJsonNull())) {
                fresh++;
            }
        }
        out.addProperty("number_new_item", fresh);
        for (String kind : SERVICE_KINDS) {
            out.add("standard_service_" + kind, p.getAsJsonObject("settings").get("standard_service_" + kind));
        }
        return out;
    }

    /** CMLocation (without the operator's price lists). */
    static JsonObject location(JsonObject l) {
        return StubBackend.pick(l, "id", "location_id", "location_name", "available_shipping_services", "city",
                "country_id", "image_path", "partner_id", "postcode", "region", "shipping_factor_fl",
                "standard_international_parcel_service", "standard_national_parcel_service", "street",
                "location_type", "country_name");
    }

    /** The location's shipping services of one kind (national_letter …), as ShippingService. */
    static JsonArray services(StubBackend b, JsonObject location, String kind) {
        JsonArray out = new JsonArray();
        java.util.List<String> available = java.util.Arrays.asList(location.get("available_shipping_services").getAsString().split(","));
        for (JsonElement e : b.list("shipping_services")) {
            JsonObject s = e.getAsJsonObject();
            if (available.contains(String.valueOf(s.get("id").getAsInt()))
                    && (kind == null || s.getAsJsonArray("kinds").contains(new com.google.gson.JsonPrimitive(kind)))) {
                out.add(StubBackend.pick(s, "id", "name", "short_desc", "long_desc"));
            }
        }
        return out;
    }

    /** PostboxSettings of one postbox. */
    static JsonObject settings(StubBackend b, JsonObject customer, JsonObject postbox) {
        JsonObject out = postbox.getAsJsonObject("settings").deepCopy();
        JsonObject location = b.location(postbox.get("location_available_id").getAsInt());
        JsonObject price = pricing(b, postbox);
        out.addProperty("postbox_id", postbox.get("postbox_id").getAsInt());
        out.add("contract_term", postbox.get("contract_term"));
        out.add("new_contract_term", postbox.get("new_contract_term"));
        out.add("end_contract_date", postbox.get("end_contract_date"));
        out.addProperty("next_collect_date", nextCollectDate(out));
        JsonObject accounting = null;
        for (JsonObject i : StubBackend.filter(b.list("interfaces"), "postbox_id", postbox.get("postbox_id").getAsInt())) {
            if ("accounting_email".equals(i.get("interface_type").getAsString())) {
                accounting = i;
            }
        }
        out.addProperty("accounting_email_flag", accounting == null ? 0 : 1);
        out.addProperty("accounting_email", accounting == null ? null : accounting.get("email").getAsString());
        out.addProperty("is_show_pickup_process_flag", flag(location, "allow_pickup"));
        out.addProperty("is_show_across_collect_process_flag",
                StubBackend.filter(b.list("postboxes"), "customer_id", id(customer)).size() > 1 ? 1 : 0);
        out.addProperty("is_show_auto_trash_flag", flag(location, "allow_auto_trash"));
        out.addProperty("location_setup_fee_message", flag(location, "location_setup_fee_flag") == 1
                ? String.format(Locale.ROOT, "A one-time setup fee of %.2f EUR applies at this location.", number(price, "setup_fee")) : "");
        out.addProperty("location_setup_service_fee_message", number(price, "additional_service_fee") > 0
                ? String.format(Locale.ROOT, "Additional service fee: %.2f EUR per month.", number(price, "additional_service_fee")) : "");
        out.addProperty("can_ship_mail_flag", flag(location, "can_ship_mail_flag"));
        for (String kind : SERVICE_KINDS) {
            out.add("standard_service_" + kind + "_dropdownlist", services(b, location, kind));
        }
        return out;
    }

    /** The next weekday_shipping day (2..6 = Monday..Friday) on or after today, as dd/MM/yyyy. */
    private static String nextCollectDate(JsonObject s) {
        if (flag(s, "always_forward_collect") != 1 || flag(s, "weekday_shipping") < 2) {
            return null;
        }
        java.time.DayOfWeek day = java.time.DayOfWeek.of(flag(s, "weekday_shipping") - 1);
        java.time.LocalDate date = java.time.LocalDate.now().with(java.time.temporal.TemporalAdjusters.nextOrSame(day));
        return date.format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy"));
    }

    /** get_pricing_info's groups for one postbox type's price list. */
    private static JsonObject priceGroups(JsonObject p) {
        JsonObject postbox = obj("order", 1, "text", "Postbox");
        postbox.add("monthly", item("Postbox fee (monthly contract)", "EUR / month", p, "postbox_fee_monthly", 1));
        postbox.add("yearly", item("Postbox fee (yearly contract)", "EUR / year", p, "postbox_fee_yearly", 2));
        postbox.add("setup", item("Location setup fee", "EUR once", p, "setup_fee", 3));
        // Every postbox type lists the same items: the app matches each type's row to the enterprise row by name.
        postbox.add("additional", item("Additional service fee", "EUR / month", p, "additional_service_fee", 4));
        JsonObject scanning = obj("order", 2, "text", "Scanning");
        scanning.add("included", obj("item_name", "Included scans", "item_unit", "per month",
                "item_value", String.valueOf(flag(p, "included_scans")), "order", 1, "text", "Included scans"));
        scanning.add("envelope_scan", item("Envelope scan", "EUR / scan", p, "envelope_scan", 2));
        scanning.add("item_scan", item("Item scan", "EUR / scan", p, "item_scan", 3));
        JsonObject storage = obj("order", 3, "text", "Storage");
        storage.add("free_days", obj("item_name", "Free storage", "item_unit", "days",
                "item_value", String.valueOf(flag(p, "free_storage_days")), "order", 1, "text", "Free storage"));
        storage.add("per_day", item("Storage after free period", "EUR / item / day", p, "storage_per_day", 2));
        JsonObject forwarding = obj("order", 4, "text", "Forwarding and other activities");
        forwarding.add("handling", item("Handling fee", "EUR / shipment", p, "handling_fee", 1));
        forwarding.add("pickup", item("Pickup at the location", "EUR / pickup", p, "pickup_fee", 2));
        forwarding.add("tender", item("Tender a cheque", "EUR / cheque", p, "tender_check_fee", 3));
        return obj("postbox", postbox, "scanning", scanning, "storage", storage, "forwarding", forwarding);
    }

    private static JsonObject item(String name, String unit, JsonObject p, String key, int order) {
        return obj("item_name", name, "item_unit", unit, "item_value", String.format(Locale.ROOT, "%.2f", number(p, key)),
                "order", order, "text", name);
    }
}
