package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;

import static stubs.backend.StubBackend.string;

/**
 * The scans of an envelope, made at request time from its data: type 1 is the envelope's front
 * (sender, code, date, weight), type 2 the item's content (envelope.item_text, one page per
 * envelope.pages). A Route returns the bytes and the server sends them as application/pdf.
 */
final class ScanPdf {
    private ScanPdf() {
    }

    static byte[] scan(JsonObject envelope, int type) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Document document = new Document(type == 1 ? PageSize.A5.rotate() : PageSize.A4);
        PdfWriter.getInstance(document, out);
        document.open();
        Font big = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 16);
        Font small = FontFactory.getFont(FontFactory.HELVETICA, 11);
        if (type == 1) {
            document.add(new Paragraph("From: " + string(envelope, "from_customer_name"), big));
            document.add(new Paragraph(string(envelope, "envelope_type_label") + " - " + string(envelope, "envelope_code"), small));
            document.add(new Paragraph("Received: " + date(string(envelope, "incomming_date")), small));
            document.add(new Paragraph("Weight: " + string(envelope, "weight") + " g", small));
        } else {
            int pages = Math.max(1, StubBackend.flag(envelope, "pages"));
            for (int page = 1; page <= pages; page++) {
                if (page > 1) {
                    document.newPage();
                }
                if (page == 1 && envelope.has("item_text")) {
                    for (JsonElement line : envelope.getAsJsonArray("item_text")) {
                        document.add(new Paragraph(line.getAsString().isEmpty() ? " " : line.getAsString(), small));
                    }
                }
                document.add(new Paragraph(string(envelope, "envelope_code") + " - page " + page + " of " + pages, small));
            }
        }
        document.close();
        return out.toByteArray();
    }

    private static String date(String epochSeconds) {
        try {
            return java.time.Instant.ofEpochSecond(Long.parseLong(epochSeconds)).atZone(java.time.ZoneOffset.UTC).toLocalDate().toString();
        } catch (RuntimeException e) {
            return "";
        }
    }
}
