package app.support;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.model2.FileAttachment;

/**
 * The files the attachment screen hands on and opens: the picked or photographed files as
 * attachments, the picker's document types, the camera's photo file and the viewer intent. Files of
 * the app are shared with other apps through the app's file provider, authority
 * {@link #getAuthority()}.
 */
public final class AttachmentIcons {

    private static final String AUTHORITY = "com.brilatro.android.fileprovider";

    private AttachmentIcons() {
    }

    public static String getAuthority() {
        return AUTHORITY;
    }

    /**
     * The document types of the allowed file extensions ("pdf" -> "application/pdf"); extensions
     * with no known type are left out. No extensions, or none known, allow every type.
     */
    public static String[] getMimeTypes(String[] extensions) {
        List<String> types = new ArrayList<>();
        if (extensions != null) {
            MimeTypeMap map = MimeTypeMap.getSingleton();
            for (String extension : extensions) {
                String type = extension == null ? null
                        : map.getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
                if (type != null && !types.contains(type)) {
                    types.add(type);
                }
            }
        }
        if (types.isEmpty()) {
            types.add("*/*");
        }
        return types.toArray(new String[0]);
    }

    /** Opens the app's file at the path in the viewer app for its type. */
    public static Intent createViewIntent(Context context, String authority, String path, String mimeType) {
        Uri uri = FileProvider.getUriForFile(context, authority, new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /** A new file of that name in the app's cache, for the camera to write a photo to. */
    public static File createFile(Context context, String name) {
        File dir = new File(context.getCacheDir(), "attachments");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, name);
    }

    /** The uri another app may write the app's file through. */
    public static Uri getUri(Context context, File file) {
        return FileProvider.getUriForFile(context, AUTHORITY, file);
    }

    /** The files a picker returned: several (clip data) or one (data); none gives an empty list. */
    public static ArrayList<Uri> getUris(Intent data) {
        ArrayList<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null) {
                    uris.add(uri);
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    public static List<Uri> extractUris(Intent data) {
        return getUris(data);
    }

    /**
     * A picked or photographed image: read from its uri (kept as the remote id, where the image
     * import reads it), named, sized and typed from what the uri's provider tells.
     */
    public static FileAttachment createFromUri(Context context, Uri uri) {
        FileAttachment attachment = describe(context, uri);
        attachment.setRemoteId(uri.toString());
        return attachment;
    }

    public static List<FileAttachment> createFromUris(Context context, List<Uri> uris) {
        List<FileAttachment> attachments = new ArrayList<>();
        for (Uri uri : uris) {
            attachments.add(createFromUri(context, uri));
        }
        return attachments;
    }

    /**
     * Picked documents: read from their uri (kept as the url, where the file import reads it),
     * named, sized and typed from what the uri's provider tells.
     */
    public static List<FileAttachment> toAttachments(Context context, List<Uri> uris) {
        List<FileAttachment> attachments = new ArrayList<>();
        for (Uri uri : uris) {
            FileAttachment attachment = describe(context, uri);
            attachment.setUrl(uri.toString());
            attachments.add(attachment);
        }
        return attachments;
    }

    /**
     * One picked or shared document, as toAttachments reads each (kept as the url); a file uri (the
     * document's copy in the app's cache) also gives the file's path.
     */
    public static FileAttachment createAttachment(Context context, Uri uri) {
        FileAttachment attachment = describe(context, uri);
        attachment.setUrl(uri.toString());
        if ("file".equals(uri.getScheme())) {
            attachment.setPath(uri.getPath());
        }
        return attachment;
    }

    /**
     * The short name of a document's type (a MIME type or a file extension) as analytics report
     * it: PDF, Word, Excel, PowerPoint, Text, Image, or the type itself in capitals.
     */
    public static String toDisplayName(String type) {
        if (type == null || type.isEmpty()) {
            return "";
        }
        String t = type.toLowerCase(Locale.ROOT);
        if (t.contains("pdf")) {
            return "PDF";
        } else if (t.contains("word") || t.endsWith("doc") || t.endsWith("docx") || t.endsWith("rtf")) {
            return "Word";
        } else if (t.contains("excel") || t.contains("sheet") || t.endsWith("xls") || t.endsWith("xlsx")) {
            return "Excel";
        } else if (t.contains("powerpoint") || t.contains("presentation") || t.endsWith("ppt") || t.endsWith("pptx")) {
            return "PowerPoint";
        } else if (t.startsWith("text") || t.endsWith("txt")) {
            return "Text";
        } else if (t.startsWith("image") || t.endsWith("jpg") || t.endsWith("jpeg") || t.endsWith("png")) {
            return "Image";
        }
        int slash = t.lastIndexOf('/');
        return (slash >= 0 ? t.substring(slash + 1) : t).toUpperCase(Locale.ROOT);
    }

    private static FileAttachment describe(Context context, Uri uri) {
        FileAttachment attachment = new FileAttachment();
        String name = null;
        long size = 0;
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                    if (nameIndex >= 0) {
                        name = cursor.getString(nameIndex);
                    }
                    if (sizeIndex >= 0 && !cursor.isNull(sizeIndex)) {
                        size = cursor.getLong(sizeIndex);
                    }
                }
            }
        } else if (uri.getPath() != null) {
            File file = new File(uri.getPath());
            name = file.getName();
            size = file.length();
        }
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        attachment.setFileName(name);
        attachment.setSize(size);
        int dot = name == null ? -1 : name.lastIndexOf('.');
        if (dot >= 0 && dot < name.length() - 1) {
            attachment.setExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
        }
        return attachment;
    }
}
