package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.backend.StubBackend.ApiError;
import stubs.backend.StubBackend.Call;

import java.nio.charset.StandardCharsets;

import static stubs.backend.StubBackend.flag;
import static stubs.backend.StubBackend.id;
import static stubs.backend.StubBackend.number;
import static stubs.backend.StubBackend.obj;
import static stubs.backend.StubBackend.round;
import static stubs.backend.StubBackend.string;

/**
 * api.md §8: the customer's balance, payment methods (customer.payment: cards, invoice_method) and
 * payments (data.payments). The payment service (payment-service/*) is called by the app with a
 * JSON body and the id-token header from get_cards_list (data.payment_tokens: token → customer),
 * and answers {meta: {code, messages}, data: {status, paymentTransactionId}} instead of the
 * envelope. No billing service is behind this: a payment stays "pending" (not paid) and the
 * service reports it as not paid, until test code settles it with {@link #markPaid} or turns
 * {@link #setAutoPay} on. A settled payment adds its amount to the customer's deposit and lets
 * the activities waiting for prepayment go ahead.
 */
public final class PaymentRoutes {
    private PaymentRoutes() {
    }

    static void register(StubBackend b) {
        b.route("api/get_open_balance", call -> openBalance(b.customer(call)));

        b.route("api/get_cards_list", call -> {
            JsonObject customer = b.customer(call);
            JsonArray cards = new JsonArray();
            for (JsonElement c : customer.getAsJsonObject("payment").getAsJsonArray("cards")) {
                cards.add(c.deepCopy());
            }
            return new StubBackend.Reply(cards).with("id_token", token(b, customer));
        });

        b.route("api/add_deposit_invoice_method", call -> {
            JsonObject customer = b.customer(call);
            customer.getAsJsonObject("payment").addProperty("invoice_method", 1);
            customer.getAsJsonObject("status").addProperty("payment_detail_flag", 1);
            return obj("invoice_method", 1);
        });

        b.route("api/get_paypal_fee", call -> {
            b.customer(call);
            double amount = amount(call);
            JsonObject fee = b.data.getAsJsonObject("billing");
            // The fee is added so that what PayPal keeps leaves the amount: (amount + fixed) / (1 - rate).
            double total = (amount + number(fee, "paypal_fee_fixed")) / (1 - number(fee, "paypal_fee_rate"));
            return obj("amount", round(amount), "fee", round(total - amount), "total_amount", round(total));
        });

        b.route("api/create_paypal_transaction", call -> {
            JsonObject customer = b.customer(call);
            double amount = amount(call);
            String transactionId = call.required("transaction_id");
            JsonObject p = newPayment(b, customer, transactionId, "paypal", amount);
            return obj("transaction_id", transactionId, "status", string(p, "status"));
        });

        // ---------------------------------------------------------------- payment service

        b.route("payment-service/payments", call -> service(() -> {
            JsonObject customer = tokenCustomer(b, call);
            JsonArray cards = customer.getAsJsonObject("payment").getAsJsonArray("cards");
            if (!call.has("paymentId")) {
                return addCard(b, customer, call);
            }
            JsonObject card = null;
            for (JsonElement c : cards) {
                if (string(c.getAsJsonObject(), "payment_id").equals(String.valueOf(call.integer("paymentId")))) {
                    card = c.getAsJsonObject();
                }
            }
            if (card == null) {
                return failed("This card is not one of your payment methods.");
            }
            double amount = call.has("amount") ? call.decimal("amount") : 0;
            if (amount <= 0) {
                return failed("Please enter an amount.");
            }
            JsonObject p = newPayment(b, customer, "PT-" + (b.list("payments").size() + 1001), "card " + string(card, "payment_id"), amount);
            if ("success".equals(string(p, "status"))) {
                return reply(p);
            }
            p.addProperty("return_url", call.text("returnUrl"));
            // Not paid yet: the shopper is sent to 3D Secure and comes back to returnUrl; the app
            // then calls payments/confirm, which reports the payment as it stands.
            return obj("meta", obj("code", "000000", "messages", new JsonArray()),
                    "data", obj("status", "RedirectShopper", "paymentTransactionId", string(p, "id"),
                            "action", obj("type", "redirect", "method", "GET", "paymentMethodType", "scheme",
                                    "paymentData", "PD-" + string(p, "id"), "url", b.baseUrl() + "3ds/" + string(p, "id"))));
        }));

        b.route("payment-service/payments/confirm", call -> service(() -> {
            JsonObject customer = tokenCustomer(b, call);
            JsonObject p = payment(b, call.text("paymentTransactionId"));
            if (p == null || flag(p, "customer_id") != id(customer)) {
                return failed("This payment does not exist.");
            }
            return reply(p);
        }));

        b.route("payment-service/payments/*", call -> service(() -> status(b, call, call.text("path_id"))));

        // The card issuer's 3D Secure page (the redirect action's url) in its plainest form: it sends
        // the shopper back to the app's returnUrl with MD and PaRes, and authenticates nothing.
        b.route("3ds/*", call -> {
            JsonObject p = payment(b, call.text("path_id"));
            if (p == null || string(p, "return_url") == null) {
                throw new ApiError(1001, "This payment does not exist.");
            }
            String id = java.net.URLEncoder.encode(string(p, "id"), StandardCharsets.UTF_8);
            return new StubBackend.Http(302, "text/plain", new byte[0])
                    .header("Location", string(p, "return_url") + "?MD=" + id + "&PaRes=PR-" + id);
        });
    }

