/*
 * Extends ItemCallbacks with report calls. Report data pairs a SessionItem list with a map from
 * Integer to LabelledCode, and getReportRows returns ReportRow objects.
 */
package app.ui.contract;

import app.model.LabelledCode;
import app.model.SessionItem;
import app.support.ReportRow;
import app.tasks.ModeTask.AccessMode;

import java.util.List;
import java.util.Map;

public interface ReportView extends ItemCallbacks {
    /**
     * This method takes the list and the map together, while setReportValues takes the map alone.
     */
    void showReport(List<SessionItem> methods, Map<Integer, LabelledCode> items);
    void setReportTitle(String title);
    String getReportTitle();
    void showReportEmpty();
    boolean isReportReady();
    void exportReport();
    void clearReport();
    void hideReport();
    void showReportProgress();
    boolean isReportVisible();
    void hideReportProgress();
    void refreshReport();
    void showReportError();
    void printReport();
    void setReportSubtitle(String subtitle);
    void shareReport();
    /**
     * Takes the same ModeTask AccessMode type as ListenerView.setListener and
     * ResultListView.setResultListener.
     */
    void setReportListener(AccessMode listener);
    String getReportSubtitle();
    void hideReportDialog();
    void setReportValues(Map<Integer, LabelledCode> items);
    void showReportDialog();
    List<ReportRow> getReportRows();
    void saveReport();
    String getReportLabel();
    void closeReport();
    void openReport();
    void reloadReport();
    void resetReport();
    void setReportText(String text);
}
