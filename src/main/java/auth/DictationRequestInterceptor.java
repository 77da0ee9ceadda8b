/*
 * Turns each request into a POST whose form body holds the URL's query parameters followed by the
 * non-null dictation fields. A Base64 "data" field is added when the old body is not itself a
 * form. The URL, query included, is kept as it is, and a body that already is a FormBody is not
 * carried into the new form.
 */
package auth;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.RequestBody;
import okio.Buffer;
import android.util.Base64;

import java.io.IOException;

public final class DictationRequestInterceptor implements Interceptor {
    private final String dictationTitle;
    private final String documentName;
    private final String referenceNumber;
    private final String notes;
    private final String location;

    public DictationRequestInterceptor(String dictationTitle, String documentName,
                                       String referenceNumber, String notes, String location) {
        this.dictationTitle = dictationTitle;
        this.documentName = documentName;
        this.referenceNumber = referenceNumber;
        this.notes = notes;
        this.location = location;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        FormBody.Builder newFormBody = new FormBody.Builder();
        for (int i = 0; i < request.url().querySize(); i++) {
            String value = request.url().queryParameterValue(i);
            // A parameter without a value becomes an empty field, so "?a&b=2" gives a="" and
            // b="2".
            newFormBody.add(request.url().queryParameterName(i), value != null ? value : "");
        }

        // These fields are appended in this fixed order after the query parameters; a null one is
        // left out rather than sent empty.
        if (dictationTitle != null) {
            newFormBody.add("DictationTitle", dictationTitle);
        }

        if (documentName != null) {
            newFormBody.add("DocumentName", documentName);
        }

        if (referenceNumber != null) {
            newFormBody.add("ReferenceNumber", referenceNumber);
        }
        if (notes != null) {
            newFormBody.add("Notes", notes);
        }

        if (location != null) {
            newFormBody.add("Location", location);
        }

        // A chunk sent as the body travels on in the form's data field, Base64-encoded.
        RequestBody body = request.body();
        if (body != null && !(body instanceof FormBody)) {
            Buffer chunk = new Buffer();
            // The whole body is copied into memory before it is encoded.
            body.writeTo(chunk);
            newFormBody.add("data", Base64.encodeToString(chunk.readByteArray(), Base64.NO_WRAP));
        }

        // post() sets the method to POST whatever the original method was.
        request = request.newBuilder()
                .post(newFormBody.build())
                .build();

        return chain.proceed(request);
    }
}
