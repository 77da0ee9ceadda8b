package com.brilatro.android.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import app.di.DaggerNotificationComponent;

import app.model.TextOptions;

import app.presenter.NotificationTracker;

import app.prefs.Preferences;

import app.ui.contract.CounterView;

import com.brilatro.android.view.adapter.FieldListAdapter;

import databinding.NotificationBinding;

/**
 * Lists notifications for the user; the only item this screen builds itself is a "try now" entry.
 * That entry appears when any Now-task permission is set, the user has not cleared it, and the
 * voice-task checkpoint preference is set; otherwise the empty view is shown. Later lists arrive
 * from the presenter through showCounters. Choosing an item finishes with RESULT_OK after tracking
 * "TRY", and closing one marks it cleared and tracks "CLOSE". Back finishes with no result.
 */
public class NotificationActivity extends BaseActivity implements CounterView {

    /**
     * Taken from saved state when there is one, otherwise from the "viewed" preference, and saved
     * again in onSaveInstanceState.
     */
    boolean isNotificationOpened = false;

    Preferences preferences;
    NotificationTracker presenter;

    private FieldListAdapter adapter;
    private NotificationBinding binding;
    /**
     * Replaced by whatever list showCounters receives last.
     */
    List<TextOptions> notifications = new ArrayList<>();

    /**
     * True if any one of the three Now-task preferences is set.
     */
    private Boolean hasNowTaskPermission() {
        return preferences.getBoolean("create_now_task_right", false)
                || preferences.getBoolean("key_create_now_task_behalf_right", false)
                || preferences.getBoolean("key_create_now_task_behalf_all_users_right", false);
    }

    private void setupToolbar(String title) {
        setSupportActionBar(binding.toolbar);

        if (getSupportActionBar() == null) {
            return;
        }

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = NotificationBinding.inflate(getLayoutInflater());

        DaggerNotificationComponent
                .builder()
                .searchQuery(getSearchQuery())
                .build().inject(this);

        setContentView(binding.getRoot());

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);

        adapter = new FieldListAdapter(new ArrayList<>(), this);

        // Read before the item is built, which affects how it is marked. On the first qualifying
        // visit "viewed_try_now_notification" is still false, so the item is marked unopened; the
        // preference is then set to true, so later visits mark it opened.
        isNotificationOpened = savedInstanceState != null ?
                savedInstanceState.getBoolean("is_notification_opened") : preferences
                        .getBoolean("viewed_try_now_notification", false);

        boolean clearedNowNotification = preferences.getBoolean("cleared_try_now_notification", false);

        boolean checkPointReached = preferences.getBoolean("create_voice_task_checkpoint_reached", false);

        TextOptions tryNowItem = new TextOptions(getString(2131820664), getString(2131823871), true, isNotificationOpened);

        if (hasNowTaskPermission() && !clearedNowNotification && checkPointReached) {
            preferences.putBoolean("viewed_try_now_notification", true);
            notifications.add(tryNowItem);
        } else {
            showCounters(new ArrayList<>());
        }

        setupToolbar(getString(2131823872));
        presenter.attachView(this);

        binding.recyclerView.setAdapter(adapter);
        // Items are set only after the adapter is attached, using whichever list the branch above
        // left in notifications.
        adapter.setItems(notifications);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("is_notification_opened", isNotificationOpened);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        setCounterVisible(false);
    }

    @Override
    public void showCounters(List<TextOptions> counters) {
        // Any list with fewer than one item counts as empty.
        if (counters.size() < 1) {
            binding.recyclerView.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.VISIBLE);
        } else {
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.emptyView.setVisibility(View.GONE);
        }
        notifications = counters;
        adapter.setItems(counters);
    }

    @Override
    public void setCounterVisible(boolean isSelected) {
        Intent i = new Intent();
        // Only a selection sets RESULT_OK, after tracking and flushing the event; otherwise the
        // activity finishes with no result set.
        if (isSelected) {
            presenter.trackEvent("TRY");
            presenter.flush();
            setResult(Activity.RESULT_OK, i);
        }
        finish();
    }

    @Override
    public void setCounterValue(int value) {
        // The item is marked cleared before it is removed, so it is not offered again on later
        // visits.
        preferences.putBoolean("cleared_try_now_notification", true);
        presenter.removeItem(notifications, value);
        presenter.trackEvent("CLOSE");
    }
}
