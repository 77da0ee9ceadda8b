/*
 * Resolves the language named in a managed configuration against a list the view supplies, stores
 * it, and runs a locale task before asking the view to add the result as a filter. The view's
 * recent queries serve as language keys and its search tags as the values, paired by position.
 * Callbacks return early while no view is attached, so attachView has to come first for results to
 * reach the screen. prefetch separately runs a report task whose emitted values are ignored.
 */
package app.presenter;

import com.brilatro.android.BrilaTroGoApplication;

import java.util.Arrays;

import logging.Logger;
import app.prefs.Preferences;
import app.tasks.ConfigListTask;
import app.tasks.LogoutTask;
import app.tasks.ManagedConfigResult;
import app.tasks.ReportTask;
import app.tasks.SimpleSubscriber;
import app.tasks.StringArrayTask;
import app.ui.contract.SearchView;

/**
 * Presenter that loads the managed configuration and applies its language setting.
 */
public class LanguagePresenter {
    private final ConfigListTask languageRepository;
    private final StringArrayTask localeSetter;
    private final ReportTask configRepository;
    private final Preferences prefs;
    private SearchView view;

    public LanguagePresenter(ConfigListTask languageRepository, StringArrayTask localeSetter, ReportTask configRepository, Preferences prefs) {
        this.languageRepository = languageRepository;
        this.localeSetter = localeSetter;
        this.configRepository = configRepository;
        this.prefs = prefs;
    }

    // Returns the entry of u at the position of v in i, or null when v is not in i.
    private String mapLanguage(String v, String[] i, String[] u) {
        // Example: with i {"fr_FR","de_DE"} and u {"x","y"}, v "de_DE" gives j 1 and the result
        // "y", while v "es_ES" leaves j at -1.
        int j = -1;
        for (int c = 0; c < i.length; c++) {
            if (i[c].equals(v)) {
                j = c;
                break;
            }
        }
        // j stays -1 when there is no match. The length check covers a u that is shorter than i.
        String s = (j >= 0)
                && (j < u.length) ? u[j] : null;
        return s;
    }

    /**
     * Takes the first two characters, so every string passed in, including each list entry scanned
     * by matchLanguage, needs at least two characters or substring throws.
     */
    private String languageCode(String x) {
        return x.substring(0, 2);
    }

    /**
     * An exact entry of i equal to g wins. Otherwise, a g containing an underscore picks the first
     * entry with the same two-letter prefix, falling back to en_GB; a g without an underscore
     * returns language unchanged. Example with i {"fr_FR","de_DE"}: "fr_CA" gives "fr_FR", "es_ES"
     * gives "en_GB", and "fr" returns language as passed.
     */
    private String matchLanguage(String language, String[] i, String g) {
        boolean c = Arrays.asList(i).contains(g);
        String gg = language;
        if (c) {
            gg = g;
        } else if (g.contains("_")) {
            String s = languageCode(g);
            boolean found = false;
            for (String cx : i) {
                if (languageCode(cx).equals(s)) {
                    found = true;
                    gg = cx;
                    break;
                }
            }
            if (!found) {
                gg = "en_GB";
            }
        } else {
            gg = language;
        }
        return gg;
    }

    private void applyLanguage(final ManagedConfigResult result) {
        String l = result.getLanguage();
        String[] q = view.getRecentQueries();
        String[] t = view.getSearchTags();
        String u = mapLanguage(l, q, t);
        String x = BrilaTroGoApplication.systemLocale;
        // Retries with the normalised language. u can still be null, for example when no entry
        // matches.
        if (u == null) {
            l = matchLanguage(l, q, l);
            u = mapLanguage(l, q, t);
        }
        // The stored value defaults to Auto, so on first use any resolved language other than Auto
        // takes the change branch.
        String o = prefs.getString("language", "Auto");
        if (l.equals(o)) {
            view.addFilter(result);
        } else {
            // The preference and the global default are written before the locale task runs, so
            // they hold the new language even if that task later fails.
            prefs.putString("language", l);
            localeSetter.setKeyAndValue(l, u);
            localeSetter.setValues(q);
            BrilaTroGoApplication.defaultLanguage = l;
            localeSetter.setLabel(x);
            // Both callbacks add the result as a filter, so the filter is added whether
            // submitQuery succeeds, throws, or the task reports an error.
            localeSetter.execute(new SimpleSubscriber<String>() {
                @Override
                public void onNext(String s) {
                    if (view == null) {
                        return;
                    }
                    try {
                        view.submitQuery(s);
                        view.addFilter(result);
                    } catch (Exception es) {
                        Logger.warnWithMessage(es, es.toString());
                        view.addFilter(result);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (view == null) {
                        return;
                    }
                    view.addFilter(result);
                    Logger.error(e);
                }
            });
        }
    }

    /**
     * Only a config that allows offline login is acted on further; any other result is added as a
     * filter straight away. A logout request is passed to setSortOrder before the language is
     * handled, and a missing language removes and then re-adds the result filter.
     */
    public void fetchLanguage() {
        languageRepository.execute(new SimpleSubscriber<ManagedConfigResult>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(ManagedConfigResult result) {
                if (view == null) {
                    return;
                }
                if (result.allowsOfflineLogin()) {
                    if (result.isLogOutUser()) {
                        view.setSortOrder("SERVER_CONFIGURATION_CHANGE", new LogoutTask.LogoutResult(true));
                    }
                    if (result.getLanguage() != null) {
                        applyLanguage(result);
                    } else {
                        view.removeFilter(result);
                        view.addFilter(result);
                    }
                } else {
                    view.addFilter(result);
                }
            }

            // A failed load turns the search state off instead of adding a filter.
            @Override
            public void onError(Throwable e) {
                Logger.error(e);
                if (view != null) {
                    view.setSearchActive(false);
                }
            }
        });
    }

    public void attachView(SearchView searchView) {
        this.view = searchView;
    }

    /**
     * Runs the report task for its effects alone: emitted values are discarded, and errors go to
     * the base handler before being logged.
     */
    public void prefetch() {
        configRepository.execute(new SimpleSubscriber() {
            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Logger.error(e);
            }

            @Override
            public void onNext(Object o) {

            }
        });
    }
}
