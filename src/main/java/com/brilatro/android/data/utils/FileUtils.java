package com.brilatro.android.data.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import logging.Logger;

/**
 * The app's files under one base directory (the external files directory, or the cache directory
 * for files shared into the app): where audio, attachments, approval documents, logs and stored
 * JSON go, and the copying, naming and deleting of those files. Directory paths end in "/".
 */
public class FileUtils {

    /** Files larger than this, 60 MB, are not accepted as attachments. */
    private static final long MAX_FILE_SIZE = 60L * 1024 * 1024;

    private static final int RESIZED = 1;
    private static final int TOO_LARGE = 2;
    private static final int NOT_RESIZED = 0;

    private final String basePath;

    public FileUtils(String basePath) {
        this.basePath = basePath.endsWith("/") ? basePath : basePath + "/";
    }

    public String getAudioDirectory() {
        return basePath + "audio/";
    }

    /** The start of a new recording's path; the caller appends the name. */
    public String getAudioBasePath() {
        return getAudioDirectory();
    }

    public String getAttachmentDirectory() {
        return basePath + "attachments/";
    }

    public String getApprovalDirectory() {
        return basePath + "approvals/";
    }

    public String getStoragePath() {
        return basePath + "store/";
    }

    public String getLogFolderPath(Context context) {
        return basePath + "logs/";
    }

    /** The base directory itself, for an instance made on the cache directory. */
    public String getCachePath() {
        return basePath;
    }

    public void ensureAudioDirectory() {
        new File(getAudioDirectory()).mkdirs();
    }

    /** Creates the audio, attachment, approval, storage and log folders that are missing. */
    public void createAppFolders() {
        new File(getAudioDirectory()).mkdirs();
        new File(getAttachmentDirectory()).mkdirs();
        new File(getApprovalDirectory()).mkdirs();
        new File(getStoragePath()).mkdirs();
        new File(basePath + "logs/").mkdirs();
    }

    /** Brings the folder layout up to date: the folders of this version are created. */
    public void migrateFolders() {
        createAppFolders();
    }

    /** The last segment of a path or URL, or null for null. */
    public String getFileName(String path) {
        if (path == null) {
            return null;
        }
        int slash = path.lastIndexOf('/');
        return slash >= 0 ? path.substring(slash + 1) : path;
    }

    public String extractFileName(String path) {
        return getFileName(path);
    }

    /** The text after the last dot of a name, or "" when there is none. */
    public String getFileExtension(String name) {
        if (name == null) {
            return "";
        }
        String fileName = getFileName(name);
        int dot = fileName.lastIndexOf('.');
        return dot >= 0 ? fileName.substring(dot + 1) : "";
    }

    /** The extension of the file a URL or path names, as shown for an attachment. */
    public String extractTitle(String url) {
        return getFileExtension(url);
    }

    /** The name without its extension. */
    public String getBaseName(String name) {
        if (name == null) {
            return null;
        }
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public boolean isOversized(long size) {
        return size > MAX_FILE_SIZE;
    }

    public boolean exceedsMaxSize(long size) {
        return isOversized(size);
    }

    /**
     * Copies what a URI string (content: or file:) points at into the attachment folder under the
     * given name.
     *
     * @return the copy's file URI, or null if it could not be made
     */
    public Uri copyToStorage(Context context, String sourceUri, String name) {
        try (InputStream in = open(context, sourceUri)) {
            return copy(in, new File(getAttachmentDirectory(), name));
        } catch (IOException | RuntimeException e) {
            Logger.warnWithCause(e, "Could not copy " + sourceUri + " to storage");
            return null;
        }
    }

    /**
     * Like {@link #copyToStorage(Context, String, String)}; with fromTemp the file copied is the
     * temporary file of that name that resizeImage wrote, not the source.
     */
    public Uri copyToStorage(Context context, String sourcePath, String name, boolean fromTemp) {
        File source = fromTemp ? new File(context.getCacheDir(), name) : new File(sourcePath);
        try (InputStream in = new FileInputStream(source)) {
            return copy(in, new File(getAttachmentDirectory(), name));
        } catch (IOException | RuntimeException e) {
            Logger.warnWithCause(e, "Could not copy " + source + " to storage");
            return null;
        }
    }

    /**
     * A file URI for an attachment's URL: a content URI is copied into the attachment folder
     * under the file name, a file URI or an existing path is taken as it is.
     *
     * @return the URI, or null when the URL gives no readable file
     */
    public Uri findFileUri(Context context, String url, String fileName) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if ("content".equals(uri.getScheme())) {
            return copyToStorage(context, url, fileName);
        }
        File file = new File("file".equals(uri.getScheme()) ? uri.getPath() : url);
        return file.exists() ? Uri.fromFile(file) : null;
    }

