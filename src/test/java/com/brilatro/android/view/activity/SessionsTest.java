package com.brilatro.android.view.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brilatro.android.AppSession;
import com.brilatro.android.BrilaTroGoApplication;
import com.brilatro.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import host.AppRunner;

@RunWith(AppRunner.class)
@Config(application = BrilaTroGoApplication.class)
public class SessionsTest {
    private AppSession session;

    @Before
    public void setUp() throws Exception {
        System.setProperty("gw.debug", "1");
        session = new AppSession();
        session.gateway.data().grantRight("author@example.com", "78d4baa9-97fa-40f9-bbc3-954ff095eae0");
        session.signIn();
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void explore() throws Exception {
        Activity home = session.launch();
        ApprovalsTest.settle(2000);
        System.out.println("HOME " + home.getClass() + ApprovalsTest.texts(home));
        System.out.println("session tab " + home.findViewById(R.id.navButtonSession).getVisibility());
        home.findViewById(R.id.navButtonSession).performClick();
        ApprovalsTest.settle(3000);
        System.out.println("AFTER " + ApprovalsTest.texts(home));
        Intent next = shadowOf(home).getNextStartedActivity();
        System.out.println("next " + next);
    }
}
