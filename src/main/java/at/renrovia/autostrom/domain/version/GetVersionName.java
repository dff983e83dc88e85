package at.renrovia.autostrom.domain.version;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.application.ETFMobilityApplication;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvitra.support.domain.UseCase;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Use case to read the version name that the store publishes for a package, from
 * GET apps/{packageName} at the store web service.
 */
public class GetVersionName extends UseCase<GetVersionName.RequestValues, GetVersionName.ResponseValues> {

    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Any failure (no connection, an error status, an unreadable answer) ends in onError with a null
     * version name.
     */
    @Override
    protected void executeUseCase(RequestValues requestValues) {
        final ResponseValues responseValues = new ResponseValues();
        HttpUrl url = HttpUrl.parse(ETFMobilityApplication.get().getString(R.string.store_webservice_url))
                .newBuilder()
                .addPathSegment("apps")
                .addPathSegment(requestValues.packageName)
                .build();

        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                getUseCaseCallback().onError(responseValues);
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean read = false;
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        JsonObject listing = JsonParser.parseString(response.body().string()).getAsJsonObject();
                        if (listing.has("version_name") && !listing.get("version_name").isJsonNull()) {
                            responseValues.versionName = listing.get("version_name").getAsString();
                        }
                        read = true;
                    }
                } catch (IOException | RuntimeException e) {
                    read = false;
                } finally {
                    response.close();
                }

                if (read) {
                    getUseCaseCallback().onSuccess(responseValues);
                } else {
                    getUseCaseCallback().onError(responseValues);
                }
            }
        });
    }

    /**
     * Data passed to the use case.
     */
    public static final class RequestValues implements UseCase.RequestValues {
        private final String packageName;

        public RequestValues(String packageName) {
            this.packageName = packageName;
        }
    }

    /**
     * Data received from the use case.
     */
    public static final class ResponseValues implements UseCase.ResponseValues {
        private String versionName;

        /**
         * Null unless the store has a version for the package.
         */
        public String versionName() {
            return versionName;
        }
    }
}
