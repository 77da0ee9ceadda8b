/*
 * Drives the preference screen from values kept in SecurePreferencesWrapper. onCreate loads each
 * widget from secure preferences, and each change listener writes the new value back. Host, port,
 * user and password changes also run ValidationUtil into a shared error list, and a dialog lists
 * the errors, but the value is stored either way. A language change stores the choice, applies it
 * through changeLang and relaunches this screen. onResume then restarts the process when
 * "isLocaleChanged" is set, either here or by RecorderBroadcastReceiver. An about dialog shows web
 * and email links and the app and gateway versions.
 */
package com.brilatro.android;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brilatro.android.comms.AbstractRequestProcessor;
import com.brilatro.android.ui.AppCompatPreferenceActivity;
import com.brilatro.android.util.SendEmail;
import com.brilatro.android.util.ValidationUtil;
import com.brilatro.android.util.VersionUtil;
import com.brilatro.android.wrapper.SecurePreferencesWrapper;

import java.util.ArrayList;
import java.util.Locale;

public class SettingsActivity extends AppCompatPreferenceActivity {

	/**
	 * Widget states are read from here rather than from the screen's own preference file.
	 */
	private SecurePreferencesWrapper _securePreferences;
	private ValidationUtil _vu;

	ListPreference _langPref;
	EditTextPreference _hostPref;
	EditTextPreference _portPref;
	EditTextPreference _userPref;
	EditTextPreference _passPref;
	CheckBoxPreference _showAllPref;
	CheckBoxPreference _vibratePref;
	CheckBoxPreference _useHigherAudioQualityPref;
	ListPreference _autoSyncPref;
	CheckBoxPreference _delayPref;
	CheckBoxPreference _httpsPref;
	Preference _aboutPref;
	/**
	 * Created once in onCreateDialog and refilled in onPrepareDialog each time, since showDialog
	 * reuses the dialog it built first for an id.
	 */
	TextView _valDialogText = null;

