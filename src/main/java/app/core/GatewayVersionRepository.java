/*
 * Reads the gateway version from a server through either the current or the legacy API, saves it
 * in the store, and can also fetch a version string from any host. getVersionInfo picks the API. A
 * non-empty host name always uses the legacy API on that host. Otherwise the
 * "isNewServicesSupported" preference chooses between the current and the legacy default
 * endpoints. The observe methods run the blocking call on subscription and replace any failure
 * with a generic NetworkErrorException, so the original cause never reaches subscribers.
 */
package app.core;

import android.accounts.NetworkErrorException;

import app.model2.GatewayVersionInfo;
import app.prefs.GatewayVersionSource;
import app.prefs.Preferences;
import app.repository.TaskDataManager;

import com.brilatro.android.data.entity.GatewayVersionInfoEntity;
import com.brilatro.android.data.entity.mapper.GateWayVersionInfoMapper;
import com.brilatro.android.data.services.ApiServiceFactory;

import legacyapi.GatewayLegacyApi;

import api.GatewayApi;

import network.ApiBuilder;

import legacynetwork.LegacyApiBuilder;

import rx.Observable;
import rx.Subscriber;

import java.io.IOException;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

import logging.Logger;

public class GatewayVersionRepository implements GatewayVersionSource {

    ApiServiceFactory services;
    TaskDataManager store;
    Preferences preferences;

    public GatewayVersionRepository(ApiServiceFactory serviceFactory,
                                    TaskDataManager database,
                                    Preferences prefs) {
        this.services = serviceFactory;
        this.store = database;
        this.preferences = prefs;
    }

    /**
     * Returns null on IOException; Retrofit also gives a null body for a non-2xx response.
     */
    private GatewayVersionInfoEntity readVersionInfo(GatewayApi api) {
        GatewayVersionInfoEntity entity = null;
        try {
            Response<GatewayVersionInfoEntity> res =
                    api.getVersionInfo(4, Locale.getDefault().toString())
                            .execute();
            entity = res.body();
        } catch (IOException e) {
            Logger.error(e);
        }
        return entity;
    }

    /**
     * Same as readVersionInfo, but against the legacy API, whose call takes no arguments.
     */
    private GatewayVersionInfoEntity readLegacyVersionInfo(GatewayLegacyApi api) {
        GatewayVersionInfoEntity entity = null;
        try {
            Response<GatewayVersionInfoEntity> res =
                    api.getVersionInfo().execute();
            entity = res.body();
        } catch (IOException e) {
            Logger.error(e);
        }
        return entity;
    }

    /**
     * Never throws: every exception is logged and the initial value is returned, and a non-2xx
     * response yields Retrofit's null body.
     */
    private String readServerString(GatewayApi api) {
        String acceptType = Locale.getDefault().toString();
        Call<String> responseCall = api.getVersionString(acceptType);
        String response = "";
        try {
            Response<String> res = responseCall.execute();
            response = res.body();
        } catch (IOException e) {
            Logger.error(e);
        } catch (Exception e) {
            Logger.error(e);
        }
        return response;
    }

    private void saveVersion(GatewayVersionInfoEntity entity) {
        store.saveGatewayVersion(entity);
    }

    private GatewayVersionInfo toVersionInfo(GatewayVersionInfoEntity versionEntity) {
        return GateWayVersionInfoMapper.transform(versionEntity);
    }

    /**
     * Because readServerString catches its exceptions, an unreachable host completes normally with
     * the fallback value rather than with an error.
     */
    @Override
    public Observable<String> checkServerUrl(String host) {
        return observeString(
                services.createForHost(host, ApiBuilder.defaults(), GatewayApi.class));
    }

    @Override
    public Observable<GatewayVersionInfo> getVersionInfo(String hostName) {
        // A null or empty host name falls through to the preference check.
        if (hostName != null && !hostName.isEmpty()) {
            return observeLegacyVersion(services.createForHost(hostName, LegacyApiBuilder.defaults(), GatewayLegacyApi.class));
        } else if (preferences.getBoolean("isNewServicesSupported", false)) {
            Logger.info("Getting gateway version on Go call");
            return observeNewVersion(services.create(ApiBuilder.defaults(), GatewayApi.class));
        } else {
            Logger.info("Getting gateway version on old mobility call");
            return observeLegacyVersion(services.createLegacy(LegacyApiBuilder.defaults(), GatewayLegacyApi.class));
        }
    }

    /**
     * Steps run in the order map, log, save, emit, so a value reaches subscribers only after it is
     * stored. Any exception in these steps becomes the same NetworkErrorException.
     */
    Observable<GatewayVersionInfo> observeNewVersion(final GatewayApi api) {
        return Observable.create(new Observable.OnSubscribe<GatewayVersionInfo>() {
            @Override
            public void call(Subscriber<? super GatewayVersionInfo> emitter) {
                try {
                    GatewayVersionInfoEntity entity = readVersionInfo(api);
                    GatewayVersionInfo transformedEntity = toVersionInfo(entity);
                    Logger.info("Gateway version from new api : %s", transformedEntity.getVersion());
                    saveVersion(entity);
                    emitter.onNext(transformedEntity);
                    emitter.onCompleted();
                } catch (Exception e) {
                    emitter.onError(new NetworkErrorException(
                            "Unable to reach server. Check your internet connection and the server is reachable"));
                }
            }
        });
    }

    /**
     * Mirrors observeNewVersion for the legacy API.
     */
    Observable<GatewayVersionInfo> observeLegacyVersion(final GatewayLegacyApi api) {
        return Observable.create(new Observable.OnSubscribe<GatewayVersionInfo>() {
            @Override
            public void call(Subscriber<? super GatewayVersionInfo> emitter) {
                try {
                    GatewayVersionInfoEntity entity = readLegacyVersionInfo(api);
                    GatewayVersionInfo transformedEntity = toVersionInfo(entity);
                    Logger.info("Gateway version from old api : %s", transformedEntity.getVersion());
                    saveVersion(entity);
                    emitter.onNext(transformedEntity);
                    emitter.onCompleted();
                } catch (Exception e) {
                    emitter.onError(new NetworkErrorException("Unable to reach server. Check your internet connection and the server is reachable"));
                }
            }
        });
    }

    Observable<String> observeString(final GatewayApi api) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> emitter) {
                try {
                    String response = readServerString(api);
                    emitter.onNext(response);
                    emitter.onCompleted();
                } catch (Exception exp) {
                    emitter.onError(new NetworkErrorException("Unable to reach server. Check your internet connection and the server is reachable"));
                }
            }
        });
    }

}
