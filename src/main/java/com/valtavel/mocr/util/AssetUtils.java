/*
 * Moves data between bundled assets and the file system. It can copy an asset as-is, decompress a
 * gzip asset into one file, or unpack a zip asset into a folder. Small helpers write bytes, read
 * text, compare a version asset against a version file, and delete or empty folders. Every method
 * that opens a stream closes it in a finally block through IOUtils.closeQuietly, so IOExceptions
 * still reach the caller while the streams are released. Text from both sides of equalsVersion
 * passes through rejoinLines, so line endings do not affect the comparison.
 */
package com.valtavel.mocr.util;

import android.content.res.AssetManager;

import com.valtavel.ai.mocr.core.util.IOUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class AssetUtils {
    /**
     * Creates or overwrites the file at targetPath. Its parent directory must already exist, or
     * FileOutputStream throws FileNotFoundException.
     */
    public static void copyAssetToFile(AssetManager assetManager, String assetPath, String targetPath)
            throws IOException {
        File file = new File(targetPath);

        InputStream is = null;
        OutputStream os = null;
        try {
            is = assetManager.open(assetPath);
            os = new FileOutputStream(file);
            IOUtils.copy(is, os);
        } finally {
            IOUtils.closeQuietly(is);
            IOUtils.closeQuietly(os);
        }
    }

    // 输入流由调用方关闭
    private static void copyStreamToFile(InputStream is, String targetPath)
            throws IOException {
        // Copies whatever the stream still yields from its current position. For ZipInputStream
        // that is only the current entry's data.
        File file = new File(targetPath);

        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            IOUtils.copy(is, os);
        } finally {
            IOUtils.closeQuietly(os);
        }
    }

    /**
     * Decompresses a single gzip stream from the asset into one target file.
     */
    public static void ungzipAssetToFile(AssetManager assetManager, String assetPath, String targetPath)
            throws IOException {
        InputStream asIs = null;
        GZIPInputStream zis = null;

        try {
            asIs = assetManager.open(assetPath);
            zis = new GZIPInputStream(asIs);
            copyStreamToFile(zis, targetPath);
        } finally {
            // The wrapping gzip stream is closed before the raw asset stream it reads from.
            IOUtils.closeQuietly(zis);
            IOUtils.closeQuietly(asIs);
        }
    }

    /**
     * Each file entry is written to targetPath + "/" + entry name. Directory entries are skipped
     * rather than created, so any subfolders an entry needs must already exist under targetPath.
     */
    public static void unzipAssetToFolder(AssetManager assetManager, String zipPath, String targetPath)
            throws IOException {
        InputStream asIs = null;
        ZipInputStream zis = null;
        try {
            asIs = assetManager.open(zipPath);
            zis = new ZipInputStream(asIs);
            ZipEntry zipEntry = zis.getNextEntry();
            while (zipEntry != null) {
                // At this point the ZipInputStream is positioned on this entry. copyStreamToFile
                // leaves it open so getNextEntry can advance to the next one.
                if (!zipEntry.isDirectory())
                    copyStreamToFile(zis, targetPath + "/" + zipEntry.getName());

                zipEntry = zis.getNextEntry();
            }
        } finally {
            IOUtils.closeQuietly(zis);
            IOUtils.closeQuietly(asIs);
        }
    }

    /**
     * The boolean result of mkdirs is ignored, so a failure to create the directories goes
     * unreported.
     */
    public static void makeDirs(String filePath) {
        File file = new File(filePath);
        file.mkdirs();
    }

    public static void makeDirs(File file) {
        file.mkdirs();
    }

    /**
     * Replaces any existing content of the file with data.
     */
    public static void writeToFile(byte data[], String filePath) throws IOException {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(filePath);
            out.write(data);
        } finally {
            IOUtils.closeQuietly(out);
        }
    }

    /**
     * A missing file yields "" rather than an exception. FileReader decodes with the platform
     * default charset.
     */
    public static String readTextFromFile(String filePath) throws IOException {
        File file = new File(filePath);
        if (!file.exists())
            return "";

        FileReader fr = null;
        BufferedReader br = null;
        try {
            fr = new FileReader(file);
            br = new BufferedReader(fr);
            // Lines are re-joined with '\n', so "\r\n" endings collapse and a trailing newline is
            // dropped.
            return rejoinLines(br);
        } finally {
            IOUtils.closeQuietly(fr);
            IOUtils.closeQuietly(br);
        }
    }

    /**
     * Returns the asset's full UTF-8 text with its line endings untouched.
     */
    public static String readTextFromAsset(AssetManager assetManager, String assetPath)
            throws IOException {
        InputStream is = null;

        try {
            is = assetManager.open(assetPath);
            return IOUtils.toString(is, StandardCharsets.UTF_8);
        } finally {
            IOUtils.closeQuietly(is);
        }
    }

    /**
     * The asset text is passed through rejoinLines here so that both sides have the same line
     * form. For example, asset "1.2\n" and file "1.2\r\n" both become "1.2" and compare equal.
     */
    public static boolean equalsVersion(AssetManager am, String assetFile, String verPath) throws IOException {
        String verAsset = rejoinLines(new BufferedReader(new StringReader(readTextFromAsset(am, assetFile))));

        // Exact match between the asset text and the file text, both with their lines rejoined.
        // A missing version file never matches an asset that has any text.
        return verAsset.equals(readTextFromFile(verPath));
    }

    /**
     * Joins the lines with single '\n' separators and no trailing one. For example, lines "a" and
     * "b" give "a\nb", and empty input gives "".
     */
    private static String rejoinLines(BufferedReader br) throws IOException {
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = br.readLine()) != null) {
            if (sb.length() > 0)
                sb.append('\n');

            sb.append(line);
        }
        return sb.toString();
    }

    /**
     * Empties folder depth-first but keeps folder itself. A missing path or a plain file is left
     * alone.
     */
    public static void clearFolder(File folder) {
        if (folder.exists() && folder.isDirectory()) {
            File[] files = folder.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    deleteFile(files[i]);
                } else {
                    // Each subfolder is emptied before it is deleted, because File.delete does not
                    // remove a non-empty directory.
                    clearFolder(files[i]);
                    deleteFile(files[i]);
                }
            }
        }
    }

    /**
     * The result of delete is ignored, so a missing or undeletable file passes silently.
     */
    public static void deleteFile(String filePath) {
        File file = new File(filePath);
        file.delete();
    }

    public static void deleteFile(File file) {
        file.delete();
    }

}
