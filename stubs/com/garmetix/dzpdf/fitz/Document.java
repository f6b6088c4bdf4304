/*
 * Finds objects by scanning the raw text for "num gen obj ... endobj" with regular expressions
 * rather than following the cross-reference table. Generation numbers are dropped, and a later
 * copy of a number replaces an earlier one. Trailer keys are likewise taken from the last match
 * anywhere in the text. Data without a "%PDF-" marker throws, because only PDF is read.
 */
package com.garmetix.dzpdf.fitz;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Inflater;

/**
 * Stand-in for the fitz native PDF core's Document (the native renderer can't be had). It reads
 * the PDF's own objects (plain and in object streams), walks the page tree from the catalog and
 * takes each page's size from its MediaBox (inherited, /Rotate 90/270 swapping it). It renders
 * nothing but blank pages and finds no text, links or outline.
 */
public class Document {
    private static final Pattern OBJ = Pattern.compile("(\\d+)\\s+(\\d+)\\s+obj\\b");
    private static final Pattern REF = Pattern.compile("(\\d+)\\s+\\d+\\s+R");
    private static final Pattern NUM = Pattern.compile("-?\\d*\\.?\\d+");

    byte[] bytes;
    String text;
    final Map<Integer, String> objects = new HashMap<>();
    /** Object number of each page (0 where the page was found without one) and its size. */
    final List<Integer> pageObjects = new ArrayList<>();
    final List<float[]> pageSizes = new ArrayList<>();

    Document(byte[] bytes) {
        parse(bytes);
    }

    public static Document openDocument(String filename) {
        try {
            return openDocument(new FileStream(filename, "r"), "pdf");
        } catch (java.io.IOException e) {
            throw new RuntimeException("cannot open document: " + filename, e);
        }
    }

    /**
     * The magic argument is ignored and the data is always parsed as PDF, whereas the library
     * picks a handler by it and also opens other formats.
     */
    public static Document openDocument(FileStream stream, String magic) {
        return new PDFDocument(stream.bytes);
    }

    public static Document openDocument(byte[] buffer, String magic) {
        return new PDFDocument(buffer);
    }

    void parse(byte[] data) {
        bytes = data;
        text = new String(data, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-") && text.indexOf("%PDF-") < 0) {
            throw new RuntimeException("cannot recognize document format");
        }
        objects.clear();
        pageObjects.clear();
        pageSizes.clear();
        Matcher m = OBJ.matcher(text);
        int from = 0;
        while (m.find(from)) {
            int end = text.indexOf("endobj", m.end());
            if (end < 0) {
                break;
            }
            // A later object of the same number (an incremental update) replaces the earlier one.
            objects.put(Integer.parseInt(m.group(1)), text.substring(m.end(), end));
            from = end;
        }
        for (String body : new ArrayList<>(objects.values())) {
            if (Pattern.compile("/Type\\s*/ObjStm").matcher(body).find()) {
                readObjectStream(body);
            }
        }
        Integer root = lastRef("/Root");
        String catalog = root == null ? null : objects.get(root);
        Integer pages = catalog == null ? null : ref(catalog, "/Pages");
        if (pages != null) {
            walk(pages, null, 0, new HashSet<Integer>());
        }
        if (pageObjects.isEmpty()) {
            // No usable page tree: take the page objects in number order.
            for (Map.Entry<Integer, String> e : new TreeMap<>(objects).entrySet()) {
                if (Pattern.compile("/Type\\s*/Page(?![A-Za-z])").matcher(e.getValue()).find()) {
                    addPage(e.getKey(), e.getValue(), null, 0);
                }
            }
        }
    }

