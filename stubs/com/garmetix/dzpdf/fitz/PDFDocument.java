/*
 * Saving gives back the document as read, plus, when signatures are pending, one appended section
 * with a classic cross-reference table and trailer; the result is then parsed again so that later
 * page loads and saves see the new objects.
 */
package com.garmetix.dzpdf.fitz;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the fitz native PDF core's PDFDocument. Saving gives the document's bytes back;
 * signatures made by PDFPage.createSignature since the last save are appended as an incremental
 * update: one signature widget per field (name, page, rectangle) added to its page's /Annots.
 * The digest and certificate (PDFSignature.setValue) are native in the project's PDFSignature and
 * are not written by the stand-in.
 */
public class PDFDocument extends Document {

    final List<PDFAnnotation> signatures = new ArrayList<>();

    PDFDocument(byte[] bytes) {
        super(bytes);
    }

    public static class SaveBufferRet {
        public Buffer saveDocBuffer;

        SaveBufferRet(Buffer buffer) {
            saveDocBuffer = buffer;
        }
    }

    @Override
    public PDFPage loadPage(int number) {
        return (PDFPage) super.loadPage(number);
    }

    public boolean hasSignature() {
        return !signatures.isEmpty() || Pattern.compile("/FT\\s*/Sig\\b").matcher(text).find();
    }

    /** 0 (ErrorEnum.DZ_OK) when a signature can be added, -1 for an encrypted document. */
    public int canSignable() {
        return needsPassword() ? -1 : 0;
    }

    public SaveBufferRet saveAsBuffer(int incremental) {
        return new SaveBufferRet(new Buffer(commit()));
    }

    /**
     * The options string is ignored: every save is this append, never a full rewrite, whatever
     * garbage-collection or compression options it asks for.
     */
    public void save(String path, String options) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(commit());
        } catch (IOException e) {
            throw new RuntimeException("cannot save document: " + path, e);
        }
    }

    /** Appends the pending signatures, re-reads the result and returns its bytes. */
    private byte[] commit() {
        if (signatures.isEmpty()) {
            return bytes.clone();
        }
        Integer root = lastRef("/Root");
        Matcher sx = Pattern.compile("startxref\\s+(\\d+)").matcher(text);
        long prev = -1;
        while (sx.find()) {
            prev = Long.parseLong(sx.group(1));
        }
        int size = 1;
        for (int num : objects.keySet()) {
            size = Math.max(size, num + 1);
        }
        Matcher sz = Pattern.compile("/Size\\s+(\\d+)").matcher(text);
        while (sz.find()) {
            size = Math.max(size, Integer.parseInt(sz.group(1)));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(bytes, 0, bytes.length);
        Map<Integer, Long> offsets = new LinkedHashMap<>();
        Map<Integer, StringBuilder> annots = new LinkedHashMap<>();
        StringBuilder sb = new StringBuilder("\n");
        for (PDFAnnotation sig : signatures) {
            int page = pageObjects.get(sig.pageNumber);
            float h = pageSizes.get(sig.pageNumber)[1];
            int num = size++;
            offsets.put(num, (long) out.size() + sb.length());
            sb.append(num).append(" 0 obj\n<< /Type /Annot /Subtype /Widget /FT /Sig /F 132 /T (")
                    .append(sig.fieldName).append(")")
                    .append(String.format(Locale.US, " /Rect [%d %.2f %d %.2f]", sig.left, h - sig.top - sig.height,
                            sig.left + sig.width, h - sig.top))
                    .append(page > 0 ? " /P " + page + " 0 R" : "").append(" >>\nendobj\n");
            if (page > 0) {
                annots.computeIfAbsent(page, k -> new StringBuilder()).append(' ').append(num).append(" 0 R");
            }
        }
        for (Map.Entry<Integer, StringBuilder> e : annots.entrySet()) {
            String dict = objects.get(e.getKey()).trim();
            Matcher a = Pattern.compile("/Annots\\s*\\[").matcher(dict);
            if (a.find()) {
                dict = dict.substring(0, a.end()) + e.getValue() + " " + dict.substring(a.end());
            } else if (!dict.contains("/Annots") && dict.startsWith("<<")) {
                dict = "<< /Annots [" + e.getValue() + " ]" + dict.substring(2);
            } else {
                continue;
            }
            offsets.put(e.getKey(), (long) out.size() + sb.length());
            sb.append(e.getKey()).append(" 0 obj\n").append(dict).append("\nendobj\n");
        }
        long xref = out.size() + sb.length();
        sb.append("xref\n");
        for (Map.Entry<Integer, Long> e : offsets.entrySet()) {
            sb.append(e.getKey()).append(" 1\n").append(String.format(Locale.US, "%010d 00000 n \n", e.getValue()));
        }
        sb.append("trailer\n<< /Size ").append(size);
        if (root != null) sb.append(" /Root ").append(root).append(" 0 R");
        if (prev >= 0) sb.append(" /Prev ").append(prev);
        sb.append(" >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        byte[] tail = sb.toString().getBytes(StandardCharsets.ISO_8859_1);
        out.write(tail, 0, tail.length);
        signatures.clear();
        parse(out.toByteArray());
        return bytes.clone();
    }
}
