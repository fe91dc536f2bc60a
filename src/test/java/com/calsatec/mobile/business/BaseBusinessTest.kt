/*
 * Feeds literal JSON replies straight into BaseBusiness.getResponse, without a network or a
 * screen, to check how the "result" field is converted. An object becomes the given response
 * class, an array becomes a list of it, and a string holding JSON is parsed as if it were the
 * object. Without a response class the raw JSON is kept, and when the status is not 0 only the
 * code and message are kept.
 */
package com.calsatec.mobile.business

import com.calsatec.mobile.models.CMAppVersion
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseBusinessTest {
    /**
     * Builds BaseBusiness with nothing but an endpoint and a response class; the class defaults to
     * CMAppVersion, and passing null asks for the raw JSON instead.
     */
    private fun parse(body: String, responseClass: Class<*>? = CMAppVersion::class.java) =
        BaseBusiness(null, "api/get_app_version", null, responseClass).getResponse(body)

    @Test
    fun aSuccessfulObjectBecomesTheResponseClass() {
        val response = parse("""{"status":0,"code":0,"message":"","result":{"version":"2.1","enable_auth":1}}""")
        val version = response.result as CMAppVersion
        assertEquals("2.1", version.version)
        assertEquals(1, version.enable_auth)
    }

    @Test
    fun anArrayBecomesAListAndAStringIsReadAsJson() {
        // Each element of the array is converted on its own, so the list holds CMAppVersion
        // objects in reply order.
        val list = parse("""{"status":0,"result":[{"version":"1"},{"version":"2"}]}""").result as List<*>
        assertEquals(listOf("1", "2"), list.map { (it as CMAppVersion).version })
        // Here "result" is a string with escaped JSON inside, which is parsed just like an object
        // would be.
        val fromText = parse("""{"status":0,"result":"{\"version\":\"3\"}"}""").result as CMAppVersion
        assertEquals("3", fromText.version)
    }

    @Test
    fun withoutAResponseClassTheRawJsonStays() {
        // With null as the class, the nested JSON stays a JsonObject whose members can still be
        // read.
        val result = parse("""{"status":0,"result":{"data":{"ok":"yes"}}}""", null).result as JsonObject
        assertEquals("yes", result.getAsJsonObject("data").get("ok").asString)
    }

    @Test
    fun anErrorKeepsItsCodeAndMessageAndIsNotParsed() {
        // The status of 1 marks an error: code and message survive, and the null result is not
        // converted.
        val response = parse("""{"status":1,"code":1002,"message":"wrong password","result":null}""")
        assertEquals(1002, response.code)
        assertEquals("wrong password", response.message)
        assertNull(response.result)
        assertTrue(response.status != 0)
    }
}
