/*
 * Loads a file off the main thread into a LoadedDocument. A path ending in "pdf" is opened with
 * the platform PdfRenderer; any other path is parsed as an Aspose Words Document. Either path
 * stores the page count and sets status 0 on success. Any exception is logged and turned into an
 * error status rather than propagated, so the caller always receives a LoadedDocument and must
 * check its status before use.
 */
package app.document;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.pdf.PdfRenderer;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;

import com.aspose.words.Document;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Locale;

import logging.Logger;

@SuppressLint("NewApi")
public class DocumentLoadTask extends AsyncTask<String, Void, LoadedDocument> {
    public DocumentLoadTask(final Context context) {

    }

    private void renderPdf(final LoadedDocument loadedDocument, final File file) throws IOException {
        final ParcelFileDescriptor open = ParcelFileDescriptor.open(file, 268435456);
        if (open != null) {
            final PdfRenderer pdfRenderer;
            try {
                pdfRenderer = new PdfRenderer(open);
            } catch (final IOException | RuntimeException e) {
                open.close();
                throw e;
            }
            loadedDocument.setRenderer(pdfRenderer);
            loadedDocument.setPageCount(pdfRenderer.getPageCount());
            // The descriptor is kept so that LoadedDocument can close it after the renderer.
            loadedDocument.setDescriptor(open);
            loadedDocument.setStatus(0);
        }
    }

    private boolean isPdf(String path) {
        // The test is case-insensitive and needs no dot, so both "A.PDF" and "notapdf" count as
        // PDF.
        return path.toLowerCase(Locale.US).endsWith("pdf");
    }

    @Override
    protected LoadedDocument doInBackground(final String... params) {
        final LoadedDocument loadedDocument = new LoadedDocument();
        FileInputStream inputStream = null;
        try {
            File file = new File(params[0]);
            if (isPdf(params[0])) {
                renderPdf(loadedDocument, file);
            } else {
                inputStream = new FileInputStream(file);
                Document document = new Document(inputStream);
                loadedDocument.setDocument(document);
                loadedDocument.setPageCount(document.getPageCount());
                loadedDocument.setStatus(0);
            }
        } catch (final Exception e) {
            Logger.logException(e);
            loadedDocument.recordError(e);
        } finally {
            if (inputStream != null) {
                LicenseLoader.closeQuietly(inputStream);
            }
        }
        return loadedDocument;
    }
}
