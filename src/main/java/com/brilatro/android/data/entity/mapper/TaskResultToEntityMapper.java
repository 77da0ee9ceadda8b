/*
 * Converts the gateway's task lists into TaskEntity objects, and a federated task's files into
 * AttachmentEntity objects, for the local store. transform reads MVC and ASPX results, and
 * transformFederated reads federated ones and records the user the list was fetched for. Both pass
 * identifiers through guid() or reference() and text dates through parseDate(). They also hand
 * custom attributes to the injected attribute mapper, keyed by the entity's normalised GUID. A
 * null input list gives an empty list in every public method. No state is kept between calls
 * except that mapper.
 */
package com.brilatro.android.data.entity.mapper;

import android.net.Uri;
import android.text.TextUtils;

import com.brilatro.android.data.entity.AttachmentEntity;
import com.brilatro.android.data.entity.FederatedCustomAttribute;
import com.brilatro.android.data.entity.TaskCustomAttributeEntity;
import com.brilatro.android.data.entity.TaskEntity;
import com.brilatro.android.data.entity.TaskResult;
import com.brilatro.android.data.entity.TaskResultFederated;
import com.brilatro.android.data.entity.taskFileModels.TaskFiles;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import logging.Logger;

/**
 * Turns the task lists the gateway sends (MVC and ASPX task results, federated tasks and their
 * files) into entities of the local store. Tasks from the server are not local: the store keeps
 * them as the server's copy.
 */
public class TaskResultToEntityMapper {

    /**
     * Used only for tasks that carry custom attributes and have a GUID.
     */
    private final TaskCustomAttributeEntityMapper customAttributeMapper;

    public TaskResultToEntityMapper(TaskCustomAttributeEntityMapper customAttributeMapper) {
        this.customAttributeMapper = customAttributeMapper;
    }

    /**
     * @param json   true for results read from JSON, whose creation date is a date; false for the
     *               XML ones, whose creation date is text
     * @param author the author to store when the results carry none (the XML ones), or null
     */
    public List<TaskEntity> transform(boolean json, String author, List<TaskResult> results) {
        // A null input gives this empty list, so callers can always iterate the result.
        List<TaskEntity> entities = new ArrayList<>();
        if (results == null) {
            return entities;
        }
        for (TaskResult result : results) {
            TaskEntity entity = new TaskEntity();
            // guid() strips braces and lowercases, e.g. "{AB12-CD}" becomes "ab12-cd", so task
            // keys match however the server formats them.
            entity.setObjectGuid(guid(result.getObjectGuid()));
            // Only the title falls back to an empty string; the other text fields pass through and
            // may be null.
            entity.setTitle(result.getTitle() != null ? result.getTitle() : "");
            entity.setAction(result.getAction());
            // XML results carry no author, so the caller's author fills the gap; a JSON author
            // takes precedence.
            entity.setAuthor(result.getAuthor() != null ? result.getAuthor() : author);
            entity.setAuthorGuid(guid(result.getAuthorGuid()));
            entity.setDictationSource(result.getDictationSource());
            entity.setHasAttachments(result.isHasAttachments());
            entity.setLength(result.getLength());
            entity.setLockedByName(result.getLockedByName());
            // Priority and workflow GUIDs go through reference(), not guid(), so their case is
            // kept and they still match the stored priority and workflow rows.
            entity.setPriorityGuid(reference(result.getPriorityGuid()));
            entity.setPriorityLabel(result.getPriority());
            entity.setState(guid(result.getState()));
            entity.setWorkflowGuid(reference(result.getWorkflowGuid()));
            entity.setWorkflowName(result.getWorkflow());
            entity.setDocTypeGuid(guid(result.getWorkType()));
            // JSON gives a ready Date, while XML gives text that parseDate() reads; unreadable
            // text leaves the creation date null.
            entity.setCreationDate(json ? result.getCreationDate() : parseDate(result.getCreationDateFromXml()));
            entity.setCompletionDate(result.getCompletionDate());
            entity.setRequiredBy(result.getRequiredBy());
            // Attributes are keyed by the task GUID, so a task without one gets none. The
            // attribute mapper receives a new HashMap built from the result's map.
            if (result.getCustomAttributes() != null && entity.getObjectGuid() != null) {
                entity.setTaskCustomAttributeEntities(customAttributeMapper.reverseTransform(entity.getObjectGuid(),
                        new java.util.HashMap<>(result.getCustomAttributes())));
            }
            entities.add(entity);
        }
        return entities;
    }

