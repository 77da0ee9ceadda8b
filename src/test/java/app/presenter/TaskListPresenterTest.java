/*
 * Calls TaskListPresenter.buildListItems directly on three mapped tasks and checks the flat row
 * list it returns: a date header row before each day's tasks, followed by those tasks in input
 * order.
 */
package app.presenter;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.brilatro.android.data.entity.TaskEntity;
import com.brilatro.android.data.entity.mapper.TaskEntityDataMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.UUID;

import app.model.TaskSource;
import app.model2.Task;
import mapper.TaskMapper;

/**
 * The task list: stored tasks are shown under a header for the day they were created, rows titled
 * with the task's title.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskListPresenterTest {

    @Test
    public void storedTasksAreListedUnderTheDayTheyWereCreated() {
        Context context = RuntimeEnvironment.getApplication();
        // Two consecutive days at the same hour, so Letter and Memo share the first header and
        // Report gets its own.
        Date monday = new GregorianCalendar(2026, 11, 14, 9, 0).getTime();
        Date tuesday = new GregorianCalendar(2026, 11, 15, 9, 0).getTime();
        List<Task> tasks = new TaskEntityDataMapper().transform(Arrays.asList(
                stored("Letter", monday), stored("Memo", monday), stored("Report", tuesday)));
        // Only TaskMapper is supplied; the other ten constructor arguments are null.
        TaskListPresenter presenter = new TaskListPresenter(null, new TaskMapper(), null, null, null,
                null, null, null, null, null, null);

        List<TaskSource> rows = presenter.buildListItems(tasks, context);

        // Five rows: header, Letter, Memo, header, Report.
        assertEquals(5, rows.size());
        // Header keys use the device's medium date format, so the expected key is formatted the
        // same way rather than hard-coded.
        assertEquals(android.text.format.DateFormat.getMediumDateFormat(context).format(monday), rows.get(0).getKey());
        // The row's task exposes the entity title through getFormName.
        assertEquals("Letter", rows.get(1).getTask().getFormName());
        assertEquals("Memo", rows.get(2).getTask().getFormName());
        assertEquals(android.text.format.DateFormat.getMediumDateFormat(context).format(tuesday), rows.get(3).getKey());
        assertEquals("Report", rows.get(4).getTask().getFormName());
    }

    /**
     * Builds a TaskEntity with only a fresh GUID, the title and the creation date set.
     */
    private static TaskEntity stored(String title, Date created) {
        TaskEntity entity = new TaskEntity();
        entity.setObjectGuid(UUID.randomUUID().toString());
        entity.setTitle(title);
        entity.setCreationDate(created);
        return entity;
    }
}