    /** The GET payment-service/payments/{id} reply: {data: {status: success | pending | error}}. */
    private static JsonObject status(StubBackend b, Call call, String transactionId) {
        JsonObject customer = tokenCustomer(b, call);
        JsonObject p = payment(b, transactionId);
        if (p == null || flag(p, "customer_id") != id(customer)) {
            return failed("This payment does not exist.");
        }
        return obj("meta", obj("code", "000000", "messages", new JsonArray()),
                "data", obj("status", string(p, "status"), "paymentTransactionId", string(p, "id"), "amount", number(p, "amount")));
    }

    // ---------------------------------------------------------------- test switches (no route sets these)

    /** Settles a pending payment: the billing service reports it paid. */
    public static void markPaid(StubBackend b, String transactionId) {
        synchronized (b) {
            JsonObject p = payment(b, transactionId);
            if (p == null) {
                throw new IllegalArgumentException("no payment " + transactionId);
            }
            settle(b, p);
        }
    }

    /** With on, new payments are paid at once (the billing service answers paid). */
    public static void setAutoPay(StubBackend b, boolean on) {
        synchronized (b) {
            b.data.getAsJsonObject("billing").addProperty("auto_pay", on);
        }
    }

    /** The payments recorded so far (id, customer_id, method, amount, status). */
    public static JsonArray payments(StubBackend b) {
        synchronized (b) {
            return b.list("payments").deepCopy();
        }
    }

    // ---------------------------------------------------------------- payments

    private static JsonObject newPayment(StubBackend b, JsonObject customer, String transactionId, String method, double amount) {
        JsonObject p = obj("id", transactionId, "customer_id", id(customer), "method", method, "amount", round(amount),
                "status", "pending", "date", StubBackend.now());
        b.list("payments").add(p);
        if (b.data.getAsJsonObject("billing").get("auto_pay").getAsBoolean()) {
            settle(b, p);
        }
        return p;
    }

    private static void settle(StubBackend b, JsonObject p) {
        if ("success".equals(string(p, "status"))) {
            return;
        }
        p.addProperty("status", "success");
        JsonObject customer = b.findCustomer(flag(p, "customer_id"));
        JsonObject balance = customer.getAsJsonObject("balance");
        balance.addProperty("deposit", round(number(balance, "deposit") + number(p, "amount")));
        StubBackend.message(customer, "account", String.format(java.util.Locale.ROOT,
                "Your payment of %.2f EUR was received.", number(p, "amount")));
        MailRoutes.resumeBlocked(b, customer);
    }

    /** The reply to a card payment: paid, or not paid (the app shows the message). */
    private static JsonObject reply(JsonObject p) {
        if ("success".equals(string(p, "status"))) {
            return obj("meta", obj("code", "000000", "messages", new JsonArray()),
                    "data", obj("status", "Authorised", "paymentTransactionId", string(p, "id")));
        }
        JsonObject out = failed("Payment " + string(p, "id") + " was not confirmed by the billing service. It is pending; "
                + "your deposit is credited once it is paid.");
        out.getAsJsonObject("data").addProperty("paymentTransactionId", string(p, "id"));
        return out;
    }

