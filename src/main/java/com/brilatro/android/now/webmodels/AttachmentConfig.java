/*
 * Attachment settings: the available add-ins, the default one's id, and file count and size
 * limits.
 */
package com.brilatro.android.now.webmodels;

@SuppressWarnings("CanBeFinal")
public class AttachmentConfig {
    public AttachmentAddIn[] addIns;
    public boolean allowUrls;
    public String defaultAddInId;
    public int maxFileCount;
    public long maxFileSize;
}
