/*
 * Error calls taking a Throwable, a message string or an int code. Only getErrorMessage and
 * getErrorCode return values, and submitQuery matches SearchView's signature.
 */
package app.ui.contract;

public interface ErrorView {
    void showThrowable(Throwable error);
    void clearError();
    String getErrorMessage();
    void hideError();
    void showErrorText(String message);
    void setErrorVisible(boolean visible);
    void submitQuery(String query);
    void onError(Throwable error);
    void reportError(Throwable error);
    void retryError();
    void setErrorCode(int code);
    int getErrorCode();
}
