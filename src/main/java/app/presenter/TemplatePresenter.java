/*
 * Loads templates for a folder and search query into a TemplateView and deletes selected
 * templates. attach stores the view and filters and starts the list task, whose results go to the
 * view. If the list task fails, its subscriber falls back to templates cached in TemplateStore for
 * the author guid in SecurePreferences and the stored folder name. deleteTemplates runs the save
 * task with the selected ids, and on success it shows the names and clears them from the cache.
 * unsubscribe stops both tasks, while dispose stops only the list task.
 */
package app.presenter;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.brilatro.android.data.utils.SecurePreferences;
import com.brilatro.android.domain.models.form.Template;
import com.brilatro.android.domain.models.form.TemplateSaveResponse;

import java.util.List;

import logging.Logger;
import app.prefs.TemplateStore;
import rx.Observable;
import app.tasks.SimpleSubscriber;
import app.tasks.TemplateListTask;
import app.tasks.TemplateSaveTask;
import app.ui.contract.TemplateView;

public class TemplatePresenter
{
    private final SecurePreferences preferences;
    private final TemplateStore templateRepository;
    private TemplateListTask templateInteractor;
    /**
     * May be null; deleteTemplates and unsubscribe check for it.
     */
    private TemplateSaveTask templateDeleter;
    /**
     * Set by attach; the subscribers check it before rendering.
     */
    private TemplateView view;

    /**
     * Kept so that the error fallback reads the cache for the same folder that was requested.
     */
    private String folderName;
    private String searchQuery;

    public TemplatePresenter(TemplateListTask interactor, TemplateSaveTask deleter, TemplateStore templateRepository, SecurePreferences preferences)
    {
        this.templateInteractor = interactor;
        this.templateDeleter = deleter;
        this.templateRepository = templateRepository;
        this.preferences = preferences;
    }

    /**
     * Has no effect; loading starts in attach.
     */
    public void onStart()
    {
    }

    /**
     * Filters are set before execute so that the first load uses them.
     */
    public void attach(@NonNull TemplateView view, String folderName, String searchQuery)
    {
        this.view = view;
        this.folderName = folderName;
        this.searchQuery = searchQuery;

        this.templateInteractor.setFilters(folderName, searchQuery);
        this.templateInteractor.execute(new ManageTemplateSubscriber());
    }

    public void unsubscribe()
    {
        templateInteractor.unsubscribe();
        if (templateDeleter != null)
        {
            templateDeleter.unsubscribe();
        }
    }

    /**
     * No-op when there is no delete task. The same list is sent as ids and kept by
     * DeleteTemplateSubscriber as the names shown and cleared on success.
     */
    public void deleteTemplates(List<String> selected)
    {
        if (templateDeleter != null)
        {

            templateDeleter.setName("Delete template");
            templateDeleter.setIds(selected);
            templateDeleter.execute(new DeleteTemplateSubscriber(selected));
        }
    }

    private void showTemplates(List<Template> templates)
    {
        if (view != null)
        {
            view.showTemplates(templates);
        }
    }

    /**
     * Fetch templates from cache
     *
     * @return cached templates corresponding to the requested state
     */
    private Observable<List<Template>> fetchTemplates(String userGuid, String folderName)
    {
        return templateRepository.loadTemplates(userGuid, folderName);
    }

    /**
     * Clear templates corresponding to a given user identity
     */
    private void clearTemplateCache(List<String> templateNames, String authorGuid)
    {
        templateRepository.clearCache(templateNames, authorGuid);
    }

    public void dispose()
    {
        templateInteractor.unsubscribe();
    }

    /**
     * Base subscriber to process template contents for rendering through the template view.
     */
    @VisibleForTesting
    class ManageTemplateSubscriber extends SimpleSubscriber<List<Template>>
    {
        public ManageTemplateSubscriber()
        {
            Logger.warn("ManageTemplateSubscriber-> Called");
        }

        @Override public void onNext(List<Template> records)
        {
            showTemplates(records);
        }


        /**
         * Blocks the calling thread until the store emits its first list; in RxJava 1, first()
         * throws if the observable completes without an item.
         */
        @Override public void onError(Throwable e)
        {
            /* Fall back to cached templates through a blocking fetch */
            List<Template> templates = fetchTemplates(preferences.readString("authorGuid", ""),
                    folderName).toBlocking().first();

            showTemplates(templates);

            Logger.error(e, "ManageTemplateSubscriber-> onError" +
                    preferences.readString("authorGuid", ""));
        }
    }

    /**
     * Handle the result of deleting templates
     */
    @VisibleForTesting
    class DeleteTemplateSubscriber extends SimpleSubscriber<TemplateSaveResponse>
    {
        List<String> templateNames;

        public DeleteTemplateSubscriber(List<String> template)
        {
            this.templateNames = template;
            Logger.warn("DeleteTemplateSubscriber-> Called");
        }

        @Override
        public void onNext(TemplateSaveResponse record)
        {
            // Cache entries are cleared only when a view is attached; otherwise the response is
            // ignored.
            if (view != null)
            {
                view.showTemplateNames(templateNames);

                clearTemplateCache(templateNames, preferences.readString("authorGuid", ""));
            }
        }

        @Override
        public void onError(Throwable e)
        {
            // A failed delete shows the empty state and leaves the cache untouched.
            if (view != null)
            {
                view.showTemplateEmpty();
            }
            Logger.error(e, "DeleteTemplateSubscriber-> onError");
        }
    }
}
