package com.garmetix.dzpdf.fitz;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Stand-in for the fitz native PDF core's FileStream: reads the whole file when opened; a missing
 * or unreadable file throws as the native stream does.
 */
public class FileStream {
    final String path;
    final byte[] bytes;

    public FileStream(String path, String mode) throws IOException {
        File file = new File(path);
        if (!file.isFile()) {
            throw new FileNotFoundException(path);
        }
        this.path = path;
        this.bytes = Files.readAllBytes(file.toPath());
    }
}
