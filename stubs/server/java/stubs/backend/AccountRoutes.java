/*
 * Imitates the app's backend account API on a StubBackend, and also Auth0's password token call.
 * Each route reads the call's fields, finds or changes the customer JSON in b.data, and answers
 * with JSON, a Reply, an Http reply, or an ApiError code. Sessions map keys to customer ids. Mails
 * are stored in the outbox list, where confirm_email's token can be read back. Image routes are
 * added from the products, locations and shipping_services present when register runs.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.backend.StubBackend.ApiError;
import stubs.backend.StubBackend.Call;
import stubs.backend.StubBackend.Reply;

import static stubs.backend.StubBackend.flag;
import static stubs.backend.StubBackend.id;
import static stubs.backend.StubBackend.obj;
import static stubs.backend.StubBackend.string;

/** api.md §1 and §2: app version, sign-up and sign-in, the account's status and profile, dashboard, messages, terms. */
final class AccountRoutes {
    private AccountRoutes() {
    }

    /** The AccountStatus flags a new customer starts with, all open. */
    private static final String[] STATUS_FLAGS = {
        "activated_flag", "charge_fee_flag", "city_address_flag", "email_confirm_flag", "invoicing_address_completed",
        "name_comp_address_flag", "payment_detail_flag", "shipping_address_completed", "postbox_name_flag",
        "invoice_address_verification_flag", "required_verification_flag", "required_prepayment_flag",
        "allow_month_contract_flag", "accept_terms_condition_flag", "activate_confirmation_product_flag",
        "activate_payment_product_flag", "is_registration_clevveraddress", "SELECTION_CLEVVER_PRODUCT"
    };