	/**
	 * Cleared at the start of each validating listener, so the dialog lists only the latest
	 * field's errors.
	 */
	ArrayList<String> _errors = null;
	public static final int DIALOG_VALIDATION_PROBLEM = 1;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getPreferenceManager().setSharedPreferencesName("BrilaTroPreferences");
		addPreferencesFromResource(R.xml.preferences);


		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		    actionBar.setTitle(getResources().getString(R.string.settings));
		}

		_securePreferences = new SecurePreferencesWrapper(this);

		_vu = new ValidationUtil(this);

		setTitle();
		_errors = new ArrayList<String>();
		/* Bind to preferences widgets */
		_langPref = (ListPreference) findPreference(getResources().getString(R.string.locale_lang));
		// Shows the display name stored as "languageString" by the listener below, falling back to
		// the auto label.
		_langPref.setSummary(_securePreferences.getString("languageString",
		   getResources().getString(R.string.lang_auto)));

		_langPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				String stringValue = newValue.toString();
				String lang = _securePreferences.getString(getString(R.string.locale_lang), "");
				if (preference instanceof ListPreference) {
					// Acts only when the new value differs from the stored one, ignoring case, so
					// picking the current language does nothing.
					if (!stringValue.equalsIgnoreCase(lang)) {
						lang = stringValue;
						_securePreferences.putString(getString(R.string.locale_lang), lang);
						_securePreferences.putBoolean("isLocaleChanged", true);
						ListPreference listPreference = (ListPreference) preference;
						int prefIndex = listPreference.findIndexOfValue(stringValue);
						// findIndexOfValue returns -1 for a value not among the entries, and the
						// summary is then left unchanged.
						if (prefIndex >= 0) {
							preference.setSummary(listPreference.getEntries()[prefIndex]);
							_securePreferences.putString("languageString", listPreference.getEntries()[prefIndex].toString());
						}

						// The "auto" entry is applied as the system language recorded in
						// Brilatro.sDefSystemLanguage.
						if (lang.equalsIgnoreCase(getString(R.string.lang_auto_val)))
							lang = Brilatro.sDefSystemLanguage;
						_securePreferences.putBoolean("langUpdateShown", true);
						
						// The screen is relaunched and this instance finished so that strings
						// reload under the new locale.
						changeLang(lang);
						Intent refresh = new Intent(getApplicationContext(), SettingsActivity.class);
				        startActivity(refresh);		
				        finish();
					}
				} 
				
				// Returning true also lets the ListPreference persist the value in its own file.
				return true;
			}
		});
		
		
		_hostPref = (EditTextPreference) findPreference("commHost");
		_hostPref.setText(_securePreferences.getString("commHost", ""));
		_hostPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
		{
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue)
			{
				_errors.clear();
				// Stored before validation, so an invalid value is kept and only reported.
				_securePreferences.putString("commHost", (String) newValue);
				_vu.validateStr(_errors,
				    (String) newValue,
				    R.string.pref_title_host, 1,
				    R.string.error_invalid_domain);

				showErrorsIfNecessary();
				return true;
			}
		});

		_portPref = (EditTextPreference) findPreference("commPort");
		// Port defaults to "443" when nothing is stored.
		_portPref.setText(_securePreferences.getString("commPort", "443"));
		_portPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
		{
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue)
			{
				_errors.clear();
				_securePreferences.putString("commPort", (String) newValue);
				_vu.validateStr(_errors,
				    (String) newValue,
				    R.string.pref_title_port, 3,
				    R.string.error_invalid_number);

				showErrorsIfNecessary();
				return true;
			}
		});

		_httpsPref = (CheckBoxPreference) findPreference("commSecure");
		_httpsPref.setChecked(_securePreferences.getBoolean("commSecure", true));
		_httpsPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				_securePreferences.putBoolean("commSecure", (Boolean) newValue);
				return true;
			}
		});

		_userPref = (EditTextPreference) findPreference("commEmail");
		_userPref.setText(_securePreferences.getString("commEmail", ""));
		_userPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
		{
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue)
			{
				_errors.clear();
				_vu.validateStr(_errors,
				    (String) newValue,
				    R.string.pref_title_username, 2,
				    R.string.error_invalid_email);

				showErrorsIfNecessary();

				// Stored after the errors are shown, whatever validation found.
				_securePreferences.putString("commEmail", (String) newValue);
				return true;
			}
		});

		_passPref = (EditTextPreference) findPreference("commPassword");
		_passPref.setText(_securePreferences.getString("commPassword", ""));
		_passPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
		{
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue)
			{
				_errors.clear();
				_securePreferences.putString("commPassword", (String) newValue);
				_vu.validateStr(_errors,
				    (String) newValue,
				    R.string.pref_title_pass, 0,
				    0);
				showErrorsIfNecessary();

				return true;
			}
		});

		_showAllPref = (CheckBoxPreference) findPreference("optShowAll");
		_showAllPref.setChecked(_securePreferences.getBoolean("optShowAll", false));
		_showAllPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
		{
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue)
			{
				_securePreferences.putBoolean("optShowAll", (Boolean) newValue);
				return true;
			}
		});

		_vibratePref = (CheckBoxPreference) findPreference("optVibrateOnRecord");
		_vibratePref.setChecked(_securePreferences.getBoolean("optVibrateOnRecord", true));
		_vibratePref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
		{
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue)
			{
				_securePreferences.putBoolean("optVibrateOnRecord", (Boolean) newValue);
				return true;
			}
		});

		_autoSyncPref = (ListPreference) findPreference("optAutoSync");
		String[] autoSyncValues = getResources().getStringArray(R.array.autoSyncValues);
		String autoSyncSetting = _securePreferences.getString("optAutoSync",
		   "-1");
		// The widget index is set only on an exact match; otherwise the widget keeps whatever
		// value it already had.
		for (int i = 0; i < autoSyncValues.length; i++)
		{
			if (autoSyncValues[i].equals(autoSyncSetting))
			{
				_autoSyncPref.setValueIndex(i);
				break;
			}
		}
		_autoSyncPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
		{
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue)
			{
				_securePreferences.putString("optAutoSync", (String) newValue);
				return true;
			}
		});

		_delayPref = (CheckBoxPreference) findPreference("optDelayRecording");
		_delayPref.setChecked(_securePreferences.getBoolean("optDelayRecording", false));
		_delayPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
		{
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue)
			{
				_securePreferences.putBoolean("optDelayRecording", (Boolean) newValue);
				return true;
			}
		});
		
		_useHigherAudioQualityPref = (CheckBoxPreference) findPreference("optUseHigherQualityAudio");
		// Enabled only when "optEnableHigherQualityAudio" is set; the checked state is read from
		// one key while changes are written to "optUserActionOnUseHigherQualityAudio".
		_useHigherAudioQualityPref.setEnabled(_securePreferences.getBoolean("optEnableHigherQualityAudio", false));
		_useHigherAudioQualityPref.setChecked(_securePreferences.getBoolean("optUseHigherQualityAudio", false));
		_useHigherAudioQualityPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue)
			{
				_securePreferences.putBoolean("optUserActionOnUseHigherQualityAudio", (Boolean) newValue);
				return true;
			}
		});
		
		_aboutPref = findPreference("about");
		_aboutPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){
			@Override
			public boolean onPreferenceClick(Preference preference) {
				// Id 7 matches the about case in onCreateDialog; returning false lets default
				// click handling continue.
				showDialog(7);
				return false;
			}			
		});
		
		setResult(RESULT_OK);
	}
	/**
	 * Does nothing, so the button only dismisses the dialog.
	 */
	static DialogInterface.OnClickListener _nullClickListener = new DialogInterface.OnClickListener()
	{
		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			;
		}
	};
	
	@Override
	protected void onResume() {
	    super.onResume();
	    
		// The flag is cleared before relaunching so the new instance does not loop; killing the
		// process makes the relaunched screen start in a new process.
		if (_securePreferences.getBoolean("isLocaleChanged", false))
	    {
	    	 _securePreferences.putBoolean("isLocaleChanged", false);
		     startActivity(new Intent(this, SettingsActivity.class));
			 android.os.Process.killProcess(android.os.Process.myPid());
	    }	   
	}

	private void setTitle()
	{
	}

	private void showErrorsIfNecessary()
	{
		// No dialog is shown when validation found nothing.
		if (_errors.size() == 0) { return; }

		showDialog(DIALOG_VALIDATION_PROBLEM);
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog;
		switch (id)
		{
		case DIALOG_VALIDATION_PROBLEM:
			_valDialogText = new TextView(SettingsActivity.this);
			dialog = new AlertDialog.Builder(SettingsActivity.this, R.style.AppTheme_Dialog)
			    .setTitle(getString(R.string.dialog_title_validation))
			    .setIcon(R.drawable.ic_info_white_48dp)
			    .setView(_valDialogText)
			    .setNegativeButton(R.string.ok, BrilaTroRecorderActivity._nullClickListener)
			    .create();
			break;
 
		// about / info dialog
		case 7:
        	// Three links open the URL in their tag and the support link opens an email intent.
        	FrameLayout fl = new FrameLayout(this);
        	FrameLayout.inflate(this, R.layout.info_page, fl);
        	TextView tv = (TextView)fl.findViewById(R.id.info_website_link);
        	tv.setOnClickListener(_launchWebOnClickListener);
        	
        	tv = (TextView)fl.findViewById(R.id.info_linkedin_link);
        	tv.setOnClickListener(_launchWebOnClickListener);
        	
        	tv = (TextView)fl.findViewById(R.id.info_twitter_link);
        	tv.setOnClickListener(_launchWebOnClickListener);
        	
        	tv = (TextView)fl.findViewById(R.id.info_support_link);
        	tv.setOnClickListener(_launchEmailOnClickListener);
        	

        	tv = (TextView) fl.findViewById(R.id.info_aversion);
        	tv.setText(VersionUtil.getAppVersion(SettingsActivity.this));
        	
        	tv = (TextView) fl.findViewById(R.id.info_gversion);
        	tv.setText(VersionUtil.getGateWayVersion(SettingsActivity.this));
        	
            dialog = new AlertDialog.Builder(SettingsActivity.this, R.style.AppTheme_Dialog)
            .setTitle(getString(R.string.dialog_title_info))
            .setIcon(R.drawable.ic_info_white_48dp)
            .setView(fl)
            .setNegativeButton(R.string.ok, _nullClickListener)
            .create();
            break;


		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean retVal;

		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			retVal = true;
			break;

		default:
			retVal = super.onOptionsItemSelected(item);
			break;
		}
		return retVal;
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog)
	{
		switch (id)
		{
		case DIALOG_VALIDATION_PROBLEM:
			// Each error goes on its own line, with a trailing newline after the last.
			StringBuffer errorsText = new StringBuffer();
			for (String errMsg : _errors)
			{
				errorsText.append(errMsg);
				errorsText.append("\n");
			}
			_valDialogText.setText(errorsText.toString());
			break;

		default:
			break;
		}
	}

	/**Used To Change Language in run Time */
	public void changeLang(String lang) {
		// Returns early for an empty value or one equal to Locale.getDefault().toString(), for
		// example "en_US". Otherwise it stores the value, sets the app and request locales and the
		// JVM default, and updates the base context's resources.
		Configuration config = getBaseContext().getResources().getConfiguration();
		Locale locale = config.locale;
		String configLang = Locale.getDefault().toString();
		if ("".equals(lang))
			return;
		if (configLang.equals(lang))
			return;
		SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(this).edit();

		// Written to the default shared preferences, separate from both secure preferences and the
		// "BrilaTroPreferences" file.
		ed.putString(getString(R.string.locale_lang), lang);
		ed.commit();

		// Splits at the first "_", e.g. "en_GB" gives language "en" and country "GB" and "es_419"
		// gives "es" and "419"; a value without "_", e.g. "de", is used as a language alone.
		if (lang.contains("_"))
		{
			String langStr = lang.substring(0, lang.indexOf('_'));
			// The region part comes from Brilatro.getRegionStr rather than from the substring
			// after "_".
			String locStr = Brilatro.getRegionStr(lang);
			Brilatro.locale = new Locale(langStr, locStr);
			AbstractRequestProcessor._locale = new Locale(langStr, locStr).toString();
		} else {
			Brilatro.locale = new Locale(lang);
			AbstractRequestProcessor._locale = new Locale(lang).toString();
		}
		// Locale.setDefault changes the default for the whole process, so later locale-dependent
		// formatting follows it too.
		Locale.setDefault(Brilatro.locale);
		Configuration conf = new Configuration(config);
		conf.locale = Brilatro.locale;
		getBaseContext().getResources().updateConfiguration(conf, getBaseContext().getResources().getDisplayMetrics());
	}
	
	
	
	View.OnClickListener _launchWebOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The link view's tag holds the URL to open.
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse((String) v.getTag()));
			startActivity(i);
		}
	};
	
	
	View.OnClickListener _launchEmailOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// tag holds "subject|address"
			String[] split = ((String) v.getTag()).split("\\|");
			
			// The second field of the tag is the recipient and the first is the subject.
			Intent i = SendEmail.getSendIntent(SettingsActivity.this, split[1], null, split[0], null);
			startActivity(i);
		}
	};
	
}