    /**
     * Copies what the URL points at into this instance's directory.
     *
     * @throws IOException if it cannot be read or written
     */
    public Uri copyFileToCache(Context context, String url, String name) throws IOException {
        try (InputStream in = open(context, url)) {
            Uri copy = copy(in, new File(basePath, name));
            if (copy == null) {
                throw new IOException("Could not copy " + url);
            }
            return copy;
        }
    }

    /** Deletes the files and folders inside a directory, keeping the directory. */
    public void clearDirectory(String path) {
        File[] children = new File(path).listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    clearDirectory(child.getPath());
                }
                child.delete();
            }
        }
    }

    /**
     * Copies a recording's files, whose names are the two base paths plus the extensions of its
     * audio format: ".data" and ".trans" for "Opus", ".amr" otherwise.
     *
     * @return true if every file was copied
     */
    public boolean copyAudio(String source, String target, String tag) {
        String[] extensions = TextUtils.equals(tag, "Opus") ? new String[]{".data", ".trans"} : new String[]{".amr"};
        for (String extension : extensions) {
            File to = new File(target + extension);
            try (InputStream in = new FileInputStream(source + extension)) {
                if (to.getParentFile() != null) {
                    to.getParentFile().mkdirs();
                }
                if (copy(in, to) == null) {
                    return false;
                }
            } catch (IOException e) {
                Logger.warnWithCause(e, "Could not copy audio " + source + extension);
                return false;
            }
        }
        return true;
    }

    /** @return true if the file is gone afterwards */
    public boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return !file.exists() || file.delete();
    }

    public boolean deleteAttachmentFile(String path) {
        return deleteFile(path);
    }

    public boolean deleteCachedFile(String path) {
        return deleteFile(path);
    }

    /** Deletes the temporary file of that name that resizeImage wrote. */
    public boolean deleteTempFile(Context context, String name) {
        return deleteFile(new File(context.getCacheDir(), name).getPath());
    }

    /**
     * Scales an image down to fit width x height (never up) and writes it as a JPEG of the given
     * quality to a temporary file of that name in the cache directory. mediaOnly asks for the
     * smaller of the two sizes a side may have, for images that are sent on their own.
     *
     * @return 1 when the temporary file was written, 2 when it is larger than an attachment may be,
     * 0 when the image could not be read or written
     */
    public static int resizeImage(Context context, Uri uri, String name, float width, float height, int quality,
            boolean mediaOnly) {
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            Logger.warnWithCause(e, "Could not read image " + uri);
            return NOT_RESIZED;
        }
        if (bitmap == null) {
            return NOT_RESIZED;
        }
        float maxWidth = mediaOnly ? Math.min(width, height) : width;
        float maxHeight = mediaOnly ? Math.min(width, height) : height;
        float scale = Math.min(1f, Math.min(maxWidth / bitmap.getWidth(), maxHeight / bitmap.getHeight()));
        Bitmap scaled = scale < 1f
                ? Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true)
                : bitmap;
        File temp = new File(context.getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(temp)) {
            if (!scaled.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                return NOT_RESIZED;
            }
        } catch (IOException e) {
            Logger.warnWithCause(e, "Could not write image " + temp);
            return NOT_RESIZED;
        }
        return temp.length() > MAX_FILE_SIZE ? TOO_LARGE : RESIZED;
    }

    private static InputStream open(Context context, String uriOrPath) throws IOException {
        Uri uri = Uri.parse(uriOrPath);
        if (uri.getScheme() == null) {
            return new FileInputStream(uriOrPath);
        }
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Nothing to read at " + uriOrPath);
        }
        return in;
    }

    /** Writes the stream to the file, creating its folder. */
    private static Uri copy(InputStream in, File destination) throws IOException {
        File folder = destination.getParentFile();
        if (folder != null && !folder.exists() && !folder.mkdirs()) {
            return null;
        }
        try (OutputStream out = new FileOutputStream(destination)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
        return Uri.fromFile(destination);
    }
}
