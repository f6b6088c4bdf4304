/*
 * Part of the server stand-in (see ChowServer): draws the login captcha, plain placeholder images for
 * the data set's pictures, writes real PDF files for contracts (five pages) and receipts (one), and a
 * short silent MP3 for the audio guide.
 */
package chowserver;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class Draw {
    static {
        System.setProperty("java.awt.headless", "true");
    }

    /** The captcha's text drawn with a little noise, 120x44 PNG. */
    public static byte[] captcha(String text) {
        BufferedImage img = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(new Color(0xF2F4F7));
        g.fillRect(0, 0, 120, 44);
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(ChowServer.RND.nextInt(0xFFFFFF)));
            g.drawLine(ChowServer.RND.nextInt(120), ChowServer.RND.nextInt(44), ChowServer.RND.nextInt(120), ChowServer.RND.nextInt(44));
        }
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 28));
        for (int i = 0; i < text.length(); i++) {
            g.setColor(new Color(0x1F3A93 + i * 0x203000));
            g.drawString(String.valueOf(text.charAt(i)), 10 + i * 26, 32 + ChowServer.RND.nextInt(6) - 3);
        }
        g.dispose();
        return png(img);
    }

    /** A plain solid placeholder: one colour per picture name. */
    public static byte[] tile(String name) {
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x808080 ^ (name.hashCode() & 0x7F7F7F)));
        g.fillRect(0, 0, 64, 48);
        g.dispose();
        return png(img);
    }

    static byte[] png(BufferedImage img) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", o);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return o.toByteArray();
    }

    /** A one-page A4 PDF (Helvetica) with the given lines; non-ASCII characters are written as '?'. */
    public static byte[] pdf(List<String> lines) {
        return pdf(lines, 1);
    }

    /** An A4 PDF of this many pages, the lines on the first and each page's number on the others. */
    public static byte[] pdf(List<String> lines, int pages) {
        StringBuilder content = new StringBuilder("BT /F1 14 Tf 60 780 Td 20 TL\n");
        for (String l : lines)
            content.append('(').append(l.replaceAll("[^\\x20-\\x7E]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '\n");
        content.append("ET");
        List<String> objs = new ArrayList<>();
        objs.add("<< /Type /Catalog /Pages 2 0 R >>");
        StringBuilder kids = new StringBuilder("3 0 R");
        for (int p = 2; p <= pages; p++) kids.append(' ').append(2 + 2 * p).append(" 0 R");
        objs.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>");
        objs.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 5 0 R >> >> /Contents 4 0 R >>");
        objs.add("<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream");
        objs.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        for (int p = 2; p <= pages; p++) {
            String c = "BT /F1 14 Tf 60 780 Td (" + p + " / " + pages + ") Tj ET";
            objs.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 5 0 R >> >> /Contents " + (3 + 2 * p) + " 0 R >>");
            objs.add("<< /Length " + c.length() + " >>\nstream\n" + c + "\nendstream");
        }
        StringBuilder b = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objs.size(); i++) {
            offsets.add(b.length());
            b.append(i + 1).append(" 0 obj\n").append(objs.get(i)).append("\nendobj\n");
        }
        int xref = b.length();
        b.append("xref\n0 ").append(objs.size() + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) b.append(String.format("%010d 00000 n \n", off));
        b.append("trailer\n<< /Size ").append(objs.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return b.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** About this many seconds of silence as MPEG-1 Layer III: mono 44.1 kHz 64 kbps frames of 1152 samples, empty granules. */
    public static byte[] mp3(int seconds) {
        int frames = seconds * 44100 / 1152 + 1, size = 144 * 64000 / 44100;
        byte[] b = new byte[frames * size];
        for (int f = 0; f < frames; f++) {
            b[f * size] = (byte) 0xFF;
            b[f * size + 1] = (byte) 0xFB; // MPEG-1, Layer III, no CRC
            b[f * size + 2] = (byte) 0x50; // 64 kbps, 44.1 kHz, no padding
            b[f * size + 3] = (byte) 0xC0; // mono
        }
        return b;
    }
}
