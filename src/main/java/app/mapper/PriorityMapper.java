package app.mapper;

import com.brilatro.android.domain.models.DomainPriority;

import app.model.Attachment;

/**
 * The priority chosen in a task's profile made from a domain priority, as mapper.TaskMapper does it
 * for a loaded task.
 */
public class PriorityMapper {

    private PriorityMapper() {
    }

    public static Attachment toAttachment(DomainPriority priority) {
        if (priority == null) {
            return null;
        }
        Attachment attachment = new Attachment(priority.getGuid(), priority.getName());
        attachment.setColor(priority.getColor());
        attachment.setDueBy(priority.isDueBy());
        return attachment;
    }
}
