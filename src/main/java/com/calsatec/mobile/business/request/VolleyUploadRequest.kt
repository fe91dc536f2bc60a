/*
 * Builds one multipart/form-data body for a Volley request and hands the reply to listener as
 * text. getBody writes each params entry as a text part, then each getByteData entry as a file
 * part, and ends with the closing boundary. File parts must be stored with setByteData before
 * Volley asks for the body. The reply bytes are decoded with the charset named in the response
 * headers, or UTF-8 when none is given.
 */
package com.calsatec.mobile.business.request

import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.IOException
import java.nio.charset.Charset

/**
 * Sends getParams() as text parts and getByteData() as file parts of one multipart/form-data
 * body. The reply is delivered as text to listener.
 */
abstract class VolleyUploadRequest(
    method: Int,
    url: String,
    private val listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : Request<String>(method, url, errorListener) {

    /**
     * One boundary per instance, used by both getBodyContentType and every part, so the header and
     * the body always agree.
     */
    private val boundary = "apiclient-" + System.currentTimeMillis()
    private var mByteData: Map<String, DataPart>? = null

    /**
     * File parts keyed by part name.
     */
    open fun getByteData(): MutableMap<String, DataPart>? {
        // toMutableMap returns a new map, so changes to the result leave the stored parts as they
        // are.
        return mByteData?.toMutableMap()
    }

    open fun setByteData(mByteData: Map<String, DataPart>?) {
        this.mByteData = mByteData
    }

    override fun getBodyContentType(): String {
        return "multipart/form-data;boundary=$boundary"
    }

    override fun getBody(): ByteArray {
        val bos = ByteArrayOutputStream()
        val dos = DataOutputStream(bos)
        try {
            // params is Volley's getParams(); when it is null the body has no text parts.
            params?.forEach { (key, value) ->
                buildTextPart(dos, key, value)
            }
            getByteData()?.forEach { (key, value) ->
                buildDataPart(dos, key, value)
            }
            // The closing delimiter is the boundary with "--" on both sides, e.g.
            // "--apiclient-123--\r\n".
            dos.writeBytes("$TWO_HYPHENS$boundary$TWO_HYPHENS$LINE_END")
            return bos.toByteArray()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // If writing fails, the partial body is dropped and an empty body is sent.
        return ByteArray(0)
    }

    override fun parseNetworkResponse(response: NetworkResponse): Response<String> {
        val charset = Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8"))
        return Response.success(String(response.data, charset), HttpHeaderParser.parseCacheHeaders(response))
    }

    override fun deliverResponse(response: String) {
        listener.onResponse(response)
    }

    private fun buildTextPart(dos: DataOutputStream, name: String, value: String) {
        dos.writeBytes("$TWO_HYPHENS$boundary$LINE_END")
        // write with UTF-8 bytes is used here because writeBytes keeps only the low byte of each
        // char, which would garble non-ASCII part names.
        dos.write("Content-Disposition: form-data; name=\"$name\"$LINE_END".toByteArray(Charsets.UTF_8))
        dos.writeBytes("Content-Type: text/plain; charset=UTF-8$LINE_END")
        dos.writeBytes(LINE_END)
        dos.write(value.toByteArray(Charsets.UTF_8))
        dos.writeBytes(LINE_END)
    }

    private fun buildDataPart(dos: DataOutputStream, name: String, dataFile: DataPart) {
        dos.writeBytes("$TWO_HYPHENS$boundary$LINE_END")
        dos.write("Content-Disposition: form-data; name=\"$name\"; filename=\"${dataFile.fileName}\"$LINE_END".toByteArray(Charsets.UTF_8))
        // A part with no type is sent as application/octet-stream.
        dos.writeBytes("Content-Type: ${dataFile.type ?: "application/octet-stream"}$LINE_END")
        dos.writeBytes(LINE_END)
        dos.write(dataFile.content)
        dos.writeBytes(LINE_END)
    }

    /**
     * One file part; type is its MIME type, application/octet-stream when not given.
     */
    class DataPart(
        val fileName: String,
        val content: ByteArray,
        val type: String? = null
    )

    companion object {
        private const val TWO_HYPHENS = "--"
        private const val LINE_END = "\r\n"
    }
}