    /**
     * @param json           as for {@link #transform(boolean, String, List)}; federated tasks are
     *                       JSON only
     * @param author         the author to store when a task carries none, or null
     * @param syncedForGuid  the user the list was fetched for
     */
    public List<TaskEntity> transformFederated(boolean json, String author, String syncedForGuid,
            List<TaskResultFederated> results) {
        List<TaskEntity> entities = new ArrayList<>();
        if (results == null) {
            return entities;
        }
        for (TaskResultFederated result : results) {
            TaskEntity entity = new TaskEntity();
            // Federated tasks carry their GUID as "id" rather than as an object GUID.
            entity.setObjectGuid(guid(result.getId()));
            entity.setTitle(result.getTitle() != null ? result.getTitle() : "");
            entity.setAction(result.getAction());
            // The author object decides both name and GUID together; without it only the fallback
            // name is set and the author GUID stays unset.
            if (result.getAuthor() != null) {
                entity.setAuthor(result.getAuthorName());
                entity.setAuthorGuid(guid(result.getAuthorId()));
            } else {
                entity.setAuthor(author);
            }
            // Each guarded setter here runs only when the server sent that part, so an absent part
            // leaves the new entity's default in place.
            if (result.getSource() != null) {
                entity.setDictationSource(result.getSource());
            }
            // A task counts as having attachments if the flag is TRUE or it lists files. For
            // example, a null flag with two files gives true, and a null flag with an empty list
            // gives false.
            entity.setHasAttachments(Boolean.TRUE.equals(result.getHasAttachments())
                    || (result.getTaskFiles() != null && !result.getTaskFiles().isEmpty()));
            entity.setLength(result.getLength());
            if (result.getLock() != null) {
                entity.setLockedByName(result.getLockedByName());
            }
            if (result.getPriorityRef() != null) {
                entity.setPriorityGuid(reference(result.getPriorityGuid()));
                entity.setPriorityLabel(result.getPriorityName());
            }
            if (result.getWorkflowRef() != null) {
                entity.setWorkflowGuid(reference(result.getWorkflowGuid()));
                entity.setWorkflowName(result.getWorkflowName());
            }
            entity.setState(guid(result.getState()));
            entity.setDocTypeGuid(guid(result.getWorkType()));
            entity.setLocation(result.getLocation());
            entity.setSessionId(result.getSessionId());
            entity.setItemId(result.getSessionItemId());
            if (result.getTaskType() != null) {
                entity.setTaskType(result.getTaskType());
            }
            if (result.getCreatedBy() != null) {
                entity.setCreatedByUserGuid(guid(result.getCreatedByUserGuid()));
                entity.setCreatedByUserName(result.getCreatedByUserName());
            }
            // Submitted-by fields are set without a guard and may be null.
            entity.setSubmittedByUserGuid(guid(result.getSubmittedByUserGuid()));
            entity.setSubmittedByUserName(result.getSubmittedByUserName());
            entity.setTaskIdentifier(result.getTaskIdentifier());
            // Records which user this copy was fetched for, so the store can tell lists of
            // different users apart.
            entity.setSyncedForUserGuid(syncedForGuid);
            // Federated dates always arrive as text, so they are always parsed, whatever the json
            // flag says.
            entity.setCreationDate(parseDate(result.getCreated()));
            if (result.getCustomAttributes() != null && entity.getObjectGuid() != null) {
                // One attribute entity is built per name/value pair, in server order.
                List<TaskCustomAttributeEntity> attributes = new ArrayList<>();
                for (FederatedCustomAttribute attribute : result.getCustomAttributes()) {
                    attributes.add(customAttributeMapper.reverseTransform(entity.getObjectGuid(),
                            attribute.getAttributeName(), attribute.getAttributeValue()));
                }
                entity.setTaskCustomAttributeEntities(attributes);
            }
            entities.add(entity);
        }
        return entities;
    }

