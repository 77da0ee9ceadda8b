/*
 * Lets a user pick one file, checks it, and keeps a copy in the app's cache directory as the
 * current selection. selectFile clears the cache, builds an attachment from the Uri and checks its
 * size. When the listener reports a current item, it also checks the extension against the
 * allowedFileTypes preference, then copies the file and keeps the cached copy. takeResult hands
 * that copy out once as a ParcelableFileAttachment and clears it, while ready is tracked
 * separately by selectFile, reset and markNotReady. setListener must be called before selectFile,
 * because the type check dereferences the listener.
 */
package com.brilatro.android.presenter;

import android.content.Context;
import android.net.Uri;

import app.model2.FileAttachment;
import app.model2.ParcelableFileAttachment;

import app.prefs.Preferences;

import support.ApprovalStore;
import app.support.AttachmentIcons;

import com.brilatro.android.data.utils.FileUtils;

import logging.Logger;

public class ReplyWithGoPresenter {
    private ApprovalStore listener = null;
    private final Context context;
    private final Preferences settings;
    private boolean ready = false;

    private final FileUtils cacheManager;
    private FileAttachment selectedResource;

    public ReplyWithGoPresenter(Context context, Preferences settings) {
        this.context = context;
        this.settings = settings;
        // The cache directory is wiped on construction, so a new presenter starts with no leftover
        // files.
        cacheManager = new FileUtils(context.getCacheDir().toString());
        clearCache();
    }

    /**
     * Clears the App temporary cache directory
     */
    private void clearCache() {
        String cachePath = cacheManager.getCachePath();

        // A failure is logged under the RWG tag and not rethrown, so the constructor and
        // selectFile carry on with whatever files remain.
        try {
            cacheManager.clearDirectory(cachePath);
        } catch (Exception e) {
            Logger.tag("RWG").warn("Cleaning " + cachePath + " failed.");
            Logger.tag("RWG").error(e);
        }
    }

    private Uri copyToCache(FileAttachment fileAttachment) throws ReplyWithGoException{
        try {
            // Any failure is wrapped, so callers see only ReplyWithGoException and its subclasses.
            return cacheManager.copyFileToCache(context, fileAttachment.getUrl(), fileAttachment.getFileName());
        } catch (Exception e) {
            throw new FailedCopyingResourceToCacheException(e);
        }
    }

    private boolean isAllowedFileType(String fileType) {
        if(fileType == null) {
            return false;
        }

        String[] allowedTypes = settings.getStringArray("allowedFileTypes");

        // An empty list allows nothing. Matching ignores case, so an extension of "PDF" passes
        // when "pdf" is listed.
        if(allowedTypes.length > 0) {
            for(String allowedType : allowedTypes) {
                if(fileType.equalsIgnoreCase(allowedType)) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    private void validateFile(FileAttachment resource) throws ReplyWithGoException{
        // Size is checked first, so a file that is both too large and of a wrong type reports the
        // size.
        checkFileSize(resource);

        if(requiresTypeCheck()) {
            checkFileType(resource);
        }
    }

    private void checkFileSize(FileAttachment resource) throws InvalidFileSizeException {
        if(cacheManager.exceedsMaxSize(resource.getSize())) {
            throw new InvalidFileSizeException(resource.getSize());
        }
    }

    private void checkFileType(FileAttachment resource) throws InvalidFileTypeException {
        if(!isAllowedFileType(resource.getExtension())) {
            throw new InvalidFileTypeException(resource.getExtension());
        }
    }

    public void selectFile(Uri selectedFileUri) throws ReplyWithGoException{
        // Marking not ready before any step that can throw means a failed selection leaves ready
        // false. selectedResource is cleared along with the cache, so a failed selection leaves none.
        clearCache();
        selectedResource = null;
        ready = false;

        // Check if the selected file size is valid, if the file type is accepted and if copying it to the private cache is successful, otherwise throw an exception
        FileAttachment fileAttachment = AttachmentIcons.createAttachment(context, selectedFileUri);
        validateFile(fileAttachment);
        Uri cachePathUri = copyToCache(fileAttachment);

        // After successfully copying the file the cached copy becomes the selected resource
        FileAttachment cachedFile = AttachmentIcons.createAttachment(context, cachePathUri);
        selectedResource = cachedFile;

        ready = true;
    }

    /**
     * Leaves the cached file in place; it is removed by the next selectFile or by a new presenter.
     */
    public void reset() {
        ready = false;
        selectedResource = null;
    }

    public ParcelableFileAttachment takeResult() {
        if(selectedResource == null) {
            return null;
        }

        // Copies the eleven attachment fields into a new parcelable object, then drops the
        // selection, so a second call returns null; ready is left as it was.
        ParcelableFileAttachment pfa = new ParcelableFileAttachment();
        pfa.setPath(selectedResource.getPath());
        pfa.setFileName(selectedResource.getFileName());
        pfa.setUrl(selectedResource.getUrl());
        pfa.setChecksum(selectedResource.getChecksum());
        pfa.setRemoteId(selectedResource.getRemoteId());
        pfa.setTitle(selectedResource.getTitle());
        pfa.setExtension(selectedResource.getExtension());
        pfa.setSize(selectedResource.getSize());
        pfa.setPending(selectedResource.isPending());
        pfa.setCaption(selectedResource.getCaption());
        pfa.setUploaded(selectedResource.isUploaded());

        selectedResource = null;
        return pfa;
    }

    public boolean hasResource() {
        return selectedResource != null;
    }

    public boolean requiresTypeCheck() {
        // Throws NullPointerException if setListener was never called, since listener starts null.
        return (listener.getCurrentItem() != null);
    }

    public boolean isSelectedFileAllowed() {
        // False when nothing is selected or the selection has no extension.
        return selectedResource != null && selectedResource.getExtension() != null ? isAllowedFileType(selectedResource.getExtension()) : false;
    }

    /**
     * Inner, non-static classes, so each instance is created from within a presenter.
     */
    public class ReplyWithGoException extends Exception {
        public ReplyWithGoException(String message) {
            super(message);
        }

        public ReplyWithGoException(Throwable throwable) {
            super(throwable);
        }
    }

    public class InvalidFileSizeException extends ReplyWithGoException {
        public InvalidFileSizeException(long fileSize) {
            super("File size is larger " + fileSize);
        }
    }

    public class InvalidFileTypeException extends ReplyWithGoException {
        public InvalidFileTypeException(String fileType) {
            super("Unaccepted file type " + fileType);
        }
    }

    public class FailedCopyingResourceToCacheException extends ReplyWithGoException {
        public FailedCopyingResourceToCacheException(Exception ex) {
            super(ex);
        }
    }

    public void setListener(ApprovalStore listener) {
        this.listener = listener;
    }

    /**
     * Clears only the flag; the selected file stays available to takeResult.
     */
    public void markNotReady() {
        ready = false;
    }

    /**
     * Boxed from a primitive, so never null.
     */
    public Boolean isReady() {
        return ready;
    }
}
