package com.brilatro.android.view.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brilatro.android.R;
import com.brilatro.android.view.fragment.SessionItemFragment;

import app.model.TimestampedRecord;

/**
 * Phone screen for the items of one session: hosts SessionItemFragment for the session given
 * under SESSION_EXTRA (opened by ActivityNavigator.showSession). The fragment injects itself.
 */
public class SessionItemActivity extends BaseActivity {

    public static final String SESSION_EXTRA = "SESSION_EXTRA";

    @BindView(R.id.toolbar) Toolbar toolbar;

    private Unbinder unbinder;

    /** The toolbar is titled with the session's name. */
    private void setupToolbar(TimestampedRecord session) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(session.getName());
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_session_item);

        unbinder = ButterKnife.bind(this);
        TimestampedRecord session = getIntent().getParcelableExtra(SESSION_EXTRA);
        setupToolbar(session);

        // A restored fragment keeps its own arguments, so it is added only on first creation.
        if (savedInstanceState == null) {
            addFragment(R.id.session_item_frag_container, SessionItemFragment.newInstance(session));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
