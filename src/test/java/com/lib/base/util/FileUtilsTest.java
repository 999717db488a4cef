package com.lib.base.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FileUtilsTest {

    @Test
    public void extensionKeepsDotAndIgnoresQueryAndFolderDots() {
        assertEquals(".pdf", FileUtils.getFileExt("https://host/a.b/doc.pdf?v=1.2#p3"));
        assertEquals("", FileUtils.getFileExt("/data/v1.2/readme"));
        assertEquals("", FileUtils.getFileExt(null));
        assertEquals("doc.pdf", FileUtils.getFileName("https://host/a.b/doc.pdf?v=1"));
        assertEquals("clip.jpg", FileUtils.replaceExtension("clip.mp4", ".jpg"));
        assertEquals("clip.jpg", FileUtils.replaceExtension("clip", ".jpg"));
    }

    @Test
    public void mimeTypeFromPathOrBareExtension() {
        assertEquals("application/pdf", FileUtils.getMimeType("/x/Report.PDF"));
        assertEquals("image/png", FileUtils.getMimeType(".png"));
        assertEquals("image/png", FileUtils.getMimeType("png"));
        assertNull(FileUtils.getMimeType("/x/noext"));
        assertEquals("", FileUtils.guessFileMimeType("/x/noext"));
        assertEquals("application/pdf,image/png", FileUtils.getMimeType(new String[]{".pdf", ".unknownext", ".png"}));
    }

    @Test
    public void sizesStepBy1024AndRoundToScale() {
        assertEquals("1.5KB", FileUtils.formatFileSize(1536, 3));
        assertEquals("1023B", FileUtils.formatFileSize(1023, 3));
        assertEquals("1.333MB", FileUtils.formatFileSize(1024L * 1024 * 4 / 3, 3));
    }

    @Test
    public void writeCreatesFoldersMoveAndDeleteClearSource() throws Exception {
        File root = Files.createTempDirectory("fu").toFile();
        String path = new File(root, "a/b/c.bin").getPath();
        FileUtils.writeBytes(path, new byte[]{1, 2, 3});
        assertEquals(3, FileUtils.getFileSize(path));

        File target = new File(root, "moved/c.bin");
        assertTrue(FileUtils.moveFile(new File(path), target));
        assertFalse(FileUtils.isFileExists(path));
        assertArrayEquals(new byte[]{1, 2, 3}, FileUtils.fileToBytes(target));
        assertFalse(FileUtils.moveFile(new File(path), target));

        assertTrue(FileUtils.deletePath(root.getPath()));
        assertFalse(root.exists());
    }

    @Test
    public void writeWithoutDataFailsAndReadOfMissingFileIsNull() {
        try {
            FileUtils.writeBytes(new File(System.getProperty("java.io.tmpdir"), "fu-none.bin").getPath(), null);
            fail("expected IOException");
        } catch (Exception expected) {
            // a save with no data must not look successful
            assertTrue(expected instanceof IOException);
        }
        assertNull(FileUtils.readText("/no/such/file.txt"));
    }
}
