/*
 * Public mutable fields describing one attachment add-in and which attachment kinds it supports.
 */
package com.brilatro.android.now.webmodels;

public class AttachmentAddIn {
    public boolean isLinkAttachmentSupported;
    public boolean isFileAttachmentSupported;
    public String description;
    public String id;
    public String name;
}
