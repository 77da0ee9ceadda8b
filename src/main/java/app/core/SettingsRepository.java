/*
 * Exposes app settings held in Preferences as RxJava 1 Observables. Each setter stores one key
 * when subscribed and echoes the value, each getter reads a key with its default, and getProfile
 * gathers several keys into a SyncStatus. Language handling stores the chosen value under
 * "language" and, for "Auto", resolves a concrete locale from the supplied list through
 * resolveLocale. setOpusSupported chains into updateOption so the audio quality key gets a first
 * value.
 */
package app.core;

import app.model2.SyncStatus;
import app.prefs.Preferences;
import app.prefs.SettingsDataSource;

import rx.Observable;
import rx.Subscriber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SettingsRepository implements SettingsDataSource {

	Preferences prefs;
	public SettingsRepository(Preferences prefs){
		this.prefs = prefs;
	}

	private String languagePrefix(String locale) {
		// Takes the first two characters, so a value shorter than two throws
		// StringIndexOutOfBoundsException.
		return locale.substring(0, 2);
	}

	private String resolveLocale(String language, String[] availableLanguages, String defaultLang) {
		List<String> langs = Arrays.asList(availableLanguages);
		// Example: defaultLang fr_CA with langs [en_US, fr_FR] is not listed, contains "_", and
		// matches prefix fr, giving fr_FR; de_CH with no de entry gives en_GB; an unlisted
		// defaultLang without "_" returns language unchanged.
		if (langs.contains(defaultLang)) {
			return defaultLang;
		} else if (defaultLang.contains("_")) {
			String defaultLangPrefix = languagePrefix(defaultLang);
			for (String supported : availableLanguages) {
				String supportedPrefix = languagePrefix(supported);
				if (supportedPrefix.equals(defaultLangPrefix)) {
					return supported;
				}
			}
			return "en_GB";
		}
		return language;
	}

	private void publishBluetooth(boolean bluetoothEnabled, Subscriber<? super Boolean> subscriber){
		prefs.putBoolean("optEnableBluetooth", bluetoothEnabled);
		subscriber.onNext(bluetoothEnabled);
		subscriber.onCompleted();
	}
	@Override
	public Observable<Boolean> setOpusSupported(boolean isOpusSupported) {
		return Observable.create(
				new Observable.OnSubscribe<Boolean>() {
					@Override
					public void call(Subscriber<? super Boolean> subscriber) {
						// getProfile reads this key to decide whether optUseHigherQualityAudio is
						// reported.
						prefs.putBoolean("isOpusSupported", isOpusSupported);
						subscriber.onNext(isOpusSupported);
						subscriber.onCompleted();
					}
				}).flatMap((rx.functions.Func1<Boolean,
				Observable<Boolean>>) isUsingHighQuality -> {
			// Only seeds optUseHigherQualityAudio with the Opus value when it has never been
			// stored. Either way it emits the Opus value.
			if (!prefs.contains("optUseHigherQualityAudio"))
				return updateOption(isUsingHighQuality);
			return Observable.just(isUsingHighQuality);
		});
	}

	@Override
	public Observable<String> updateValues(final String value, final String locale, String[] langs, String defaultLang) {
		return Observable.create(new Observable.OnSubscribe<String>() {
			@Override
			public void call(Subscriber<? super String> subscriber) {
				try {
					String languageName = value;
					// The raw choice is stored before branching, so "Auto" itself is saved and
					// saveArrayValue resolves it again on each read.
					prefs.putString("language", value);
					if (value.equalsIgnoreCase("Auto")) {
						// Auto clears the override keys, while an explicit choice sets them;
						// languageString is written only when locale is non-null.
						prefs.remove("isLocaleChanged");
						prefs.remove("languageString");
						prefs.remove("langUpdateShown");
						languageName = resolveLocale(value, langs, defaultLang);
					} else {
						prefs.putBoolean("isLocaleChanged", true);
						if (locale != null)
							prefs.putString("languageString", locale);
						prefs.putBoolean("langUpdateShown", true);
					}
					subscriber.onNext(languageName);
					subscriber.onCompleted();
				} catch (Exception e) {
					subscriber.onError(e);
				}
			}
		});
	}

	@Override
	public Observable<Boolean> getLocalItems(boolean bluetoothenable) {
		// Stores optEnableBluetooth and echoes the value through publishBluetooth.
		return Observable.create(emitter -> publishBluetooth(bluetoothenable,emitter));
	}

	@Override
	public Observable<Void> saveFlag(boolean linkedin) {
		return Observable.create(new Observable.OnSubscribe<Void>() {
			@Override
			public void call(Subscriber<? super Void> subscriber) {
				try {
					prefs.putBoolean("optPreventScreenLock", linkedin);
					// Emits no item, only completion or an error.
					subscriber.onCompleted();
				} catch (Exception e) {
					subscriber.onError(e);
				}
			}
		});
	}

	@Override
	public Observable<Boolean> updateSwitch(boolean reminderEnable) {
		return Observable.create(new Observable.OnSubscribe<Boolean>() {
			@Override
			public void call(Subscriber<? super Boolean> subscriber) {
				prefs.putBoolean("nowUsageReminder", reminderEnable);
				subscriber.onNext(reminderEnable);
				subscriber.onCompleted();
			}
		});
	}

	@Override
	public Observable<Boolean> loadSettings() {
		return Observable.create(new Observable.OnSubscribe<Boolean>() {
			@Override
			public void call(Subscriber<? super Boolean> subscriber) {
				try {
					// Defaults to true, the same default getProfile uses for this key.
					Boolean preventScreenLock = prefs.getBoolean("optPreventScreenLock", true);
					subscriber.onNext(preventScreenLock);
					subscriber.onCompleted();
				} catch (Exception e) {
					subscriber.onError(e);
				}
			}
		});
	}

	@Override
	public Observable<Boolean> updateFlag(boolean sendUsage) {
		return Observable.create(new Observable.OnSubscribe<Boolean>() {
			@Override
			public void call(Subscriber<? super Boolean> subscriber) {
				prefs.putBoolean("optSendAnalytics", sendUsage);
				subscriber.onNext(sendUsage);
				subscriber.onCompleted();
			}
		});
	}

	@Override
	public Observable<Boolean> setSyncEnabled(boolean vibrate) {
		return Observable.create(new Observable.OnSubscribe<Boolean>() {
			@Override
			public void call(Subscriber<? super Boolean> subscriber) {
				// Stores under optVibrateOnRecord, the key isEnabled reads with default false.
				prefs.putBoolean("optVibrateOnRecord", vibrate);
				subscriber.onNext(vibrate);
				subscriber.onCompleted();
			}
		});
	}

	@Override
	public Observable<List<String>> saveArrayValue(final String[] langs, final String defaultLang) {
		return Observable.create(new Observable.OnSubscribe<List<String>>() {
			@Override
			public void call(Subscriber<? super List<String>> subscriber) {
				try {
					String language = prefs.getString("language",  "Auto");
					String languageName = language;
					if (language.equalsIgnoreCase("Auto"))
						languageName = resolveLocale(language, langs, defaultLang);
					List<String> languageList = new ArrayList<>();
					// Emits two entries, the stored value and its resolved name: stored Auto
					// resolving to fr_FR gives [Auto, fr_FR], while a stored fr_FR gives [fr_FR,
					// fr_FR].
					languageList.add(language);
					languageList.add(languageName);
					subscriber.onNext(languageList);
					subscriber.onCompleted();
				} catch (Exception e) {
					subscriber.onError(e);
				}
			}
		});
	}

	@Override
	public Observable<Boolean> isEnabled() {
		return Observable.create(new Observable.OnSubscribe<Boolean>() {
			@Override
			public void call(Subscriber<? super Boolean> subscriber) {
				try {
					Boolean useVibrate = prefs.getBoolean("optVibrateOnRecord", false);
					subscriber.onNext(useVibrate);
					subscriber.onCompleted();
				} catch (Exception e) {
					subscriber.onError(e);
				}
			}
		});
	}

	@Override
	public Observable<SyncStatus> getProfile() {
		return Observable.create(new Observable.OnSubscribe<SyncStatus>() {
			@Override
			public void call(Subscriber<? super SyncStatus> subscriber) {
				try {
					SyncStatus syncStatusber = new SyncStatus();
					// optAutoSync is stored as a string with default 3600; a non-numeric value
					// makes parseLong throw, which reaches onError.
					syncStatusber.setLastSyncTime(Long.parseLong(prefs.getString("optAutoSync","3600")));
					syncStatusber.setSynced(prefs.getBoolean("optPreventScreenLock",true));
					syncStatusber.setConflicted(prefs.getBoolean("isOpusSupported",false));
					// optUseHigherQualityAudio is reported only when isOpusSupported is true;
					// otherwise the value is forced to false.
					if (syncStatusber.isConflicted())
						syncStatusber.setLocked(prefs.getBoolean("optUseHigherQualityAudio", false));
					else
						syncStatusber.setLocked(false);
					syncStatusber.setSyncToken(prefs.getString("language", "Auto"));
					syncStatusber.setDeleted(prefs.getBoolean("optSendAnalytics", true));
					syncStatusber.setArchived(prefs.getBoolean("optVibrateOnRecord", false));
					syncStatusber.setPendingUpload(prefs.getBoolean("nowUsageReminder", true));
					syncStatusber.setEnabled(prefs.getBoolean("optEnableBluetooth", false));

					subscriber.onNext(syncStatusber);
					subscriber.onCompleted();
				} catch (Exception e) {
					subscriber.onError(e);
				}
			}
		});
	}

	@Override
	public Observable<Boolean> updateOption(boolean isOn ) {
		return Observable.create(new Observable.OnSubscribe<Boolean>() {
			@Override
			public void call(Subscriber<? super Boolean> subscriber) {
				// Also reached from setOpusSupported when this key has never been stored.
				prefs.putBoolean("optUseHigherQualityAudio", isOn );
				subscriber.onNext(isOn );
				subscriber.onCompleted();
			}
		});
	}
}
