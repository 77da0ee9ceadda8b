package com.brilatro.android.view.activity;

// Landscape variant of TaskActivity, chosen by TaskActivity.activityClassFor.
public class TaskActivityLandscape extends TaskActivity {}
