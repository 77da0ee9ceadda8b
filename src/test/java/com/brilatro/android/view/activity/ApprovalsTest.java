package com.brilatro.android.view.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.brilatro.android.AppSession;
import com.brilatro.android.AppStart;
import com.brilatro.android.BrilaTroGoApplication;
import com.brilatro.android.R;
import com.brilatro.android.RecorderStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.time.Duration;

import host.AppRunner;

@RunWith(AppRunner.class)
@Config(application = BrilaTroGoApplication.class)
public class ApprovalsTest {
    private AppSession session;

    @Before
    public void setUp() throws Exception {
        System.setProperty("gw.debug", "1");
        session = new AppSession().signIn();
    }

    @After
    public void tearDown() {
        session.close();
    }

    static void settle(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    static String texts(Activity a) {
        StringBuilder sb = new StringBuilder();
        RecorderStart.collectTexts(a.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    @Test
    public void explore() throws Exception {
        Activity home = session.launch();
        settle(2000);
        System.out.println("HOME " + home.getClass() + texts(home));
        View tab = home.findViewById(R.id.navButtonApprovals);
        System.out.println("tab " + tab + " vis " + (tab == null ? -1 : tab.getVisibility()));
        System.out.println("session tab " + home.findViewById(R.id.navButtonSession).getVisibility());
        tab.performClick();
        settle(3000);
        System.out.println("AFTER " + texts(home));
        Intent next = shadowOf(home).getNextStartedActivity();
        System.out.println("next " + next);
    }
}
