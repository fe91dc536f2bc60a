/*
 * Finds a customer in the stub backend's data by customer_id, throwing when none matches.
 */
package com.calsatec.mobile.addresses

import com.google.gson.JsonObject
import stubs.backend.StubBackend

fun StubBackend.customer(id: Int): JsonObject =
    data.getAsJsonArray("customers").map { it.asJsonObject }.first { it.get("customer_id").asInt == id }
