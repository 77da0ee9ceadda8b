/*
 * Loads server settings through the XML service and turns them into local state. That state is the
 * allowed file types and, unless default profiling is requested, profiling details saved to
 * preferences. getServices also works out whether the server lists an Opus audio type, passes that
 * flag to the audio engine and emits whatever the engine returns. getOptions reads back the file
 * types that getServices stored, so it reflects the last successful fetch.
 */
package app.core;

import android.accounts.NetworkErrorException;
import android.content.Context;

import com.brilatro.android.R;

import network.NetworkUtils;

import com.brilatro.android.data.entity.settingsmodels.AudioType;
import com.brilatro.android.data.entity.settingsmodels.SettingsXmlEntity;
import com.brilatro.android.data.services.ApiServiceFactory;
import com.brilatro.android.data.utils.ProfilingFormatter;

import app.api.xml.XmlApiBuilder;
import app.service.xml.SettingsXmlService;

import rx.Observable;
import rx.Subscriber;

import java.net.HttpURLConnection;
import java.util.Locale;

import retrofit2.Response;

import app.prefs.CacheProvider;
import app.prefs.OptionsSource;
import app.prefs.Preferences;
import app.prefs.SettingsDataSource;

import logging.Logger;

/**
 * Repository that fetches settings from the server and stores them in the local {@link Preferences}
 */
public class SettingsDataRepository implements OptionsSource {

    private final Context context;
    private final ApiServiceFactory apiClient;
    /**
     * Receives the Opus flag that getServices works out.
     */
    private final SettingsDataSource audioEngine;
    private final Preferences preferenceStore;
    private final ProfilingListener profilingListener;
    private final ProfilingFormatter profilingFormatter;
    /**
     * Invalidated after new profiling details are stored.
     */
    private final CacheProvider settingsCache;

    /**
     * Create a {@link OptionsSource} for retrieving cachable settings data
     *
     */
    public SettingsDataRepository(Context context,
                                  ApiServiceFactory apiClient,
                                  Preferences preferences,
                                  SettingsDataSource audioEngine,
                                  ProfilingListener profilingListener,
                                  ProfilingFormatter profilingFormatter,
                                  CacheProvider settingsCache) {
        this.context = context;
        this.apiClient = apiClient;
        this.preferenceStore = preferences;
        this.audioEngine = audioEngine;
        this.profilingListener = profilingListener;
        this.profilingFormatter = profilingFormatter;
        this.settingsCache = settingsCache;
    }

    @Override
    public Observable<String[]> getOptions() {
        return Observable.create(new Observable.OnSubscribe<String[]>() {
            @Override
            public void call(Subscriber<? super String[]> emitter) {
                // getServices stores null when the server sent no file-type list, so subscribers
                // can receive null here.
                String[] types = preferenceStore.getStringArray("allowedFileTypes");
                emitter.onNext(types);
                emitter.onCompleted();
            }
        });
    }

    /**
     * Fetch the settings from the server and store them locally.
     *
     * @return A boolean indicating whether the server supports Opus audio
     */
    @Override
    public Observable<Boolean> getServices(final boolean isDefaultProfiling) {
        Observable<Boolean> observable = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> emitter) {
                // Without a connection the subscriber gets a NetworkErrorException with the
                // resource message, and nothing is stored.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    try {
                        Logger.info("Service call - ASPX - Getting settings");

                        SettingsXmlService settingsService = apiClient
                            .createService(XmlApiBuilder.create(), SettingsXmlService.class);

                        Response<SettingsXmlEntity> response = settingsService
                            .getSettings(Locale.getDefault().toString())
                            .execute();

                        // store the settings locally
                        if (response.code() == HttpURLConnection.HTTP_OK) {
                            // Only HTTP 200 writes settings; any other status emits false and then
                            // completes.
                            SettingsXmlEntity settingsXmlEntity = response.body();
                            boolean isAudioTypeSupported = false;
                            // Check audio types supported by server
                            if (settingsXmlEntity.getSupportedAudioTypes() != null) {
                                for (AudioType at : settingsXmlEntity.getSupportedAudioTypes().getAudioTypes()) {
                                    // The match trims and ignores case, so " opus " counts;
                                    // entries with a null name are skipped, and the loop stops at
                                    // the first match.
                                    if (at.getName() != null && at.getName().trim().equalsIgnoreCase("Opus")) {
                                        isAudioTypeSupported = true;
                                        break;
                                    }
                                }

                                // The flag is emitted before the preferences below are written,
                                // and flatMap reacts to it straight away, so the audio engine may
                                // be updated before the file types and profiling are stored.
                                emitter.onNext(isAudioTypeSupported);
                            } else {
                                emitter.onNext(false);
                            }

                            // A missing file-type list replaces any earlier list with null rather
                            // than keeping the old one.
                            if (settingsXmlEntity.getAllowedFileTypes() != null)
                                preferenceStore.putStringArray("allowedFileTypes", settingsXmlEntity.getAllowedFileTypes().getTypesInArray());
                            else
                                preferenceStore.putStringArray("allowedFileTypes", null);

                            // When isDefaultProfiling is true, or the server sent no profiling
                            // info, the stored profiling details stay as they were.
                            if (!isDefaultProfiling) {
                                if (settingsXmlEntity.getProfilingInfo() != null) {
                                    // The formatted profiling text is stored first, then the
                                    // listener hears that it was loaded and then saved, and last
                                    // the cache is invalidated so later reads use the new values.
                                    preferenceStore.putSecureString("ProfilingDetails", profilingFormatter.format(settingsXmlEntity.getProfilingInfo()));
                                    profilingListener.onProfilingLoaded(settingsXmlEntity.getProfilingInfo());
                                    profilingListener.onProfilingSaved(settingsXmlEntity.getProfilingInfo());
                                    settingsCache.invalidate();
                                }
                            }
                        } else {
                            emitter.onNext(false);
                        }
                    } catch (Exception ex) {
                        emitter.onError(ex);
                        // Returning here keeps onCompleted from following onError.
                        return;
                    }
                } else {
                    emitter.onError(new NetworkErrorException(context.getString(R.string.allow_internet_access)));
                    return;
                }

                emitter.onCompleted();
            }
        });

        // Each emitted flag goes to the audio engine, and the engine's own emissions become the
        // output of this Observable.
        return observable.flatMap(new rx.functions.Func1<Boolean, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(Boolean opusSupported) {
                Logger.debug("AudioEngine opusSupported: " + opusSupported);
                return audioEngine.setOpusSupported(opusSupported);
            }
        }).flatMap(new rx.functions.Func1<Boolean, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(Boolean opusSupported) {
                // Re-emits each value unchanged.
                return Observable.just(opusSupported);
            }
        });
    }
}
