/*
 * Holds the result of loading one document: either an Aspose Words Document, or a PdfRenderer with
 * the descriptor it reads from, plus a page count and a numeric status. The loader fills it
 * through the setters and recordError. Callers check isSuccess, choose the rendering path through
 * isPdf and release resources with close2.
 */
package app.document;

import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import com.aspose.words.Document;
import com.aspose.words.FileCorruptedException;
import com.aspose.words.UnsupportedFileFormatException;

import java.io.IOException;
import java.util.Date;

import logging.Logger;

public class LoadedDocument {
  private Document document;
  private ParcelFileDescriptor descriptor;
  private PdfRenderer renderer;
  private String path;
  private Date date;
  private int pageCount;
  // -1 not loaded, 0 success, 1 corrupted, 2 unsupported format, 3 I/O error, 4 other error
  private int status = -1;

  /**
   * Closes the renderer before the descriptor it reads from; a failure to close the descriptor is
   * only logged.
   */
  private void closeRenderer() {
    getRenderer().close();
    try {
      descriptor.close();
    } catch (Exception e) {
      Logger.logException(e);
    }
  }

  /**
   * On the non-PDF path a missing document makes cleanup throw, and that exception is caught and
   * logged like any other.
   */
  public void close2() {
    if (isPdf()) {
      closeRenderer();
    } else {
      try {
        getDocument().cleanup();
      } catch (Exception e) {
        Logger.logException(e);
      }
    }
  }

  public int getStatus() {
    return status;
  }

  public Date getDate() {
    return date;
  }

  public String getPath() {
    return path;
  }

  public PdfRenderer getRenderer() {
    return renderer;
  }

  public int getPageCount() {
    return pageCount;
  }

  public Document getDocument() {
    return document;
  }

  /**
   * PDF-ness comes from whether a renderer was set, not from the file name.
   */
  public boolean isPdf() {
    return this.renderer != null;
  }

  public boolean isSuccess() {
    return this.status == 0;
  }

  /**
   * The status comes from the exception type, for example FileNotFoundException is an IOException
   * and yields 3, while any type not listed yields 4.
   */
  void recordError(Exception ex) {
    Logger.logException(ex);
    if (ex instanceof FileCorruptedException) {
      status = 1;
    } else if (ex instanceof UnsupportedFileFormatException) {
      status = 2;
    } else if (ex instanceof IOException) {
      status = 3;
    } else {
      status = 4;
    }
  }

  public void setDocument(Document doc) {
    this.document = doc;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public void setDescriptor(ParcelFileDescriptor descriptor) {
    this.descriptor = descriptor;
  }

  public void setDate(Date date) {
    this.date = date;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public void setRenderer(PdfRenderer renderer) {
    this.renderer = renderer;
  }

  public void setPageCount(int count) {
    this.pageCount = count;
  }
}
