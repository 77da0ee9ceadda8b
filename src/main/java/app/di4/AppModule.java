/*
 * Holds the construction rules for the app's data layer. Each method takes already-built
 * collaborators and returns an object wired from them, and every method except provideContext
 * builds that object with new. provideContext instead derives the Context from the
 * BrilaTroGoService passed to the constructor. The Provider classes in this package call these
 * methods, so dependencies build upward in a chain. Context feeds SharedPreferences and FileUtils,
 * SharedPreferences feeds Preferences, DatabaseHelper feeds ApiClient, and ApiClient feeds
 * Database. Database and many repositories feed TaskDataManager, which in turn feeds the task,
 * workflow and form sources.
 */
package app.di4;

import android.content.Context;
import android.content.SharedPreferences;

import app.api.ApiClient;
import app.core.TaskRepositoryImpl;
import app.core.TaskSender;
import app.database.Database;
import app.db.AttachmentDao;
import app.db.DatabaseHelper;
import app.db.TaskDao;
import app.mapper.FederatedTaskMapper;
import app.notification.NotificationHandler;
import app.prefs.FileRepository;
import app.prefs.Preferences;
import app.prefs.WorkflowDataSource;
import app.repository.AttachmentRepository;
import app.repository.ApprovalRepository;
import app.repository.FolderRepository;
import app.repository.FormRepository;
import app.repository.GatewayVersionStoreImpl;
import app.repository.NowMruRepository;
import app.repository.PriorityRepository;
import app.repository.ProfilingDataSource;
import app.repository.TaskCustomAttributeRepository;
import app.repository.TaskDataManager;
import app.repository.TemplateInfoRepository;
import app.repository.WorkflowRepository;
import com.brilatro.android.data.entity.mapper.NowMruEntityMapper;
import com.brilatro.android.data.entity.mapper.TaskCustomAttributeEntityMapper;
import com.brilatro.android.data.entity.mapper.TaskEntityDataMapper;
import com.brilatro.android.data.entity.mapper.TemplateInfoEntityMapper;
import com.brilatro.android.data.services.ApiServiceFactory;
import com.brilatro.android.data.services.BrilaTroGoService;
import com.brilatro.android.data.utils.FileUtils;
import com.brilatro.android.data.utils.SecurePreferences;
import com.brilatro.android.data.utils.UploadProgress;

public class AppModule {

  /**
   * Source of the Context returned by provideContext; it is package-private and not final.
   */
  BrilaTroGoService service;

  public AppModule(BrilaTroGoService service) {
    this.service = service;
  }

  SharedPreferences providePreferences(Context context) {
    // Every caller gets the same named file, "BrilaTroGoPreferences", opened in MODE_PRIVATE, so
    // other apps cannot read it.
    return context.getSharedPreferences("BrilaTroGoPreferences", Context.MODE_PRIVATE);
  }

  /**
   * Builds a NotificationHandler from the Context, a FileRepository and the Preferences wrapper.
   */
  NotificationHandler provideUploader(Context context, FileRepository repository,
      Preferences storage) {
    return new NotificationHandler(context, repository, storage);
  }

  /**
   * Returns the service's base Context rather than the service itself; ContextFactory passes it
   * through checkNotNullFromProvides.
   */
  public Context provideContext() {
    return service.getBaseContext();
  }

  /**
   * Roots FileUtils at the path string of the app-specific external files directory, obtained with
   * a null type argument.
   */
  FileUtils provideFileStorage(Context context) {
    return new FileUtils(context.getExternalFilesDir(null).toString());
  }

  /**
   * Wraps the raw SharedPreferences in a SecurePreferences that also gets the Context; callers see
   * it only as Preferences.
   */
  Preferences provideSettings(SharedPreferences prefs, Context context) {
    return new SecurePreferences(prefs, context);
  }

  /**
   * The TaskDataManager constructor takes its arguments in a different order from this method.
   * client and the Database parameter named apiClient come first, then context, and
   * approvalRepository goes before profilingDataSource. Any change to the parameters must be
   * matched at the constructor call by position.
   */
  TaskDataManager provideSessionManager(Context context,
      ApiClient client, Database apiClient,
      GatewayVersionStoreImpl store, FolderRepository folderRepository,
      AttachmentRepository repository, WorkflowRepository workflowRepository,
      PriorityRepository priorityRepository, ProfilingDataSource profilingDataSource,
      ApprovalRepository approvalRepository,
      TaskCustomAttributeRepository taskCustomAttributeRepository,
      FormRepository formRepository,
      NowMruRepository nowMruRepository, NowMruEntityMapper nowMruEntityMapper,
      TemplateInfoRepository templateInfoRepository,
      TemplateInfoEntityMapper templateInfoEntityMapper, FileUtils fileUtils) {
    return new TaskDataManager(client, apiClient,
      context, store, folderRepository, repository,
      workflowRepository, priorityRepository,
      approvalRepository, profilingDataSource,
      taskCustomAttributeRepository, formRepository,
      nowMruRepository, nowMruEntityMapper,
      templateInfoRepository, templateInfoEntityMapper, fileUtils);
  }

  /**
   * Exposes a new TaskSender through the FileRepository type, built from the data manager, file
   * utilities, preferences, ApiServiceFactory, mapper and UploadProgress.
   */
  FileRepository provideTaskRepository(Context context,
      TaskDataManager dataManager, FileUtils utils,
      Preferences settings, ApiServiceFactory dataService,
      FederatedTaskMapper mapper, UploadProgress uploadProgress) {
    return new TaskSender(context, dataManager, utils, settings,
      dataService, mapper, uploadProgress);
  }

  /**
   * The fully qualified app.core.AttachmentRepository is needed because the imported
   * AttachmentRepository is app.repository.AttachmentRepository, a different type.
   */
  WorkflowDataSource provideNetworkClient(Context context,
      TaskDataManager dataManager, FileUtils fileUtils, Preferences settings) {
    return new app.core.AttachmentRepository(context, dataManager, fileUtils, settings);
  }

  /**
   * Builds a Database from the ApiClient, both DAOs, FileUtils and Preferences, passed in this
   * method's own order.
   */
  Database provideUseCase(ApiClient client, TaskDao taskDao,
      AttachmentDao attachmentDao, FileUtils fileUtils, Preferences settings) {
    return new Database(client, taskDao, attachmentDao, fileUtils, settings);
  }

  DatabaseHelper provideLocalDatabase(Context context) {
    return new DatabaseHelper(context);
  }

  /**
   * Wraps the DatabaseHelper from provideLocalDatabase's type in a new ApiClient.
   */
  ApiClient provideApiClient(DatabaseHelper databaseHelper) {
    return new ApiClient(databaseHelper);
  }

  /**
   * Returns TaskRepositoryImpl as app.prefs.FormRepository. It is qualified because the imported
   * FormRepository is app.repository.FormRepository, which provideSessionManager takes.
   */
  app.prefs.FormRepository provideTaskStore(Context context,
      FileUtils fileStorage, TaskDataManager sessionManager,
      TaskEntityDataMapper mapper,
      Preferences settings,
      TaskCustomAttributeEntityMapper taskCustomAttributeEntityMapper) {
    return new TaskRepositoryImpl(context, fileStorage, sessionManager, mapper, settings, taskCustomAttributeEntityMapper);
  }

}
