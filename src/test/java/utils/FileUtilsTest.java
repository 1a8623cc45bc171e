/*
 * Tests FileUtils' filename escaping and name/extension splitting, and TestEncoding's UTF-8
 * detection on in-memory byte streams.
 */
package utils;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;

import org.junit.Test;

public class FileUtilsTest {

    @Test
    public void fileNamesAreEscapedAndSplit() {
        assertEquals("Workspace 2020_01_31 14_05_09", FileUtils.escapeFilename("Workspace 2020/01/31 14:05:09"));
        assertEquals("a_b_c_d_e_f_g_h", FileUtils.escapeFilename("a\\b*c?d\"e<f>g|h"));
        // The extension comes back lowercased.
        assertEquals("txt", FileUtils.getExtension(new File("Data.TXT")));
        // A leading dot alone or a trailing dot gives no extension (null).
        assertNull(FileUtils.getExtension(new File(".profile")));
        assertNull(FileUtils.getExtension(new File("name.")));
        // Only the last suffix is stripped.
        assertEquals("a.tar", FileUtils.getNameNoExtension(new File("a.tar.gz")));
        assertEquals(".profile", FileUtils.getNameNoExtension(new File(".profile")));
    }

    @Test
    public void utf8IsToldFromLatin1() throws Exception {
        assertTrue(TestEncoding.isUTF8(new ByteArrayInputStream("café".getBytes("UTF-8"))));
        // Covers a three-byte sequence (euro sign) and a four-byte sequence (surrogate pair).
        assertTrue(TestEncoding.isUTF8(new ByteArrayInputStream("5 \u20ac \ud835\udefc".getBytes("UTF-8"))));
        // Latin-1 encodes é as one high byte with no continuation bytes after it.
        assertFalse(TestEncoding.isUTF8(new ByteArrayInputStream("café".getBytes("ISO-8859-1"))));
        // An empty stream counts as UTF-8.
        assertTrue(TestEncoding.isUTF8(new ByteArrayInputStream(new byte[0])));
    }
}
