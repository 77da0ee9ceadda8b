package com.brilatro.android.view.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brilatro.android.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.model2.Attachment;
import app.model2.FileAttachment;

/**
 * The attachments of a task in the attachment screen. Two marks are kept apart: the files waiting
 * to be downloaded and opened (shown with a spinner), and the files checked for deletion in the
 * list's selection mode. Only files on the device can be checked.
 */
public class AttachmentAdaptor extends BaseAdapter {

    private final LayoutInflater inflater;
    private final Context context;
    private final List<FileAttachment> attachments;
    private final Set<FileAttachment> downloading = new HashSet<>();
    private final Set<FileAttachment> checked = new HashSet<>();

    public AttachmentAdaptor(Context context, List<FileAttachment> attachments) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.attachments = attachments == null ? new ArrayList<>() : attachments;
    }

    @Override
    public int getCount() {
        return attachments.size();
    }

    @Override
    public FileAttachment getItem(int position) {
        return attachments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : inflater.inflate(R.layout.screens_attachment_row, parent, false);
        FileAttachment attachment = getItem(position);
        ((TextView) row.findViewById(R.id.screens_attachment_name)).setText(attachment.getFileName());
        ((TextView) row.findViewById(R.id.screens_attachment_size))
                .setText(Formatter.formatShortFileSize(context, attachment.getSize()));
        ((ProgressBar) row.findViewById(R.id.screens_attachment_progress))
                .setVisibility(downloading.contains(attachment) ? View.VISIBLE : View.GONE);
        row.setActivated(checked.contains(attachment));
        return row;
    }

    /** The file waits to be downloaded and opened. */
    public void markSelected(FileAttachment attachment) {
        downloading.add(attachment);
        notifyDataSetChanged();
    }

    /** The file no longer waits. */
    public void deselect(FileAttachment attachment) {
        downloading.remove(attachment);
        notifyDataSetChanged();
    }

    /** Marks the files of the list that wait (as the screen kept them) as waiting. */
    public void selectMatching(List<FileAttachment> waiting) {
        for (FileAttachment attachment : attachments) {
            if (waiting.contains(attachment)) {
                downloading.add(attachment);
            }
        }
        notifyDataSetChanged();
    }

    /** The file was downloaded to the attachment's path: it is on the device and waits no more. */
    public void updateWithResult(Attachment result, FileAttachment file) {
        downloading.remove(file);
        if (result != null && result.getFilePath() != null) {
            file.setChecksum(result.getFilePath());
            if (result.getFileSize() > 0) {
                file.setSize(result.getFileSize());
            }
        }
        notifyDataSetChanged();
    }

    /** True when the file at the position is on the device. */
    public boolean isFileAvailable(int position) {
        String path = getItem(position).getChecksum();
        return path != null && new File(path).exists();
    }

    public void selectAt(int position, boolean isChecked) {
        if (isChecked) {
            checked.add(getItem(position));
        } else {
            checked.remove(getItem(position));
        }
        notifyDataSetChanged();
    }

    public void deselectAt(int position) {
        checked.remove(getItem(position));
        notifyDataSetChanged();
    }

    public void clearSelection() {
        checked.clear();
        notifyDataSetChanged();
    }

    /** The files checked for deletion, in list order. */
    public List<FileAttachment> getSelectedAttachments() {
        List<FileAttachment> selected = new ArrayList<>();
        for (FileAttachment attachment : attachments) {
            if (checked.contains(attachment)) {
                selected.add(attachment);
            }
        }
        return selected;
    }
}
