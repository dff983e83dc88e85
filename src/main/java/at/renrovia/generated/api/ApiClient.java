package at.renrovia.generated.api;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of the ETF web service for one base URL (which must end in "/").
 * The API key and the access headers are explicit parameters of every service method, so the
 * client adds no headers of its own.
 */
public class ApiClient {

    private static final int TIMEOUT_SECONDS = 30;

    private final OkHttpClient okHttpClient = configureOkHttpClient();
    private final Gson gson = new Gson();
    private Retrofit adapter;

    public ApiClient(String baseUrl) {
        createDefaultAdapter(baseUrl);
    }

    /**
     * (Re)builds the Retrofit instance for baseUrl with the Gson converter and the OkHttp client.
     */
    public void createDefaultAdapter(String baseUrl) {
        adapter = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .build();
    }

    public <S> S createService(Class<S> serviceClass) {
        return adapter.create(serviceClass);
    }

    /**
     * Connect and read wait at most 30 seconds each; BASIC logs only the request and response lines.
     */
    private OkHttpClient configureOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        builder.readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        HttpLoggingInterceptor logger = new HttpLoggingInterceptor();
        logger.setLevel(HttpLoggingInterceptor.Level.BASIC);
        builder.addInterceptor(logger);
        return builder.build();
    }
}
