/*
 * Prepares an image and uploads it as multipart/form-data over HttpURLConnection. uploadFile first
 * calls getimage, which writes a scaled and watermarked JPEG copy of the source to a timestamped
 * file under "Eall/upload" in external storage. It then POSTs that copy as the "image_file" part
 * and returns the response body on HTTP 200, or null for any other status or an I/O failure.
 * getimage shrinks the image by an inSampleSize chosen from a width limit and passes it through
 * watermarkBitmap. watermarkBitmap draws an optional logo at one of nine positions and an optional
 * red text that wraps to the image width. getFileSizes and compressImage are separate size and
 * quality helpers.
 */
package com.dalmevio.chowglorious.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Environment;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

public class FileUploadUtil {
    private static final String TAG = "FileUploadUtil";
    /**
     * Used for both connect and read timeouts, in milliseconds: 60 seconds each.
     */
    private static final int TIME_OUT = 60 * 1000;
    private static final String CHARSET = "utf-8";

    public static String uploadFile(File file, String RequestURL,
                                    Bitmap bitmapLogo, String watermarkText, String watermarkPos,
                                    double watermarkAlpha, int maxWidth) {
        // A random UUID marks where the part starts and ends, and has to differ from any byte
        // sequence inside the image.
        String BOUNDARY = UUID.randomUUID().toString();

        DataOutputStream dos = null;

        String path = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
        // The folder is created if missing, and each upload leaves its processed copy there.
        String uploadDir = path + "/Eall/upload/";
        File save = new File(uploadDir);
        if(!save.exists()) {
            save.mkdirs();
        }
        Random r = new Random();
        r.nextInt();
        int randomNumber = r.nextInt();
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyyMMddHHmmss", Locale.CHINA);
        String dateString = dateFormat.format(date);
        // The name is a 14-digit timestamp followed by a signed random int, so it can contain a
        // minus sign; the first nextInt result is discarded.
        String temp = dateString + randomNumber + ".jpg";
        String imgpath = uploadDir + temp;
        // getimage returns a File even when decoding fails, in which case nothing has been written
        // to it.
        File fileimage = FileUploadUtil.getimage(file.getAbsolutePath(),
                imgpath, bitmapLogo, watermarkText, watermarkPos, watermarkAlpha, maxWidth);

        String result = null;

        try {
            URL url = new URL(RequestURL);
            HttpURLConnection requestConnection = (HttpURLConnection) url
                    .openConnection();
            requestConnection.setReadTimeout(TIME_OUT);
            requestConnection.setConnectTimeout(TIME_OUT);
            requestConnection.setDoInput(true);
            requestConnection.setDoOutput(true);
            requestConnection.setUseCaches(false);
            requestConnection.setRequestMethod("POST");
            requestConnection.setRequestProperty("Charset", CHARSET);
            requestConnection.setRequestProperty("Connection", "Keep-Alive");

            requestConnection
                    .setRequestProperty("Content-Type",
                            "multipart/form-data;" + "boundary=" + BOUNDARY);
            requestConnection.connect();

            if(fileimage != null) {
                // The body is written in this order: boundary line, part headers, blank line, raw
                // file bytes, CRLF, then the closing boundary with a trailing "--".
                dos = new DataOutputStream(
                        requestConnection.getOutputStream());
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append("--").append(BOUNDARY).append("\r\n");
                stringBuffer
                        .append("Content-Disposition: form-data; name=\"image_file\"; filename=\""
                                + fileimage.getName() + "\"\r\n");

                stringBuffer.append("Content-Type: image/jpeg; " + "charset="
                        + CHARSET + "\r\n");
                stringBuffer.append("\r\n");
                dos.write(stringBuffer.toString().getBytes());
                byte[] bys = new byte[1024];
                InputStream fileInputStream = new FileInputStream(fileimage);
                try {
                    int len = 0;
                    // The file is streamed in 1 KB chunks, so it is never held in memory whole.
                    while((len = fileInputStream.read(bys)) != -1) {
                        dos.write(bys, 0, len);
                    }
                } finally {
                    fileInputStream.close();
                }

                dos.write("\r\n".getBytes());
                dos.write(("--" + BOUNDARY + "--" + "\r\n").getBytes());
                dos.flush();

                // Reading the response code completes the request; any status other than 200
                // leaves result null.
                if(requestConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream inputstream = requestConnection
                            .getInputStream();
                    ByteArrayOutputStream responseBytes = new ByteArrayOutputStream();
                    try {
                        int readCount;
                        while((readCount = inputstream.read(bys)) != -1) {
                            responseBytes.write(bys, 0, readCount);
                        }
                    } finally {
                        inputstream.close();
                    }
                    // The response is decoded as UTF-8 after being fully buffered; the same 1 KB
                    // buffer is reused for reading it.
                    result = responseBytes.toString(CHARSET);
                    System.out.println(result);

                }
            }
        } catch (MalformedURLException e) {
            // Exceptions are only printed, so a bad URL or network failure shows up to the caller
            // as a null result.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Decodes the source twice, first for its size only and then for pixels, watermarks the result
     * and writes it as a JPEG to destpath, always returning the File for destpath.
     */
    public static File getimage(String srcPath, String destpath,
                                Bitmap bitmapLogo, String watermarkText, String watermarkPos,
                                double watermarkAlpha, int maxWidth) {
        File file = null;
        BufferedOutputStream b = null;
        file = new File(destpath);
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);// 此时返回bm为空

        // Reset so the second decode actually produces pixels instead of only the bounds.
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        //如果maxWidth为<=0，就自动设置为1000.
        int MAX_SIZE = 1000;
        // A maxWidth of zero or less falls back to a limit of 1000 px.
        if(maxWidth > 0) {
            MAX_SIZE = maxWidth;
        } else {
            MAX_SIZE = 1000;
        }
        // 缩放比，按宽度计算
        int beS = 1;
        // A ceiling division picks the sample size: a 2500 px width with a 1000 px limit gives
        // 2500 / 1000 = 2, and the remainder of 500 raises it to 3; widths at or below the limit
        // keep 1.
        if(w > MAX_SIZE) {
            // 宽放大的倍数
            beS = newOpts.outWidth / MAX_SIZE;
            //有余数时缩放比加1
            if(newOpts.outWidth % MAX_SIZE > 0) {
                beS++;
            }
        }
        //设置inSampleSize，让bitmap变小一点点
        newOpts.inSampleSize = beS;// 设置缩放比例
        // 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);

        //添加水印
        bitmap = watermarkBitmap(bitmap, bitmapLogo, watermarkText, watermarkPos, watermarkAlpha);
        // A failed decode reaches here as null through watermarkBitmap, and the File is returned
        // without being written.
        if(bitmap == null) {
            return file;
        }
        // 开始压缩图片，质量为100
        try {
            b = new BufferedOutputStream(new FileOutputStream(file));
            // Quality 100 keeps JPEG loss minimal, so any size reduction comes only from the
            // sample size.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);
            b.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally even when compress or flush fails.
            if(b != null) {
                try {
                    b.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }


    // 质量压缩到100k以内
    private Bitmap compressImage(Bitmap image) {

        // Re-encodes in a loop until the JPEG is at most 100 KB. The first pass inside the loop
        // encodes at 100 again, and after that quality falls by 10 each pass, so the tries run
        // 100, 100, 90, 80.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中

        // Integer division measures size in whole KB, so up to 100 KB plus 1023 bytes still counts
        // as small enough.
        while(baos.toByteArray().length / 1024 > 100) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();// 重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;// 每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
        // Decoding the compressed bytes gives a bitmap of the same pixel size that carries the
        // JPEG quality loss.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片

        return bitmap;
    }

    /**
     * For an existing file the size is what available() reports on a freshly opened stream; a
     * missing file is created empty and 0 is returned.
     */
    public static long getFileSizes(File f) throws Exception {
        long size = 0;
        if(f.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(f);
            try {
                size = fis.available();
            } finally {
                fis.close();
            }
        } else {
            f.createNewFile();
            System.out.println("文件不存在");
        }
        return size;

    }

    /* 设置水印方法 */
    public static Bitmap watermarkBitmap(Bitmap bitmap, Bitmap bitmapLogo, String watermarkText, String watermarkPos, double watermarkAlpha) {
        // A null input gives null back, which is how getimage detects a failed decode.
        if(bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Draws onto a new ARGB_8888 bitmap of the same size, so the input bitmap itself is left
        // unchanged.
        Bitmap newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newb);
        cv.drawBitmap(bitmap, 0, 0, null);// 在 0，0坐标开始画入原图片
        Paint p = new Paint();
        // 加入logo水印图片
        if(bitmapLogo != null) {
            int logoWidth = bitmapLogo.getWidth();
            int logoHeight = bitmapLogo.getHeight();

            // An alpha of exactly 0 falls back to 128, about half opacity; other values are taken
            // as a fraction of 255, so 0.3 gives 76.
            if(100 * watermarkAlpha== 0) {
                p.setAlpha(128);
            } else {
                p.setAlpha((int) (watermarkAlpha * 255));
            }

            // 添加水印logo开始位置 规定：
            // 1位置在最左上角   2位置离起点上方中间     3位置在起点右上方     4位置在最左边中间    5位置在中间   6位置在最右边中间    7位置在左下方    8位置在起点正下方      9 在右下角
            if(IsNullOrEmpty.isEmpty(watermarkPos)) {
                //没有设置位置，就居中
                cv.drawBitmap(bitmapLogo, (w - logoWidth) / 2, (h - logoHeight) / 2, p);
            } else {
                //设置了位置
                if(watermarkPos.equals("1")) {
                    cv.drawBitmap(bitmapLogo, 0, 0, p);
                } else if(watermarkPos.equals("2")) {
                    // Centering uses integer division: an image width of 1000 with a 200 px logo
                    // gives x = 400; a logo larger than the image gets negative offsets and is
                    // clipped.
                    cv.drawBitmap(bitmapLogo, (w - logoWidth) / 2, 0, p);
                } else if(watermarkPos.equals("3")) {
                    cv.drawBitmap(bitmapLogo, w - logoWidth, 0, p);
                } else if(watermarkPos.equals("4")) {
                    cv.drawBitmap(bitmapLogo, 0, (h - logoHeight) / 2, p);
                } else if(watermarkPos.equals("5")) {
                    cv.drawBitmap(bitmapLogo, (w - logoWidth) / 2, (h - logoHeight) / 2, p);
                } else if(watermarkPos.equals("6")) {
                    cv.drawBitmap(bitmapLogo, w - logoWidth, (h - logoHeight) / 2, p);
                } else if(watermarkPos.equals("7")) {
                    cv.drawBitmap(bitmapLogo, 0, h - logoHeight, p);
                } else if(watermarkPos.equals("8")) {
                    cv.drawBitmap(bitmapLogo, (w - logoWidth) / 2, h - logoHeight, p);
                } else if(watermarkPos.equals("9")) {
                    // A position that is not empty and matches none of 1 to 9 draws no logo at
                    // all.
                    cv.drawBitmap(bitmapLogo, w - logoWidth, h - logoHeight, p);
                }
            }
        }

        // 加入文字水印
        if(watermarkText != null) {
            // Only null text skips this block, so an empty string still builds a layout; an
            // uninstalled family name gives a fallback typeface.
            String familyName = "宋体";
            Typeface font = Typeface.create(familyName, Typeface.BOLD);
            TextPaint textPaint = new TextPaint();
            textPaint.setColor(Color.RED);
            textPaint.setTypeface(font);
            // The size is 30 raw pixels, with no density scaling, so text looks smaller on larger
            // images.
            textPaint.setTextSize(30);
            // 这里是自动换行的
            StaticLayout layout = new StaticLayout(watermarkText, textPaint, w, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
            // Lines wrap at the image width w and are drawn from the top-left corner, since the
            // canvas is not translated first.
            layout.draw(cv);
        }
        cv.save();
        cv.restore();
        return newb;
    }
}
