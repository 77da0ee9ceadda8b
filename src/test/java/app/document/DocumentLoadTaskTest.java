package app.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DocumentLoadTaskTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aWordDocumentLoadsWithItsPages() throws Exception {
        File docx = folder.newFile("memo.docx");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(docx))) {
            zip.putNextEntry(new ZipEntry("word/document.xml"));
            zip.write(("<w:document><w:body><w:p><w:r><w:t>one</w:t></w:r></w:p>"
                    + "<w:p><w:r><w:br w:type=\"page\"/><w:t>two</w:t></w:r></w:p></w:body></w:document>").getBytes("UTF-8"));
            zip.closeEntry();
        }

        LoadedDocument loaded = new DocumentLoadTask(RuntimeEnvironment.getApplication()).doInBackground(docx.getPath());

        assertTrue(loaded.isSuccess());
        assertFalse(loaded.isPdf());
        assertEquals(2, loaded.getPageCount());
    }

    @Test
    public void loadFailuresAreRecordedByKind() throws Exception {
        File image = folder.newFile("scan.tif");
        Files.write(image.toPath(), new byte[] {'I', 'I', 42, 0, 0, 0, 0, 0});
        File empty = folder.newFile("empty.doc");

        assertEquals(2, new DocumentLoadTask(RuntimeEnvironment.getApplication()).doInBackground(image.getPath()).getStatus());
        assertEquals(1, new DocumentLoadTask(RuntimeEnvironment.getApplication()).doInBackground(empty.getPath()).getStatus());
        assertEquals(3, new DocumentLoadTask(RuntimeEnvironment.getApplication()).doInBackground(new File(folder.getRoot(), "gone.doc").getPath()).getStatus());
    }
}