    /** A card added through the payment service (zero amount); the card data stays encrypted. */
    private static JsonObject addCard(StubBackend b, JsonObject customer, Call call) {
        for (String k : new String[]{"holderName", "encryptedCardNumber", "encryptedExpiryMonth", "encryptedExpiryYear", "encryptedSecurityCode"}) {
            if (!call.has(k)) {
                return failed("Please fill in all card fields.");
            }
        }
        int paymentId = 70;
        for (JsonElement c : b.list("customers")) {
            for (JsonElement card : c.getAsJsonObject().getAsJsonObject("payment").getAsJsonArray("cards")) {
                paymentId = Math.max(paymentId, Integer.parseInt(string(card.getAsJsonObject(), "payment_id")));
            }
        }
        paymentId++;
        String number = call.text("encryptedCardNumber").replaceAll("\\s", "");
        boolean plain = number.matches("\\d{12,19}");
        JsonArray cards = customer.getAsJsonObject("payment").getAsJsonArray("cards");
        String type = !plain ? "card" : number.startsWith("4") ? "visa" : number.startsWith("5") ? "mc" : number.startsWith("3") ? "amex" : "card";
        cards.add(obj("payment_id", String.valueOf(paymentId),
                "card_name", call.text("holderName"),
                "card_number", "**** **** **** " + (plain ? number.substring(number.length() - 4) : "****"),
                "card_type", type,
                "provider", "ADYEN",
                "primary_card", cards.size() == 0 ? 1 : 0,
                "expired_month", digitsOr(call.text("encryptedExpiryMonth"), "**"),
                "expired_year", digitsOr(call.text("encryptedExpiryYear"), "****"),
                "account_type", "card"));
        customer.getAsJsonObject("status").addProperty("payment_detail_flag", 1);
        return obj("meta", obj("code", "000000", "messages", new JsonArray()),
                "data", obj("status", "Authorised", "paymentTransactionId", "CARD-" + paymentId));
    }

    private static String digitsOr(String text, String otherwise) {
        return text.matches("\\d{1,4}") ? text : otherwise;
    }

    static JsonObject payment(StubBackend b, String transactionId) {
        for (JsonElement e : b.list("payments")) {
            if (string(e.getAsJsonObject(), "id").equals(transactionId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- balance and tokens

    /** CMOpenBalance: open_balance is what is due net of the deposit (negative = credit). */
    static JsonObject openBalance(JsonObject customer) {
        JsonObject balance = customer.getAsJsonObject("balance");
        return obj("open_balance", round(number(balance, "open_balance_due") - number(balance, "deposit")),
                "open_balance_this_month", round(number(balance, "open_balance_this_month")),
                "next_invoicing_date", string(balance, "next_invoicing_date"));
    }

    private static String token(StubBackend b, JsonObject customer) {
        JsonObject tokens = b.data.getAsJsonObject("payment_tokens");
        for (String token : tokens.keySet()) {
            if (tokens.get(token).getAsInt() == id(customer)) {
                return token;
            }
        }
        String token = java.util.UUID.randomUUID().toString();
        tokens.addProperty(token, id(customer));
        return token;
    }

    private static JsonObject tokenCustomer(StubBackend b, Call call) {
        String token = call.header("id-token");
        JsonElement customerId = token == null ? null : b.data.getAsJsonObject("payment_tokens").get(token);
        if (customerId == null) {
            throw new ServiceError("Your payment session has expired. Please open the payment screen again.");
        }
        return b.findCustomer(customerId.getAsInt());
    }

    private static double amount(Call call) {
        Double amount = call.decimal("amount");
        if (amount == null || amount <= 0) {
            throw new ApiError(1001, "Please enter an amount.");
        }
        return amount;
    }

    // ---------------------------------------------------------------- the payment service's format

    private static final class ServiceError extends RuntimeException {
        ServiceError(String message) {
            super(message);
        }
    }

    private interface ServiceCall {
        JsonObject run();
    }

    /** The payment service answers its own JSON ({meta, data}), sent as raw bytes, never the envelope. */
    private static byte[] service(ServiceCall body) {
        JsonObject out;
        try {
            out = body.run();
        } catch (ServiceError | ApiError e) {
            out = failed(e.getMessage());
        }
        return StubBackend.GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
    }

    private static JsonObject failed(String message) {
        JsonArray messages = new JsonArray();
        messages.add(message);
        return obj("meta", obj("code", "100001", "messages", messages), "data", obj("status", "Error"));
    }
}