    static void register(StubBackend b) {
        b.route("api/get_app_version", call -> b.data.get("app_version"));

        b.route("api/register", call -> {
            String email = checkEmail(call.required("email"));
            String password = checkPassword(call.text("password"));
            if (b.findCustomerByEmail(email) != null) {
                throw new ApiError(1014, "This e-mail address is already registered.");
            }
            JsonObject customer = newCustomer(b, email, password);
            sendVerification(b, customer);
            return new Reply(settings(customer)).with("session_key", b.newSession(id(customer)));
        });

        b.route("api/login", call -> {
            JsonObject customer = b.findCustomerByEmail(call.text("email"));
            if (customer == null || !customer.get("password").getAsString().equals(call.text("password"))) {
                throw new ApiError(1002, "The e-mail address or password is not correct.");
            }
            return new Reply(settings(customer)).with("session_key", b.newSession(id(customer)));
        });

        // Stand-in for the Auth0 sign-in service (ConfigApp.AUTH0_DOMAIN points at this server): the
        // one token call the Auth0 SDK makes for an e-mail/password sign-in (password-realm grant,
        // a JSON body). Its reply is Auth0's own JSON, not the envelope, and a refusal goes with an
        // error status; the id token, which the app then sends as Bearer, is a session of the customer.
        b.route("oauth/token", call -> {
            JsonObject customer = b.findCustomerByEmail(call.text("username"));
            if (customer == null || customer.get("password").isJsonNull()
                    || !customer.get("password").getAsString().equals(call.text("password"))) {
                return new StubBackend.Http(403, "application/json", StubBackend.GSON.toJson(obj("error", "invalid_grant",
                        "error_description", "Wrong email or password.")).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            // client_id is only echoed into aud, and realm and grant_type are never read. Auth0,
            // by contrast, rejects a client it does not know.
            java.util.Base64.Encoder base64 = java.util.Base64.getUrlEncoder().withoutPadding();
            long now = System.currentTimeMillis() / 1000;
            String claims = StubBackend.GSON.toJson(obj("sub", "auth0|" + id(customer), "aud", call.text("client_id"),
                    "email", customer.get("email").getAsString(), "iat", now, "exp", now + 86400,
                    "nonce", java.util.UUID.randomUUID().toString()));
            // The header says alg none and the signature part is left empty, so this id token is
            // unsigned. Auth0 signs its id tokens.
            String idToken = base64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(java.nio.charset.StandardCharsets.UTF_8))
                    + "." + base64.encodeToString(claims.getBytes(java.nio.charset.StandardCharsets.UTF_8)) + ".";
            b.data.getAsJsonObject("sessions").addProperty(idToken, id(customer));
            JsonObject credentials = obj("id_token", idToken, "access_token", b.newSession(id(customer)),
                    "token_type", "Bearer", "expires_in", 86400, "scope", call.text("scope"));
            return new StubBackend.Http(200, "application/json", StubBackend.GSON.toJson(credentials).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });

        // The provider's token can't be checked here; the provider vouches for the e-mail address.
        b.route("api/social_login", call -> {
            String client = call.required("client");
            String token = call.required("token");
            String email = call.text("email");
            String socialId = client + ":" + token;
            JsonObject customer = email.isEmpty() ? bySocialId(b, socialId) : b.findCustomerByEmail(checkEmail(email));
            if (customer == null) {
                int next = b.data.getAsJsonObject("counters").get("customer").getAsInt() + 1;
                customer = newCustomer(b, email.isEmpty() ? client + "." + next + "@users.invalid" : email, null);
                customer.getAsJsonObject("status").addProperty("email_confirm_flag", 1);
            }
            JsonArray ids = customer.getAsJsonArray("social_ids");
            if (!ids.contains(new com.google.gson.JsonPrimitive(socialId))) {
                ids.add(socialId);
            }
            return new Reply(settings(customer)).with("session_key", b.newSession(id(customer)));
        });

        b.route("api/register_device", call -> {
            JsonObject customer = b.customer(call);
            String pushId = call.required("push_id");
            String deviceId = call.text("mobile_device_id");
            JsonArray devices = customer.getAsJsonArray("devices");
            for (int i = devices.size() - 1; i >= 0; i--) {
                JsonObject d = devices.get(i).getAsJsonObject();
                if (d.get("mobile_device_id").getAsString().equals(deviceId) || d.get("push_id").getAsString().equals(pushId)) {
                    devices.remove(i);
                }
            }
            devices.add(obj("push_id", pushId, "mobile_device_id", deviceId, "session_key", StubBackend.sessionKey(call)));
            return obj("registered", 1);
        });

        b.route("api/get_language", call -> {
            JsonObject customer = b.customerOrNull(call);
            String language = customer == null ? "EN-GB" : customer.get("language").getAsString();
            JsonObject texts = b.data.getAsJsonObject("language_texts");
            JsonElement data = texts.has(language) ? texts.get(language).deepCopy() : new JsonObject();
            return obj("language", language, "data", data);
        });

        b.route("api/forgot_password", call -> {
            String email = call.required("email");
            JsonObject customer = b.findCustomerByEmail(email);
            if (customer == null) {
                throw new ApiError(1003, "This e-mail address is not registered.");
            }
            String token = java.util.UUID.randomUUID().toString();
            customer.addProperty("reset_token", token);
            mail(b, customer, "Reset your password", "api/reset_password?token=" + token);
            return new Reply(obj("sent", 1)).message("We have sent you an e-mail with a link to reset your password.");
        });

        b.route("api/change_password", call -> {
            JsonObject customer = b.customer(call);
            if (!customer.get("password").isJsonNull()
                    && !customer.get("password").getAsString().equals(call.text("current_password"))) {
                throw new ApiError(1002, "The current password is not correct.");
            }
            customer.addProperty("password", checkPassword(call.text("new_password")));
            b.dropSessions(id(customer), StubBackend.sessionKey(call));
            return obj("changed", 1);
        });

        b.route("api/change_email", call -> {
            JsonObject customer = b.customer(call);
            if (customer.get("password").isJsonNull()
                    || !customer.get("password").getAsString().equals(call.text("password"))) {
                throw new ApiError(1002, "The password is not correct.");
            }
            String email = checkEmail(call.required("new_email"));
            JsonObject other = b.findCustomerByEmail(email);
            if (other != null) {
                throw new ApiError(1014, "This e-mail address is already registered.");
            }
            customer.addProperty("email", email);
            customer.getAsJsonObject("status").addProperty("email_confirm_flag", 0);
            sendVerification(b, customer);
            // The app clears its session and signs in again with the new address.
            b.dropSessions(id(customer), null);
            return obj("changed", 1);
        });

        b.route("api/logout", call -> {
            b.customer(call);
            b.data.getAsJsonObject("sessions").remove(StubBackend.sessionKey(call));
            return obj("logged_out", 1);
        });

        b.route("api/resend_email_verification", call -> {
            JsonObject customer = b.customer(call);
            if (flag(customer.getAsJsonObject("status"), "email_confirm_flag") == 1) {
                throw new ApiError(1005, "Your e-mail address is already confirmed.");
            }
            sendVerification(b, customer);
            return obj("sent", 1);
        });

        // The target of the link in the verification e-mail (outbox), not an app call.
        b.route("api/confirm_email", call -> {
            String token = call.required("token");
            for (JsonElement e : b.list("customers")) {
                JsonObject c = e.getAsJsonObject();
                if (token.equals(string(c, "email_token"))) {
                    JsonObject status = c.getAsJsonObject("status");
                    status.addProperty("email_confirm_flag", 1);
                    c.remove("email_token");
                    if (flag(status, "activate_confirmation_product_flag") == 1) {
                        status.addProperty("activated_flag", 1);
                    }
                    return obj("confirmed", 1, "email", c.get("email").getAsString());
                }
            }
            throw new ApiError(1004, "This confirmation link is not valid.");
        });

        b.route("api/get_registration_status", call -> accountStatus(b, b.customer(call)));

        b.route("api/get_customer_info", call -> {
            JsonObject customer = b.customer(call);
            int currencyId = customer.get("account_currency_id").getAsInt();
            JsonObject currency = StubBackend.find(b.list("currencies"), "currency_id", currencyId);
            return obj("customer", settings(customer),
                    "currency", currency.deepCopy(),
                    "list_currency", b.list("currencies").deepCopy(),
                    "language", b.list("languages").deepCopy(),
                    "customer_address", AddressRoutes.invoiceAddress(b, customer));
        });

        b.route("api/update_customer_profile", call -> {
            JsonObject customer = b.customer(call);
            if (call.has("language")) {
                String code = call.text("language");
                boolean known = false;
                for (JsonElement l : b.list("languages")) {
                    known |= l.getAsJsonObject().get("code").getAsString().equals(code);
                }
                if (!known) {
                    throw new ApiError(1001, "This language is not available.");
                }
                customer.addProperty("language", code);
            }
            return settings(customer);
        });

        b.route("api/dashboard", call -> dashboard(b, b.customer(call), call));
        // The pictures the dashboard names (see image()), drawn here as plain squares.
        for (JsonElement e : b.list("products")) {
            b.route(e.getAsJsonObject().get("image_url").getAsString(), call -> picture());
        }
        for (JsonElement e : b.list("locations")) {
            b.route(e.getAsJsonObject().get("image_path").getAsString(), call -> picture());
        }
        // The couriers' logos the rates name (SelectCourierServiceAdapter), likewise.
        for (JsonElement e : b.list("shipping_services")) {
            b.route(e.getAsJsonObject().get("logo_url").getAsString(), call -> picture());
        }

        b.route("api/dashboard/get_account_message", call -> messages(b.customer(call), "account", call));
        b.route("api/dashboard/get_product_message", call -> messages(b.customer(call), "product", call));

        b.route("api/accept_term_condition", call -> {
            JsonObject customer = b.customer(call);
            customer.getAsJsonObject("status").addProperty("accept_terms_condition_flag", 1);
            customer.addProperty("terms_accepted_id", b.data.getAsJsonObject("terms").get("id").getAsString());
            return obj("accepted", 1);
        });

        b.route("api/get_terms_info", call -> b.data.get("terms").deepCopy());
        b.route("api/get_privacy_info", call -> b.data.get("privacy").deepCopy());
    }

    static JsonObject newCustomer(StubBackend b, String email, String password) {
        int customerId = b.nextId("customer");
        JsonObject status = new JsonObject();
        for (String f : STATUS_FLAGS) {
            status.addProperty(f, 0);
        }
        status.addProperty("allow_month_contract_flag", 1);
        JsonObject customer = obj(
                "customer_id", customerId,
                "customer_code", String.format("C%08d", customerId),
                "email", email,
                "password", password,
                "user_name", email.substring(0, email.indexOf('@')),
                "language", "EN-GB",
                "decimal_separator", ".",
                "account_currency_id", 1,
                "account_type", 1,
                "account_type_label", "Private",
                "role_flag", 1,
                "customer_status", "active",
                "deactivated_type", null,
                "auto_send_invoice_flag", "0",
                "auto_trash_flag", 0,
                "social_ids", new JsonArray(),
                "selected_product_type", 0,
                "status", status,
                "balance", obj("deposit", 0.0, "open_balance_due", 0.0, "open_balance_this_month", 0.0,
                        "next_invoicing_date", nextInvoicingDate()),
                "transactions", new JsonArray(),
                "payment", obj("invoice_method", 0, "cards", new JsonArray()),
                "invoice_address", new JsonObject(),
                "forward_addresses", new JsonArray(),
                "legal_addresses", new JsonArray(),
                "devices", new JsonArray(),
                "account_messages", new JsonArray(),
                "product_messages", new JsonArray());
        StubBackend.message(customer, "account", "Welcome! Please confirm your e-mail address.");
        b.list("customers").add(customer);
        return customer;
    }

    private static String nextInvoicingDate() {
        return java.time.LocalDate.now().withDayOfMonth(1).plusMonths(1).toString();
    }

    private static JsonObject bySocialId(StubBackend b, String socialId) {
        for (JsonElement e : b.list("customers")) {
            if (e.getAsJsonObject().getAsJsonArray("social_ids").contains(new com.google.gson.JsonPrimitive(socialId))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static String checkEmail(String email) {
        String e = email.trim();
        if (!e.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new ApiError(1001, "Please enter a valid e-mail address.");
        }
        return e;
    }

    static String checkPassword(String password) {
        if (password.length() < 6) {
            throw new ApiError(1001, "The password must have at least 6 characters.");
        }
        return password;
    }

    static void sendVerification(StubBackend b, JsonObject customer) {
        String token = java.util.UUID.randomUUID().toString();
        customer.addProperty("email_token", token);
        mail(b, customer, "Please confirm your e-mail address", "api/confirm_email?token=" + token);
    }

    /** An e-mail the operator would send; kept in data.outbox. */
    static void mail(StubBackend b, JsonObject customer, String subject, String link) {
        b.list("outbox").add(obj("to", customer.get("email").getAsString(), "customer_id", id(customer),
                "subject", subject, "link", link, "date", StubBackend.now()));
    }

    /** CMUserSettings, the result of login and get_customer_info.customer. */
    static JsonObject settings(JsonObject customer) {
        JsonObject status = customer.getAsJsonObject("status");
        return obj("customer_id", String.valueOf(id(customer)),
                "decimal_separator", customer.get("decimal_separator").getAsString(),
                "account_type_label", customer.get("account_type_label").getAsString(),
                "language", customer.get("language").getAsString(),
                "is_register_customer", flag(status, "activate_confirmation_product_flag") == 1 ? 0 : 1,
                "auto_send_invoice_flag", customer.get("auto_send_invoice_flag").getAsString(),
                "account_currency_id", customer.get("account_currency_id").getAsInt());
    }

    /** AccountStatus, the result of get_registration_status. */
    static JsonObject accountStatus(StubBackend b, JsonObject customer) {
        JsonObject out = StubBackend.pick(customer, "customer_id", "customer_code", "deactivated_type", "customer_status",
                "account_type", "account_currency_id", "role_flag", "auto_trash_flag", "language", "user_name");
        for (java.util.Map.Entry<String, JsonElement> e : customer.getAsJsonObject("status").entrySet()) {
            out.add(e.getKey(), e.getValue().deepCopy());
        }
        JsonObject verified = new JsonObject();
        for (JsonObject p : StubBackend.filter(b.list("postboxes"), "customer_id", id(customer))) {
            verified.addProperty(String.valueOf(p.get("postbox_id").getAsInt()), flag(p, "address_verification_flag"));
        }
        out.add("verify_postbox_address_status", verified);
        return out;
    }

    private static JsonObject dashboard(StubBackend b, JsonObject customer, Call call) {
        Integer productId = call.integer("product_id");
        Integer countryId = call.integer("country_id");
        String enquiry = call.text("enquiry").toLowerCase();
        JsonArray results = new JsonArray();
        JsonArray categories = new JsonArray();
        for (JsonElement e : b.list("products")) {
            JsonObject product = e.getAsJsonObject();
            int pid = product.get("product_id").getAsInt();
            categories.add(obj("product_id", pid, "product_name", product.get("product_name").getAsString(),
                    "image_path", image(b, product.get("image_url").getAsString())));
            if (productId != null && productId != 0 && productId != pid) {
                continue;
            }
            JsonArray active = new JsonArray();
            java.util.Set<Integer> used = new java.util.HashSet<>();
            if (pid == 1) {
                for (JsonObject p : StubBackend.filter(b.list("postboxes"), "customer_id", id(customer))) {
                    int locationId = p.get("location_available_id").getAsInt();
                    used.add(locationId);
                    active.add(productRow(b, pid, product, b.location(locationId), p.get("postbox_name").getAsString()));
                }
            } else {
                for (JsonElement l : customer.getAsJsonArray("legal_addresses")) {
                    int locationId = l.getAsJsonObject().get("location_id").getAsInt();
                    used.add(locationId);
                    active.add(productRow(b, pid, product, b.location(locationId), l.getAsJsonObject().get("registered_name").getAsString()));
                }
            }
            JsonArray available = new JsonArray();
            for (JsonElement le : b.list("locations")) {
                JsonObject location = le.getAsJsonObject();
                if (used.contains(location.get("id").getAsInt()) || (pid == 13 && flag(location, "legal_address") != 1)) {
                    continue;
                }
                if (countryId != null && countryId != 0 && location.get("country_id").getAsInt() != countryId) {
                    continue;
                }
                String text = (location.get("location_name").getAsString() + " " + location.get("city").getAsString() + " "
                        + location.get("country_name").getAsString()).toLowerCase();
                if (!enquiry.isEmpty() && !text.contains(enquiry)) {
                    continue;
                }
                available.add(productRow(b, pid, product, location, null));
            }
            results.add(obj("product_id", pid, "product_name", product.get("product_name").getAsString(),
                    "image_url", image(b, product.get("image_url").getAsString()),
                    "list_active_products", active, "list_available_products", available));
        }
        JsonArray countries = new JsonArray();
        java.util.Set<Integer> seen = new java.util.HashSet<>();
        for (JsonElement le : b.list("locations")) {
            int cid = le.getAsJsonObject().get("country_id").getAsInt();
            if (seen.add(cid)) {
                countries.add(StubBackend.pick(b.country(cid), "id", "country_code", "country_name"));
            }
        }
        return obj("total_saldo", StubBackend.round(StubBackend.available(customer)),
                "result_list", results, "list_products_category", categories, "list_location_countries", countries);
    }

    private static JsonObject productRow(StubBackend b, int pid, JsonObject product, JsonObject location, String postboxName) {
        JsonObject country = b.country(location.get("country_id").getAsInt());
        return obj("product_id", pid, "product_name", product.get("product_name").getAsString(),
                "name", location.get("location_name").getAsString(),
                "country", country.get("country_name").getAsString(),
                "country_code", country.get("country_code").getAsString(),
                "location", location.get("location_name").getAsString(),
                "location_id", location.get("id").getAsInt(),
                "postbox_name", postboxName,
                "image_path", image(b, location.get("image_path").getAsString()));
    }

    /** The seed's image paths are relative; the app gets them at this server, never elsewhere. */
    private static String image(StubBackend b, String path) {
        return path.isEmpty() ? null : b.baseUrl() + path;
    }

    private static byte[] picture() {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new java.awt.Color(0x2E, 0x7D, 0xB5));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (java.io.IOException ex) {
            throw new IllegalStateException(ex);
        }
        return out.toByteArray();
    }

    private static JsonArray messages(JsonObject customer, String kind, Call call) {
        JsonArray all = customer.getAsJsonArray(kind + "_messages");
        int rows = Math.max(1, call.integer("rows", 8));
        int page = Math.max(1, call.integer("page", 1));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * rows; i < Math.min(all.size(), page * rows); i++) {
            out.add(all.get(i).deepCopy());
        }
        return out;
    }
}
