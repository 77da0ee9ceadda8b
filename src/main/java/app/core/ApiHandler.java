/*
 * Runs Retrofit requests and treats only HTTP 200 as success. On 200 it parses the body text and
 * transforms the result, and it returns null on any other status or a null parse. Failed statuses
 * are logged by code, and a body that cannot be parsed is re-read as a JSON ErrorCode through Gson
 * for reporting.
 */
package app.core;

import androidx.annotation.Nullable;

import app.prefs.Preferences;
import com.brilatro.android.data.entity.ErrorCode;
import com.google.gson.Gson;

import errors.ErrorReporter;
import okhttp3.ResponseBody;
import logging.Logger;
import retrofit2.Response;

public class ApiHandler {

    protected interface ResponseProvider {
        Response<ResponseBody> call() throws Exception;
    }

    protected interface StringParser<T> {
        T parse(String str) ;
    }

    protected interface Transformer<Input, Output> {
        Output transform(Input input) throws Exception;
    }

    protected interface BooleanProvider {
        Boolean get() throws Exception;
    }

    protected final Preferences service;

    ApiHandler(Preferences service)  {
        this.service = service;
    }

    protected void handleHttpError(int error) {
        Logger.log(String.valueOf(error));
    }

    @Nullable
    protected ErrorCode parseErrorCode(String str) {
        try {
            return new Gson().fromJson(str, ErrorCode.class);
        } catch (Exception ex) {
            return null;
        }
    }

    protected interface ParamParser<T, E> {
        T parse(String str, E params);
    }

    /**
     * If the parser throws, the same text is re-read as an ErrorCode and reported, and null is
     * returned.
     */
    @Nullable
    protected <T, E> T parseErrorCode(ParamParser<T, E> parser, String str, E params) {
        try {
            return parser.parse(str, params);
        } catch (Exception ex) {
            reportError(parseErrorCode(str));
            return null;
        }
    }

    /**
     * A null error, as from text Gson could not read, is logged as status 403.
     */
    protected void reportError(ErrorCode error) {
        if (error != null) {
            ErrorReporter.report(error.toString());
        } else {
            handleHttpError(403);
        }
    }

    /**
     * Any status but 200, including 201 or 204, is logged and yields null; for example, 404 logs
     * "404". Exceptions from the call or the transform propagate to the caller.
     */
    protected <Input, Output> Output execute(ResponseProvider responseProvider, StringParser<Input> parser, Transformer<Input, Output> transform) throws Exception {
        Response<ResponseBody> response = responseProvider.call();
        int code = response.code();
        if (code == 200) {
            Input parse = parser.parse(response.body().string());
            if (parse != null) {
                return transform.transform(parse);
            }
        } else {
            handleHttpError(code);
        }
        return null;
    }
}
