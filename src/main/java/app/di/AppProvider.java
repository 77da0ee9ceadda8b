/*
 * Lists the dependencies that child components such as DaggerNotesActivityComponent,
 * DaggerNotificationComponent and DaggerTemplatesComponent read from a parent graph, one accessor
 * per type. Those components wrap every value they take from here in checkNotNullFromComponent, so
 * an implementation that returns null from an accessor they use makes injection throw at that
 * point. DaggerNotesFragmentComponent also takes an instance of this type in its builder.
 */
package app.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;

import com.brilatro.android.data.services.ApiServiceFactory;
import com.brilatro.android.presenter.ReplyWithGoPresenter;

import app.auth.OpenIdAuthentication;
import app.prefs.ApprovalDocumentSource;
import app.prefs.ApprovalTaskSource;
import app.prefs.CacheProvider;
import app.prefs.ContextService;
import app.prefs.DelayedAction;
import app.prefs.FolderSource;
import app.prefs.FormRepository;
import app.prefs.FormSource;
import app.prefs.GatewayVersionSource;
import app.prefs.ItemRepository;
import app.prefs.JobRepository;
import app.prefs.KeyValueStore;
import app.prefs.KeyValueStore2;
import app.prefs.LogFolderStore;
import app.prefs.ModeRepository;
import app.prefs.NowMruSource;
import app.prefs.OptionsSource;
import app.prefs.Preferences;
import app.prefs.PriorityRepository;
import app.prefs.ProfileSource;
import app.prefs.RemoteFormApi;
import app.prefs.SessionSource;
import app.prefs.SessionStore;
import app.prefs.SettingsDataSource;
import app.prefs.TaskSettingsWriter;
import app.prefs.SyncTask;
import app.prefs.TaskLocalDataSource;
import app.prefs.TemplateStore;
import app.prefs.LoginService;
import app.prefs.WorkflowDataSource;
import app.prefs.WorkflowRepository;
import app.task.Provider;
import app.task.TaskExecutor;
import app.repository.TaskDataManager;
import app.support.LoginLogger;
import app.support.WorkTypeMapper;
import app.tasks.RefreshAction;
import app.util.NetworkUtility;

public interface AppProvider {

    OptionsSource optionsSource();

    PriorityRepository priorityRepository();

    WorkflowRepository workflowRepository();

    LoginLogger supportService();

    /**
     * DaggerTemplatesComponent's ContextProvider calls this on each of its own get calls and
     * combines it with sharedPreferences() to build SecurePreferences.
     */
    Context context();

    ApprovalTaskSource approvalTaskSource();

    FormSource formSource();

    TaskDataManager taskDataManager();

    TaskLocalDataSource taskLocalDataSource();

    ApiServiceFactory apiServiceFactory();

    SettingsDataSource settingsDataSource();

    FormRepository formRepository();

    KeyValueStore keyValueStore();

    ApprovalDocumentSource approvalDocumentSource();

    NetworkUtility networkUtility();

    JobRepository jobRepository();

    RefreshAction refreshAction();

    SessionStore sessionStore();

    OpenIdAuthentication openIdAuthentication();

    ReplyWithGoPresenter replyPresenter();

    /**
     * Passed, together with taskExecutor(), to every task the child components build: the config
     * list, string array and report tasks, and both template tasks. Renaming or removing either
     * accessor breaks all of them.
     */
    Provider provider();

    WorkflowDataSource workflowDataSource();

    ItemRepository itemRepository();

    /**
     * Each child component reads this for its LanguagePresenter; DaggerNotificationComponent reads
     * it again for an injected field and through a lazy provider for its tracker.
     */
    Preferences preferences();

    ProfileSource profileSource();

    CacheProvider cacheProvider();

    /**
     * The work types mapper the task profile's presenter copies work type lists with.
     */
    WorkTypeMapper workTypeMapper();

    NowMruSource nowMruSource();

    ContextService contextService();

    SyncTask syncTask();

    DelayedAction delayedAction();

    LoginService dataSource();

    /**
     * DaggerTemplatesComponent feeds this to both its template list task and its template save
     * task through a lazy adapter.
     */
    RemoteFormApi remoteFormApi();

    KeyValueStore2 keyValueStore2();

    /**
     * DaggerTemplatesComponent pairs this with context() to create SecurePreferences for its
     * TemplatePresenter, because no SecurePreferences accessor exists here.
     */
    SharedPreferences sharedPreferences();

    SessionSource sessionSource();

    TaskSettingsWriter storage();

    FolderSource folderSource();

    LogFolderStore logFolderStore();

    /**
     * Reaches TemplatePresenterFactory through DaggerTemplatesComponent's TemplateStoreProvider,
     * which calls this again on every get.
     */
    TemplateStore templateStore();

    AssetManager assetManager();

    ModeRepository modeRepository();

    TaskExecutor taskExecutor();

    GatewayVersionSource gatewayVersionSource();

}