    /**
     * Only unfiltered or /FlateDecode object streams are read, and no /DecodeParms predictor is
     * applied; a stream under another filter or with corrupt data is skipped, and its objects stay
     * unknown.
     */
    private void readObjectStream(String body) {
        int s = body.indexOf("stream");
        int e = body.lastIndexOf("endstream");
        if (s < 0 || e < s) {
            return;
        }
        s += 6;
        if (body.charAt(s) == '\r') s++;
        if (body.charAt(s) == '\n') s++;
        byte[] raw = body.substring(s, e).getBytes(StandardCharsets.ISO_8859_1);
        String data;
        if (body.contains("/FlateDecode")) {
            Inflater inflater = new Inflater();
            inflater.setInput(raw);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            try {
                while (!inflater.finished()) {
                    int n = inflater.inflate(buf);
                    if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                        break;
                    }
                    out.write(buf, 0, n);
                }
            } catch (java.util.zip.DataFormatException ex) {
                return;
            } finally {
                inflater.end();
            }
            data = new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
        } else if (!body.contains("/Filter")) {
            data = new String(raw, StandardCharsets.ISO_8859_1);
        } else {
            return;
        }
        Integer n = integer(body, "/N");
        Integer first = integer(body, "/First");
        if (n == null || first == null || first > data.length()) {
            return;
        }
        Matcher m = NUM.matcher(data.substring(0, first));
        List<int[]> entries = new ArrayList<>();
        for (int i = 0; i < n && m.find(); i++) {
            int num = Integer.parseInt(m.group());
            if (!m.find()) {
                break;
            }
            entries.add(new int[]{num, first + Integer.parseInt(m.group())});
        }
        for (int i = 0; i < entries.size(); i++) {
            int start = Math.min(entries.get(i)[1], data.length());
            int end = i + 1 < entries.size() ? entries.get(i + 1)[1] : data.length();
            // An object found both as plain text and inside a stream keeps its plain body,
            // whatever the newest cross-reference says.
            if (!objects.containsKey(entries.get(i)[0]) && start <= end && end <= data.length()) {
                objects.put(entries.get(i)[0], data.substring(start, end));
            }
        }
    }

    private void walk(int num, float[] box, int rotate, Set<Integer> seen) {
        String node = objects.get(num);
        if (node == null || !seen.add(num)) {
            return;
        }
        float[] own = box(node);
        if (own != null) box = own;
        Integer r = integer(node, "/Rotate");
        if (r != null) rotate = r;
        Matcher kids = Pattern.compile("/Kids\\s*\\[([^\\]]*)\\]").matcher(node);
        if (kids.find()) {
            Matcher ref = REF.matcher(kids.group(1));
            while (ref.find()) {
                walk(Integer.parseInt(ref.group(1)), box, rotate, seen);
            }
        } else {
            addPage(num, node, box, rotate);
        }
    }

    private void addPage(int num, String node, float[] box, int rotate) {
        float[] own = box(node);
        if (own != null) box = own;
        Integer r = integer(node, "/Rotate");
        if (r != null) rotate = r;
        // Without any MediaBox a page is US Letter, as readers take it.
        float w = box == null ? 612 : Math.abs(box[2] - box[0]);
        float h = box == null ? 792 : Math.abs(box[3] - box[1]);
        boolean turned = ((rotate % 360) + 360) % 180 == 90;
        pageObjects.add(num);
        pageSizes.add(turned ? new float[]{h, w} : new float[]{w, h});
    }

    /**
     * Sizes come from /MediaBox alone; /CropBox, which the library's page bounds use, is not read.
     */
    private float[] box(String dict) {
        Matcher m = Pattern.compile("/MediaBox\\s*(?:\\[([^\\]]*)\\]|(\\d+)\\s+\\d+\\s+R)").matcher(dict);
        if (!m.find()) {
            return null;
        }
        String values = m.group(1);
        if (values == null) {
            String target = objects.get(Integer.parseInt(m.group(2)));
            if (target == null || target.indexOf('[') < 0) {
                return null;
            }
            values = target.substring(target.indexOf('[') + 1);
        }
        Matcher n = NUM.matcher(values);
        float[] box = new float[4];
        for (int i = 0; i < 4; i++) {
            if (!n.find()) {
                return null;
            }
            box[i] = Float.parseFloat(n.group());
        }
        return box;
    }

    static Integer integer(String dict, String key) {
        Matcher m = Pattern.compile(Pattern.quote(key) + "\\s+(-?\\d++)(?!\\s+\\d+\\s+R)").matcher(dict);
        return m.find() ? Integer.parseInt(m.group(1)) : null;
    }

    static Integer ref(String dict, String key) {
        Matcher m = Pattern.compile(Pattern.quote(key) + "\\s+(\\d+)\\s+\\d+\\s+R").matcher(dict);
        return m.find() ? Integer.parseInt(m.group(1)) : null;
    }

    /** The last reference under this key in the file: the newest trailer's. */
    Integer lastRef(String key) {
        Matcher m = Pattern.compile(Pattern.quote(key) + "\\s+(\\d+)\\s+\\d+\\s+R").matcher(text);
        Integer found = null;
        while (m.find()) {
            found = Integer.parseInt(m.group(1));
        }
        return found;
    }

    public int countPages() {
        return pageSizes.size();
    }

    public Page loadPage(int number) {
        if (number < 0 || number >= pageSizes.size()) {
            throw new IllegalArgumentException("invalid page number: " + (number + 1));
        }
        return new PDFPage((PDFDocument) this, number);
    }

    /** Reads "info:Key" from the document information dictionary; null when absent. */
    public String getMetaData(String key) {
        Integer info = lastRef("/Info");
        String dict = info == null ? null : objects.get(info);
        if (dict == null || !key.startsWith("info:")) {
            return null;
        }
        Matcher m = Pattern.compile("/" + Pattern.quote(key.substring(5)) + "\\s*([(<])").matcher(dict);
        if (!m.find()) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int i = m.end();
        if (m.group(1).equals("<")) {
            String hex = dict.substring(i, Math.max(i, dict.indexOf('>', i))).replaceAll("\\s", "");
            for (int j = 0; j + 1 < hex.length(); j += 2) {
                out.write(Integer.parseInt(hex.substring(j, j + 2), 16));
            }
        } else {
            for (int depth = 1; i < dict.length(); i++) {
                char c = dict.charAt(i);
                if (c == '\\' && i + 1 < dict.length()) {
                    c = dict.charAt(++i);
                    c = c == 'n' ? '\n' : c == 'r' ? '\r' : c == 't' ? '\t' : c;
                } else if (c == '(') {
                    depth++;
                } else if (c == ')' && --depth == 0) {
                    break;
                }
                out.write(c);
            }
        }
        byte[] b = out.toByteArray();
        if (b.length >= 2 && (b[0] & 0xff) == 0xfe && (b[1] & 0xff) == 0xff) {
            return new String(b, 2, b.length - 2, StandardCharsets.UTF_16BE);
        }
        return new String(b, StandardCharsets.ISO_8859_1);
    }

    public Outline[] loadOutline() {
        return null;
    }

    /** The stand-in decrypts nothing: an encrypted document asks for a password that never fits. */
    public boolean needsPassword() {
        return lastRef("/Encrypt") != null;
    }

    public boolean authenticatePassword(String password) {
        return !needsPassword();
    }

    public void destroy() {
    }
}
