package network;

import com.google.gson.Gson;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

/**
 * Chooses how a service's bodies are read and written: JSON through Gson for the MVC services, XML
 * through simple-xml for the ASPX pages. Plain strings always pass through as text, and calls may
 * return Call or rx.Observable. ApiServiceFactory adds the base URL and the HTTP client.
 */
public class ApiBuilder {

    private final Gson gson;
    private final boolean xml;

    protected ApiBuilder(Gson gson, boolean xml) {
        this.gson = gson;
        this.xml = xml;
    }

    public static ApiBuilder create() {
        return new ApiBuilder(new Gson(), false);
    }

    public static ApiBuilder create(Gson gson) {
        return new ApiBuilder(gson, false);
    }

    public static ApiBuilder createWithGson(Gson gson) {
        return create(gson);
    }

    public static ApiBuilder withGson(Gson gson) {
        return create(gson);
    }

    public static ApiBuilder createDefault() {
        return create();
    }

    public static ApiBuilder defaults() {
        return create();
    }

    public static ApiBuilder current() {
        return create();
    }

    public static ApiBuilder build() {
        return create();
    }

    public static ApiBuilder getBaseUrl() {
        return create();
    }

    /**
     * XML bodies, as the ASPX pages send them.
     */
    public static ApiBuilder xml() {
        return new ApiBuilder(null, true);
    }

    public boolean isXml() {
        return xml;
    }

    public Retrofit.Builder apply(Retrofit.Builder builder) {
        builder.addConverterFactory(ScalarsConverterFactory.create());
        if (xml) {
            builder.addConverterFactory(SimpleXmlConverterFactory.createNonStrict());
        } else {
            builder.addConverterFactory(GsonConverterFactory.create(gson));
        }
        return builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
    }
}
