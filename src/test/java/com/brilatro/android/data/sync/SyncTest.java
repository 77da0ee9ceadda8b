package com.brilatro.android.data.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brilatro.android.AppSession;
import com.brilatro.android.BrilaTroGoApplication;
import com.brilatro.android.domain.models.DomainWorkflow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import host.AppRunner;
import host.HostContentResolver;

/**
 * The account's sync (BrilaTroSyncService's adapter, bound and run as the host's sync manager does)
 * for what the task lists do not show: the workflows.
 */
@RunWith(AppRunner.class)
@Config(application = BrilaTroGoApplication.class)
public class SyncTest {

    private AppSession session;

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void theWorkflowsSyncStoresAWorkflowAddedOnTheGateway() throws Exception {
        session = new AppSession().signIn();
        // The workflows as the profile screen first lists them: fetched once, then read from the store.
        assertEquals(3, session.component.workflowRepository().listWorkflows().toBlocking().single().size());
        session.gateway.data().addWorkflow("c0ffee00-0000-4000-8000-000000000001", "Referrals");
        session.component.sessionSource().getSession().toBlocking().subscribe();
        HostContentResolver.awaitSyncs();
        List<String> names = new ArrayList<>();
        for (DomainWorkflow workflow : session.component.workflowRepository().listWorkflows().toBlocking().single()) {
            names.add(workflow.getName());
        }
        assertTrue(names.toString(), names.contains("Referrals"));
    }

}
