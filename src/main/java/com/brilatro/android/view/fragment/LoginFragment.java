/*
 * Drives the sign-in screen: it binds the layout fields, keeps the sign-in button enabled only
 * while both user and password hold non-blank text, and passes each attempt to LoginPresenter with
 * a host and port read from stored preferences. The presenter is attached in onViewCreated and
 * reports back through the SettingsView callbacks, which fill fields, show alerts or move on to
 * the next activity. A single full-screen progress dialog is shown on submit and closed by every
 * error path through dismissProgress. Because the instance is retained, fields such as focus
 * flags, saved messages and one-click flags survive configuration changes, while views are rebound
 * on each onCreateView.
 */
package com.brilatro.android.view.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.TransformationMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.browser.customtabs.CustomTabsIntent;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brilatro.android.BrilaTroGoApplication;
import com.brilatro.android.R;
import com.brilatro.android.login.views.LoginServerActivity;
import com.brilatro.android.login.views.ViewLogActivity;
import com.brilatro.android.presenter.LoginPresenter;
import com.brilatro.android.presenter.ReplyWithGoPresenter;
import com.brilatro.android.view.activity.BaseActivity;
import com.brilatro.android.view.activity.BrilaTroGoActivity;
import com.brilatro.android.view.activity.LoginActivity;
import com.brilatro.android.view.activity.TaskListActivity;

import app.model2.ConnectionSettings;
import app.model2.SyncStatus;
import app.support.ActivityNavigator;
import app.support.AppTypefaces;
import app.support.BrowserCallback;
import app.support.CustomTabsHelper;
import app.support.EditorHelper;
import app.support.KeyboardHelper;
import app.ui.contract.SettingsView;

import java.util.Locale;
import java.util.regex.Pattern;

import logging.Logger;

public class LoginFragment extends BaseFragment implements SettingsView {

    public LoginFragment() {
        // Keeps this instance across configuration changes, so plain fields persist while
        // onCreateView runs again and rebinds every view.
        setRetainInstance(true);
    }

    @BindView(R.id.login_wmd)
    Button mSignInBtn;
    @BindView(R.id.login_pwd)
    EditText mPasswordEt;
    @BindView(R.id.login_un)
    EditText mUserEt;
    @BindView(R.id.login_logo_im)
    ImageView mLogoIv;
    @BindView(R.id.forgot_password_tv)
    TextView mForgotPasswordTv;
    @BindView(R.id.ccb_checkbox)
    CheckBox mRememberPasswordCb;
    @BindView(R.id.message_view)
    LinearLayout mMessageView;
    @BindView(R.id.message_title)
    TextView mMessageTitleTv;
    @BindView(R.id.message_subtitle)
    TextView mMessageSubtitleTv;
    @BindView(R.id.form_layout)
    RelativeLayout formLayout;
    @BindView(R.id.scroll_view)
    @Nullable
    ScrollView mScrollView;
    @BindView(R.id.server_layout)
    LinearLayout serverLayout;
    @BindView(R.id.viewLog)
    TextView viewLog;
    @BindView(R.id.txt_view_log)
    TextView logText;
    @BindView(R.id.username_text)
    TextView usernameText;
    @BindView(R.id.password_text)
    TextView passwordText;
    @BindView(R.id.login_account_tv)
    TextView loginAccount;

    @BindView(R.id.showServerDetails)
    TextView showServerDetails;

    LoginPresenter loginPresenter;
    ReplyWithGoPresenter replyWithGoPresenter;

    private Unbinder unbinder;

    /**
     * Upper bound used by isPortValid; the lower bound is fixed at 1 there.
     */
    int maxPort = 65535;
    private String logoutAction;
    private Dialog progressDialog;
    private int logoTopOffset;
    private boolean passwordFocused, userFieldFocused;
    /**
     * -1 means no pending error resource; registerWatchers shows a dialog only when both are set.
     */
    private int savedTitleRes = -1, savedMessageRes = -1;
    private String savedTitleText, savedMessageText;
    private boolean oneClickRecord, oneClickEnabled;
    private String baseUrl;
    /**
     * Held as one final reference so onDestroy removes the same listener instance that
     * checkCredentialsOnStart added.
     */
    private final KeyboardHelper.KeyboardListener keyboardListener = this::onKeyboardChanged;

