/*
 * Runs DocumentLoadTask.doInBackground synchronously on three paths and checks the status code
 * each result reports: a file holding eight bytes, a zero-length file, and a path that was never
 * created.
 */
package app.document;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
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
    public void loadFailuresAreRecordedByKind() throws Exception {
        File image = folder.newFile("scan.tif");
        // Gives the image file non-empty content, so its case differs from the zero-length file
        // created next.
        Files.write(image.toPath(), new byte[] {'I', 'I', 42, 0, 0, 0, 0, 0});
        File empty = folder.newFile("empty.doc");

        assertEquals(2, new DocumentLoadTask(RuntimeEnvironment.getApplication()).doInBackground(image.getPath()).getStatus());
        assertEquals(1, new DocumentLoadTask(RuntimeEnvironment.getApplication()).doInBackground(empty.getPath()).getStatus());
        // gone.doc is only a path under the temporary folder; nothing is ever written there, so
        // the file does not exist.
        assertEquals(3, new DocumentLoadTask(RuntimeEnvironment.getApplication()).doInBackground(new File(folder.getRoot(), "gone.doc").getPath()).getStatus());
    }
}
