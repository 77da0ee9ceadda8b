package com.brilatro.android.data.entity.mapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brilatro.android.data.entity.AttachmentEntity;
import com.brilatro.android.data.entity.PriorityEntity;
import com.brilatro.android.data.entity.TaskCustomAttributeEntity;
import com.brilatro.android.data.entity.TaskEntity;
import com.brilatro.android.domain.models.DomainPriority;
import com.brilatro.android.domain.models.DomainWorkflow;
import com.brilatro.android.domain.models.form.TaskType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import app.model2.FileAttachment;
import app.model2.Task;

@RunWith(RobolectricTestRunner.class)
public class EntityMappersTest {

    @Test
    public void nowTaskGoesToTheStoreAndBackWithItsAttributesSubmitterAndItem() {
        UUID id = UUID.randomUUID();
        Task task = new Task();
        task.setTaskId(id);
        task.setReference("Referral");
        task.setType(TaskType.Now);
        task.setParentId(TaskEntity.StateGuid.QUEUED);
        task.setPriority(new DomainPriority("75c520ea-dab4-4dca-9e47-cb2a0d2d2d81", "Low"));
        task.setWorkflow(new DomainWorkflow(UUID.randomUUID(), "Typing pool", 0));
        task.setProperties(Collections.singletonMap("Ward", "7B"));
        task.setCategory("9d0c3e1a-1111-4a4a-8b8b-222233334444");
        task.setSubcategory("Dr Grey");
        task.setSummary("T-1042");
        task.setLocation("item-7");

        TaskEntity entity = new TaskEntityDataMapper().reverseTransform(task);
        List<TaskCustomAttributeEntity> attributes = entity.getTaskCustomAttributeEntities();
        assertEquals(1, attributes.size());
        assertEquals(id.toString(), attributes.get(0).getTaskId());
        assertEquals("Ward", attributes.get(0).getKey());
        assertEquals("7B", attributes.get(0).getValue());
        assertEquals("item-7", entity.getItemId());
        assertEquals("Dr Grey", entity.getSubmittedByUserName());

        Task back = new TaskEntityDataMapper().transform(entity);
        assertEquals("Referral", back.getReference());
        assertEquals(TaskType.Now, back.getType());
        assertEquals(0, back.getVersion());
        // without a stored priority row the task falls back to Normal
        assertEquals(PriorityEntity.PriorityGuid.NORMAL.toString(), back.getPriority().getGuid());
        assertEquals("Normal", back.getPriority().getName());
        assertEquals("Typing pool", back.getWorkflow().getName());
        assertEquals("7B", back.getProperties().get("Ward"));
        assertEquals("9d0c3e1a-1111-4a4a-8b8b-222233334444", back.getCategory());
        assertEquals("Dr Grey", back.getSubcategory());
        assertEquals("T-1042", back.getSummary());
        assertEquals("item-7", back.getLocation());
    }

    @Test
    public void attachmentKeepsItsGuidTaskFileAndStateOnTheWayToTheStoreAndBack() {
        FileAttachment file = new FileAttachment();
        file.setPath("0a1b2c3d-0000-4000-8000-000000000001");
        file.setDisplayName("6b1f0f3e-1c2d-4e5f-8a9b-0c1d2e3f4a5b");
        file.setChecksum("/data/attachments/scan.pdf");
        file.setUrl("file:///data/attachments/scan.pdf");
        file.setExtension("pdf");
        file.setSize(2048);
        file.setCaption(AttachmentEntity.StateGuid.UNSENT.toString());
        file.setFileName("scan.pdf");
        FileAttachment rejected = new FileAttachment();
        rejected.clearPending();

        List<AttachmentEntity> entities = AttachmentDataMapper.transform(Arrays.asList(file, rejected));
        assertEquals(1, entities.size());
        AttachmentEntity entity = entities.get(0);
        assertEquals("0a1b2c3d-0000-4000-8000-000000000001", entity.getGuid());
        assertEquals("6b1f0f3e-1c2d-4e5f-8a9b-0c1d2e3f4a5b", entity.getTaskId());
        assertEquals("/data/attachments/scan.pdf", entity.getPath());
        assertEquals(2048, entity.getFileSizeInBytes());
        assertEquals("pdf", entity.getFileExt());

        FileAttachment back = AttachmentDataMapper.transform(entity);
        assertEquals("0a1b2c3d-0000-4000-8000-000000000001", back.getPath());
        assertEquals("/data/attachments/scan.pdf", back.getChecksum());
        assertEquals("file:///data/attachments/scan.pdf", back.getUrl());
        assertEquals(AttachmentEntity.StateGuid.UNSENT.toString(), back.getCaption());
        assertNull(back.getRemoteId());
    }
}