    /**
     * The files of a federated task as attachments kept in the given folder under their names,
     * already on the server.
     */
    public List<AttachmentEntity> transformAttachmentEntity(List<TaskFiles> taskFiles, String directory) {
        // A null file list gives an empty list.
        List<AttachmentEntity> attachments = new ArrayList<>();
        if (taskFiles == null) {
            return attachments;
        }
        for (TaskFiles taskFile : taskFiles) {
            AttachmentEntity attachment = new AttachmentEntity();
            attachment.setGuid(guid(taskFile.getFileId()));
            attachment.setTaskId(guid(taskFile.getTaskId()));
            // A file without a name still yields an attachment with its IDs and state, but with no
            // file name, path, URI or extension.
            if (taskFile.getFile() != null && taskFile.getFile().getName() != null) {
                String name = taskFile.getFile().getName();
                File file = new File(directory, name);
                attachment.setFileName(name);
                attachment.setPath(file.getPath());
                attachment.setUriString(Uri.fromFile(file).toString());
                // The extension is the text after the last dot: "report.final.pdf" gives "pdf",
                // "notes" gives "", and "draft." gives "".
                int dot = name.lastIndexOf('.');
                attachment.setFileExt(dot >= 0 ? name.substring(dot + 1) : "");
            }
            // These files already exist on the server, so they are marked SENT and are not
            // uploaded again.
            attachment.setState(AttachmentEntity.StateGuid.SENT.toString());
            attachments.add(attachment);
        }
        return attachments;
    }

    /** A GUID as the store keeps it: lower case, without braces. */
    private static String guid(String value) {
        String guid = reference(value);
        // An empty or null value is returned unchanged. Locale.ROOT keeps lowercasing the same on
        // every device, since some locales map letters such as "I" differently.
        return TextUtils.isEmpty(guid) ? guid : guid.toLowerCase(Locale.ROOT);
    }

    /**
     * A priority or workflow GUID without braces, in the case the gateway lists that priority or
     * workflow in, so that it matches the stored row.
     */
    private static String reference(String value) {
        // A null or empty value is returned as it is, with no trimming.
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        String guid = value.trim();
        // Braces are removed only as a pair: "{1A}" becomes "1A", but "{1A" stays as it is after
        // trimming.
        if (guid.startsWith("{") && guid.endsWith("}")) {
            guid = guid.substring(1, guid.length() - 1);
        }
        return guid;
    }

    /** ISO 8601 text ("2024-05-01T09:30:00", with optional fraction and zone), or null. */
    private static Date parseDate(String text) {
        // Missing text gives no date rather than an error.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String value = text.trim();
        String zone = null;
        // A trailing "Z" means UTC; it is removed because the pattern below has no zone field.
        if (value.endsWith("Z")) {
            zone = "UTC";
            value = value.substring(0, value.length() - 1);
        } else if (value.length() > 19 && (value.charAt(value.length() - 6) == '+' || value.charAt(value.length() - 6) == '-')) {
            zone = "GMT" + value.substring(value.length() - 6);
            value = value.substring(0, value.length() - 6);
        }
        // The fraction is cut after the zone is removed; cutting it first would also drop an
        // offset such as ".123+02:00".
        int fraction = value.indexOf('.');
        if (fraction >= 0) {
            value = value.substring(0, fraction);
        }
        // A new format is built per call because SimpleDateFormat is not thread-safe. Locale.US
        // keeps the digits and the parsing fixed.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        // Text without a zone is read in the device's default time zone.
        if (zone != null) {
            format.setTimeZone(TimeZone.getTimeZone(zone));
        }
        try {
            return format.parse(value);
        } catch (ParseException e) {
            Logger.warn("Unreadable task date: " + text);
            return null;
        }
    }
}
