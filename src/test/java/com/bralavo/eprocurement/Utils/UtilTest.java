/*
 * Unit tests for Util: version comparison, the MD5 and SHA-512 hex digests, byte to hex
 * conversion, and zipping a list of paths into one archive written in a temporary folder.
 */
package com.bralavo.eprocurement.Utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipFile;

public class UtilTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void compareVersionOrdersDottedNumbersAndPadsShorterOnes() {
        // compareVersion answers true when the first version is at least the second, compared part
        // by part as numbers: 10 against 9 in the third part gives true, where a text comparison
        // would rank 1.0.10 below 1.0.9.
        assertTrue(Util.compareVersion("1.0.10", "1.0.9"));
        assertFalse(Util.compareVersion("1.0.9", "1.0.10"));
        assertTrue(Util.compareVersion("1.0.9", "1.0.9"));
        // The shorter version is padded with zeros, so 1.0 reads as 1.0.0 and equals it, while
        // against 1.0.1 it loses at the third part.
        assertTrue(Util.compareVersion("1.0", "1.0.0"));
        assertFalse(Util.compareVersion("1.0", "1.0.1"));
        assertTrue(Util.compareVersion("1.1", "1.0.9"));
        assertFalse(Util.compareVersion("0.9.9.9", "1"));
    }

    @Test
    public void hashesAreLowercaseHexOfUtf8() {
        // Both expected values are the standard digests of "abc", written as lowercase hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Util.GetMD5Hasher("abc"));
        assertEquals("ddaf35a193617abacc417349ae20413112e6fa4e89a97ea20a9eeee64b55d39a"
                + "2192992a274fc1a836ba3c23a3feebbd454d4423643ce80e2a9ac94fa54ca49f", Util.getSHA_512_Hash("abc"));
        assertEquals("00ff10", Util.bytesToHexadecimal(new byte[]{0, (byte) 0xff, 0x10}));
    }

    @Test
    public void zipSkipsNullAndMissingFilesAndReadsBack() throws Exception {
        File a = tmp.newFile("a.txt");
        File b = tmp.newFile("b.log");
        Files.write(a.toPath(), "first".getBytes(StandardCharsets.UTF_8));
        Files.write(b.toPath(), "second".getBytes(StandardCharsets.UTF_8));
        File out = new File(tmp.getRoot(), "out.zip");

        // The null entry and the path of a file never created must both be skipped rather than
        // stop the zip.
        Util.zip(new String[]{a.getPath(), null, new File(tmp.getRoot(), "gone.txt").getPath(), b.getPath()},
                out.getPath());

        try (ZipFile zip = new ZipFile(out)) {
            assertEquals(2, zip.size());
            assertNull(zip.getEntry("gone.txt"));
            // Entries are named by file name alone, without the temporary folder's path.
            assertNotNull(zip.getEntry("a.txt"));
            try (InputStream in = zip.getInputStream(zip.getEntry("b.log"))) {
                assertArrayEquals("second".getBytes(StandardCharsets.UTF_8), readAll(in));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[256];
        int n;
        while ((n = in.read(buf)) > 0) {
            bytes.write(buf, 0, n);
        }
        return bytes.toByteArray();
    }
}