    /**
     * Regular typeface, kept so the progress dialog text set later in showProgress and showReset
     * matches the form.
     */
    Typeface typeface;

    private final TextWatcher userTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any edit to the user field re-evaluates whether sign-in may be pressed.
            updateSignInButton();
        }
    };

    private final TextWatcher passwordTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSignInButton();
        }
    };

    private final TextWatcher seekPositionWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSignInButton();
        }
    };

    private final TextWatcher spareTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSignInButton();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((LoginActivity) getActivity()).getComponent().inject(this);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        if (getArguments().containsKey("logoutAction")) {
            logoutAction = getArguments().getString("logoutAction");
        }
        // Only the presence of the key matters; its value is never read.
        if (getArguments().containsKey("com.brilatro.android.oneclickrecord")) {
            oneClickRecord = true;
        }
        // Must run after injection and argument parsing; it may register the keyboard listener on
        // the host activity.
        checkCredentialsOnStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        unbinder = ButterKnife.bind(this, view);
        // A retained instance may still hold a dialog built on the previous context, so it is
        // closed before a new one replaces it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // Runs before fillSavedUsername so that setting the saved name already passes through the
        // watcher and updates the button.
        registerWatchers();
        fillSavedUsername();
        if (savedInstanceState != null) {
            // Restores the forgot-password link visibility written in onSaveInstanceState.
            setDarkMode(savedInstanceState.getBoolean("forgotPasswordShown", false));
        }
        final Typeface boldTypeface = AppTypefaces.loadBold(getResources().getAssets());
        typeface = AppTypefaces.loadRegular(getResources().getAssets());
        final Typeface mediumTypeface = AppTypefaces.loadMedium(getResources().getAssets());
        loginAccount.setTypeface(boldTypeface);
        showServerDetails.setTypeface(typeface);
        mUserEt.setTypeface(typeface);
        usernameText.setTypeface(typeface);
        passwordText.setTypeface(typeface);
        mRememberPasswordCb.setTypeface(typeface);
        mForgotPasswordTv.setTypeface(typeface);
        mSignInBtn.setTypeface(typeface);
        mPasswordEt.setTypeface(typeface);

        mPasswordEt.addTextChangedListener(new TextWatcher() {
            // Captures the starting transformation so later edits can detect that it was swapped
            // out.
            TransformationMethod transformationMethod = mPasswordEt.getTransformationMethod();

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void afterTextChanged(Editable s) {
                // The check runs only on a text change, so toggling visibility alone is noticed at
                // the next edit; a null method means the password is shown in plain text.
                if (transformationMethod != mPasswordEt.getTransformationMethod()) {
                    transformationMethod = mPasswordEt.getTransformationMethod();
                    if (transformationMethod == null) {
                        loginPresenter.setShowPassword(true);
                    }
                }
            }
        });

        mRememberPasswordCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // setChecked calls made elsewhere, as in applyTheme, also reach this listener
                // whenever the checked state actually changes.
                loginPresenter.setRememberCredentials(mRememberPasswordCb.isChecked());
            }
        });
        viewLog.setTypeface(mediumTypeface);
        logText.setTypeface(mediumTypeface);
        mForgotPasswordTv.getPaint().setUnderlineText(true);
        showServerDetails.getPaint().setUnderlineText(true);
        viewLog.getPaint().setUnderlineText(true);

        // When focus moves to the server section, both text fields drop the soft keyboard.
        serverLayout.setOnFocusChangeListener(this::onServerLayoutFocus);
        return view;
    }

    private void onServerLayoutFocus(View view, boolean hasFocus) {
        if (!hasFocus) {
            return;
        }
        KeyboardHelper.hideKeyboard(getContext(), mUserEt);
        KeyboardHelper.hideKeyboard(getContext(), mPasswordEt);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onDetach clears loginPresenter, so a re-attached retained instance injects again before
        // attachView.
        if (loginPresenter == null) {
            ((LoginActivity) getActivity()).getComponent().inject(this);
        }
        loginPresenter.attachView(this);
        if (savedInstanceState == null) {
            // Saved server details load only on first creation; after a recreation the retained
            // fields and views already hold them.
            loginPresenter.loadSavedServerDetails();
        }
        // Runs on every view creation, including with a null logoutAction when no argument was
        // passed.
        loginPresenter.handleAction(logoutAction);
        setupScrollTouchListener();
    }

    @OnClick(R.id.login_wmd)
    void onClick(final View v) {
        // A user entry containing "/" is rejected before any progress is shown, e.g. "host/user"
        // gives the URL validation alert.
        if (mUserEt.getText().toString().contains("/")) {
            KeyboardHelper.hideKeyboard(getContext(), mUserEt);
            showAlert(getString(R.string.error), getString(R.string.urlValidation));
        } else {
            // The progress dialog stays up until a validation error or a presenter callback calls
            // dismissProgress.
            showProgress(R.string.signingIn);
            attemptLogin();
        }
    }

    @OnClick(R.id.password)
    void onPasswordClick(final View v) {
        if (mPasswordEt.getTransformationMethod() != null) {
            final boolean isPasswordTransformation = mPasswordEt.getTransformationMethod().
                    getClass().getSimpleName().equals("PasswordTransformationMethod");
        }
    }

    @OnClick(R.id.txt_view_log)
    void onViewLogClick(final View v) {
        loginPresenter.setViewLogs(true);
        startActivity(new Intent(getContext(), ViewLogActivity.class));
    }

    @OnClick(R.id.showServerDetails)
    void onServerScreenViewClick(final View v) {
        loginPresenter.setShowServerDetails(true);
        // CLEAR_TOP together with finish() leaves the server screen in place of this login screen.
        startActivity(new Intent(getContext(), LoginServerActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // onDestroy runs before onDetach, so loginPresenter is still set at this point.
        loginPresenter.destroy();
        KeyboardHelper.removeKeyboardListener(keyboardListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Releases the ButterKnife bindings; view fields must not be touched again until the next
        // onCreateView binds them.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        loginPresenter = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        loginPresenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        loginPresenter.onResume();
        // Re-shows a sync message recorded by showBaseLoading while the fragment was paused;
        // hideBaseLoading clears both texts.
        if (savedTitleText != null && savedMessageText != null) {
            showSavedMessage(savedTitleText, savedMessageText);
        }
        // In landscape the current focus is stored in the two flags and cleared, and a later
        // portrait resume hands it back, user field first.
        if (isPortrait()) {
            if (userFieldFocused) {
                userFieldFocused = false;
                mUserEt.requestFocus();
            } else if (passwordFocused) {
                passwordFocused = false;
                mPasswordEt.requestFocus();
            }
        } else {
            userFieldFocused = mUserEt.hasFocus();
            passwordFocused = mPasswordEt.hasFocus();
            mUserEt.clearFocus();
            mPasswordEt.clearFocus();
            // Moving focus to the logo keeps either text field from taking it and reopening the
            // keyboard.
            mLogoIv.requestFocus();
            KeyboardHelper.hideKeyboard(getContext(), mUserEt);
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores only whether the forgot-password link is visible; everything else lives in
        // retained fields.
        outState.putBoolean("forgotPasswordShown", mForgotPasswordTv.getVisibility() == View.VISIBLE);
    }

    @Override
    public void showUsername(final String message) {
        dismissProgress();
        showAlert(getString(R.string.error), message);
    }

    @Override
    public void showPrivacy() {
        showDialogWithRes(R.string.privacyWarning, R.string.privacy);
    }

    @Override
    public void showTheme(final ConnectionSettings serverSettings) {
        fillPassword(serverSettings);
    }

    @Override
    public void showNotifications() {
        if (!isAdded()) {
            return;
        }
        // With oneClickRecord set, enabled one-click writes the init preference and continues,
        // while disabled one-click opens setup and stops here.
        if (oneClickRecord) {
            if (oneClickEnabled) {
                BrilaTroGoApplication.preferencesWrapper.putBoolean("one_click_initialisation", true);
            } else {
                startOneClickSetup();
                return;
            }
        }
        Intent activityIntent = new Intent(getActivity(), BrilaTroGoActivity.class);
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent launchIntent = new Intent(getActivity(), TaskListActivity.class);
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        ((LoginActivity) getActivity()).launchActivity(getActivity(), null, oneClickEnabled ? activityIntent : launchIntent, null, true);
    }

    @Override
    public void showLanguage() {
        showErrorDialog(R.string.authentication_failed, R.string.failedLogin);
    }

    @Override
    public void showAbout() {
        showErrorDialog(R.string.tm, R.string.technicalIssue);
    }

    @Override
    public void showEmail(String baseUrl) {
        // Kept for onClickPasswordReset, which opens a link only once this is non-empty.
        this.baseUrl = baseUrl;
    }

    @Override
    public void showHelp() {
        showDialogWithRes(R.string.currentLog, R.string.resetCurrentLog);
    }

    @Override
    public void showBaseLoading() {
        if (!isAdded()) {
            return;
        }
        // Both texts are stored as well as shown so onResume can display them again after a pause.
        savedTitleText = getString(R.string.url_sync_in_progress_title);
        savedMessageText = getString(R.string.url_sync_in_progress);
        showSavedMessage(savedTitleText, savedMessageText);
    }

    @Override
    public void hideBaseLoading() {
        if (!isAdded()) {
            return;
        }
        savedTitleText = null;
        savedMessageText = null;
    }

    @Override
    public void showSync() {
        showErrorDialog(R.string.titleSync, R.string.message);
    }

    @Override
    public void showAccount() {
        showErrorDialog(R.string.titleAccount, R.string.message_account);
    }

    @Override
    public void showBackup() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("navigate_to_server_screen", true);
        // The extra tells the server screen why it was opened; as in onServerScreenViewClick, this
        // fragment's activity is finished.
        startActivity(new Intent(getContext(), LoginServerActivity.class).putExtras(bundle).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        getActivity().finish();
    }

    @Override
    public void showLogout() {
        String locale = BrilaTroGoApplication.systemLocale;
        Logger.info("BundleLanguage " + locale);
        ((BrilaTroGoApplication) getActivity().getApplication()).changeLanguage(locale);
    }

    @Override
    public void showReset() {
        // Relies on showProgress having already set the custom layout, since the message view is
        // looked up inside that layout.
        TextView dialogsTitle = progressDialog.findViewById(R.id.progress_message);
        dialogsTitle.setText(getString(R.string.resetAll));
        dialogsTitle.setTypeface(typeface);
    }

    @Override
    public void restoreBackup() {
        showErrorDialog(R.string.restore_title, R.string.details_desc);
    }

    @Override
    @Nullable
    public Context getContext() {
        return super.getContext();
    }

    @Override
    public void setDarkMode(final boolean darkMode) {
        // Null while no view is bound, e.g. when the presenter calls this before onCreateView or
        // after onDestroyView.
        if (mForgotPasswordTv != null) {
            mForgotPasswordTv.setVisibility(darkMode ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void applyTheme(final ConnectionSettings setupData) {
        if (setupData != null) {
            // isUseProxy drives both the remember box and whether the password field is filled
            // from getPath.
            mRememberPasswordCb.setChecked(setupData.isUseProxy());
            mUserEt.setText(setupData.getHost());
            if (setupData.isUseProxy()) {
                fillPassword(setupData);
            }
            // A configuration-change logout also fills the password field, even when isUseProxy is
            // false.
            if (logoutAction != null && logoutAction.equals("SERVER_CONFIGURATION_CHANGE")) {
                fillPassword(setupData);
            }
            // Formatting an int always yields at least one digit, so the focus choice depends on a
            // non-blank proxy host and the two fields: empty user focuses user, filled user with
            // empty password focuses password, each only in portrait.
            if (setupData.getProxyHost() != null && setupData.getProxyHost().trim().length() > 0
                    && String.format(Locale.UK, "%d", setupData.getBackupSslPort()).trim().length() > 0
                    && mUserEt.getText().toString().trim().length() == 0) {
                mPasswordEt.clearFocus();
                if (isPortrait()) {
                    mUserEt.requestFocus();
                } else {
                    mUserEt.clearFocus();
                }
            } else if (setupData.getProxyHost() != null && setupData.getProxyHost().trim().length() > 0
                    && String.format(Locale.UK, "%d", setupData.getBackupSslPort()).trim().length() > 0
                    && mUserEt.getText().toString().trim().length() > 0
                    && mPasswordEt.getText().toString().trim().length() == 0) {
                mUserEt.clearFocus();
                if (isPortrait()) {
                    mPasswordEt.requestFocus();
                } else {
                    mPasswordEt.clearFocus();
                }
            }
            applyPendingCredentials(setupData);
        }
    }

    @Override
    public void setNotifications(boolean oneClickEnabled) {
        this.oneClickEnabled = oneClickEnabled;
        // Requires an attached presenter; the flag goes to the presenter state and the application
        // so later screens choose the same activity.
        loginPresenter.state.setFromNewApi(oneClickEnabled);
        ((BrilaTroGoApplication) getContext().getApplicationContext()).setUseBrilaTroActivity(oneClickEnabled);
    }

    public void startOneClickSetup() {
        ActivityNavigator.openOneClickSetup(getActivity());
    }

    // Registers the keyboard visibility listener that moves the logo
    private void checkCredentialsOnStart() {
        // Phone layouts and landscape return early, so the logo is only moved on larger screens in
        // portrait.
        BaseActivity baseActivity = (LoginActivity) getActivity();
        boolean isPhoneInterface = isPhoneInterface();

        if (isPhoneInterface || baseActivity.isLandscape()) {
            return;
        }

        KeyboardHelper.addKeyboardListener(baseActivity, keyboardListener);
    }

    private void attemptLogin() {
        KeyboardHelper.hideKeyboard(getContext(), mUserEt);
        // Login can still proceed when the preference store is null; then host and port fall back
        // to fixed defaults.
        if (BrilaTroGoApplication.preferencesWrapper != null) {
            BrilaTroGoApplication.preferencesWrapper.putBoolean("manage_credentials_on_login", true);
        }

        final String userName = mUserEt.getText().toString();
        final String password = mPasswordEt.getText().toString();
        final boolean rememberPass = mRememberPasswordCb.isChecked();

        String commHost = getCommHost();
        // The catch covers every call in the try, so a NumberFormatException from
        // buildSyncOptions' parseLong also ends in the port validation dialog.
        try {
            int commPort = getCommPort();
            if (validateInputs()) {
                // The host and port come from preferences rather than from the form; only user,
                // password and the remember flag are taken from the fields.
                loginPresenter.login(commHost, commPort, userName, password, rememberPass, buildSyncOptions());
            }
        } catch (NumberFormatException nfe) {
            boolean isPortrait = isPortrait();
            showErrorDialog(R.string.portValidationTitle, R.string.portValidation);
        }
    }

    private SyncStatus buildSyncOptions() {
        SyncStatus syncStatus = new SyncStatus();
        String[] selected = getResources().getStringArray(R.array.auto_sync_values);
        // The third entry of auto_sync_values is parsed as a long, so the array needs at least
        // three numeric-looking entries.
        syncStatus.setLastSyncTime(Long.parseLong(selected[2]));
        syncStatus.setSynced(true);
        return syncStatus;
    }

    private String getCommHost() {
        if (BrilaTroGoApplication.preferencesWrapper != null) {
            // A missing key returns "", which isHostValid rejects, so validation shows the host
            // dialog.
            return BrilaTroGoApplication.preferencesWrapper.readString("commHost", "");
        }
        return "emea7.online.example";
    }

    private int getCommPort() {
        if (BrilaTroGoApplication.preferencesWrapper != null) {
            // 443 is used both when no preference store exists and when the key is absent.
            return BrilaTroGoApplication.preferencesWrapper.getInt("commPort", 443);
        }
        return 443;
    }

    private boolean validateInputs() {
        mUserEt.setError(null);
        final String password = mPasswordEt.getText().toString();
        String host = getCommHost();
        int port = getCommPort();
        boolean valid = true;
        // Only the first failing check is reported: an empty password is checked first, then the
        // host, then the port, e.g. a valid password with host "" gives only the host dialog.
        if (TextUtils.isEmpty(password)) {
            valid = validatePassword(password);
        } else if (!isHostValid(host)) {
            showErrorDialog(R.string.hostValidationTitle, R.string.hostValidation);
            valid = false;
        } else if (!isPortValid(port)) {
            showErrorDialog(R.string.portValidationTitle, R.string.portValidation);
            valid = false;
        }
        return valid;
    }

    private boolean validatePassword(String password) {
        boolean valid;
        if (TextUtils.isEmpty(password)) {
            // Marks the field with an inline error as well as opening the dialog.
            mPasswordEt.setError(getString(R.string.errorFieldRequired));
            showErrorDialog(R.string.authenticate, R.string.errorFieldRequired);
            valid = false;
        } else {
            valid = true;
        }
        return valid;
    }

    private boolean isPortValid(int port) {
        // Ports from 1 to 65535 pass; with no port stored, getCommPort gives 443.
        return port > 0 && port <= maxPort;
    }

    private boolean isHostValid(String host) {
        // Accepts dot-separated labels of letters and digits with hyphens only inside a label:
        // "a-b.example" matches, while "-a.example", "a..b" and "a.example." do not.
        String pattern = "^(([a-zA-Z0-9]|[a-zA-Z0-9][a-zA-Z0-9\\-]*[a-zA-Z0-9])\\.)*([A-Za-z0-9]|[A-Za-z0-9][A-Za-z0-9\\-]*[A-Za-z0-9])$";
        return !TextUtils.isEmpty(host) && Pattern.compile(pattern).matcher(host).matches();
    }

    private void setupScrollTouchListener() {
        // Any touch on the scroll area closes the soft keyboard; returning false lets the scroll
        // view still handle the touch.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                return false;
            }
        });
    }

    private boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    private void onKeyboardChanged(boolean visible, int height) {
        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) mLogoIv.getLayoutParams();
        if (visible) {
            // The logo is pulled up by the form's current top offset, e.g. a form top of 300
            // pixels gives a top margin of -300.
            logoTopOffset = formLayout.getTop();
            margin.setMargins(margin.leftMargin, -logoTopOffset, margin.rightMargin, margin.bottomMargin);
            mLogoIv.setLayoutParams(margin);
        } else if (logoTopOffset > 0) {
            // Each dimension is read in pixels before being set as a margin. For example, a
            // 100dp value at density 2.0 gives 200 pixels.
            int logoHeight = getResources().getDimensionPixelSize(R.dimen.login_logo_height);
            int topMargin = getResources().getDimensionPixelSize(R.dimen.login_top_margin);
            int horizontalMargin = getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
            // The three dimensions are summed into one top margin, so changing any of them moves
            // the resting logo.
            margin.setMargins(margin.leftMargin, horizontalMargin + topMargin + logoHeight, margin.rightMargin, margin.bottomMargin);
            mLogoIv.setLayoutParams(margin);
            // The scroll is posted so it runs after the new margin has been laid out.
            scheduleScrollToBottom();
        }
    }

    // Posted from scheduleScrollToBottom
    private void scrollToBottom() {
        try {
            // Scrolls to the view's bottom edge; a NullPointerException here is caught and
            // ignored.
            mScrollView.smoothScrollTo(0, mScrollView.getBottom());
        } catch (NullPointerException e) {
        }
    }

    private void scheduleScrollToBottom() {
        if (mScrollView != null) {
            mScrollView.post(this::scrollToBottom);
        }
    }

    private void fillPassword(final ConnectionSettings serverSetup) {
        // Puts the settings' path value into the password field.
        mPasswordEt.setText(serverSetup.getPath());
    }

    private void applyPendingCredentials(final ConnectionSettings serverSetup) {
        if (serverSetup.getProxyHost() != null && serverSetup.getProxyHost().trim().length() > 0) {
            serverSetup.getSslPort();
        }
        serverSetup.getSslPort();
    }

    @Override
    public void onServerConfigurationChanged() {
        showAlert(getString(R.string.server_settings_changed_title),
                getString(R.string.server_settings_changed_message));
    }

    private void showAlert(final String title, final String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        // The listener does nothing; pressing OK just closes the dialog.
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.ok), LoginFragment::onAlertDismissed);
        alertDialog.show();
    }

    private static void onAlertDismissed(DialogInterface dialog, int which) {
    }

    private void showErrorDialog(final int titleRes, final int messageRes) {
        // Closes the progress dialog first so the alert is not hidden behind the full-screen
        // progress.
        dismissProgress();
        if (getContext() != null) {
            // The title is always the generic error string, and the two resources are joined by a
            // newline in the message, e.g. "Port title\nPort message".
            showAlert(getString(R.string.error), getString(titleRes) + "\n" + getString(messageRes));
        }
    }

    private void showDialogWithRes(final int titleRes, final int messageRes) {
        dismissProgress();
        showAlert(getString(titleRes), getString(messageRes));
    }

    private void dismissProgress() {
        // Needs progressDialog to exist, which onCreateView guarantees before any click can reach
        // here.
        progressDialog.dismiss();
    }

    private void showSavedMessage(final String title, final String message) {
        if (!isAdded()) {
            return;
        }
    }

    private void fillSavedUsername() {
        if (BrilaTroGoApplication.preferencesWrapper != null) {
            // A stored, non-empty commEmail is placed in the user field, and the registered
            // watcher then updates the button.
            String savedUsername = BrilaTroGoApplication.preferencesWrapper.readString("commEmail", "");
            if (savedUsername != null && !savedUsername.isEmpty()) {
                mUserEt.setText(savedUsername);
            }
        }
    }

    private void updateSignInButton() {
        // Both fields must be non-blank after trimming, e.g. a password of "   " keeps the button
        // disabled.
        boolean state = (mUserEt.getText().toString().trim().length() > 0)
                && (mPasswordEt.getText().toString().trim().length() > 0);

        mSignInBtn.setEnabled(state);

    }

    private void registerWatchers() {
        mUserEt.addTextChangedListener(userTextWatcher);
        mPasswordEt.addTextChangedListener(passwordTextWatcher);
        try {
            // Shows a pending error kept from an earlier view; any exception while doing so closes
            // the progress dialog and is logged.
            if (savedTitleRes != -1 && savedMessageRes != -1) {
                showErrorDialog(savedTitleRes, savedMessageRes);
            }
        } catch (Exception e) {
            dismissProgress();
            Logger.error(getString(R.string.androidExceptionError));
        }
    }

    private void showProgress(int msg) {
        // The content view is set on each call, and the dialog is not cancelable, so only
        // dismissProgress closes it.
        progressDialog.setContentView(R.layout.custom_progress_dialog);
        progressDialog.setCancelable(false);
        TextView dialogsTitle = progressDialog.findViewById(R.id.progress_message);
        dialogsTitle.setText(getString(msg));
        dialogsTitle.setTypeface(typeface);
        progressDialog.show();
    }

    @OnClick(R.id.forgot_password_tv)
    public void onClickPasswordReset(View v) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setShowTitle(true);
        builder.setToolbarColor(getResources().getColor(R.color.user_portal_blue));
        // The reset path is appended by plain concatenation, so the stored base must already end
        // with the separator, e.g. ".../" gives ".../Account/ResetPassword".
        if (baseUrl != null && !baseUrl.isEmpty()) {
            CustomTabsHelper.openCustomTab(getActivity(), builder.build(), Uri.parse(baseUrl + "Account/ResetPassword"), new BrowserCallback(), getContext());
        }
    }
}
