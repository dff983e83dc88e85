/*
 * Loads one page of news items from the application-wide repository and reports the outcome
 * through the use case callback. executeUseCase passes the index and page size from RequestValues
 * to getNews. The repository's callback then fills a fresh ResponseValues: the item list on
 * success, or the HTTP status code and error message on failure. Callers read the result only
 * through the accessors, since the fields are private.
 */
package at.renrovia.autostrom.domain.news;

import at.renrovia.autostrom.application.ETFMobilityApplication;
import at.renrovia.etfdatasource.domain.NewsItem;

import com.melvitra.support.domain.UseCase;

import java.util.List;

public class LoadNews extends UseCase<LoadNews.RequestValues, LoadNews.ResponseValues> {

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        ETFMobilityApplication.get().repository().getNews(requestValues.index, requestValues.pageSize, (items, responseInfo) -> {
            ResponseValues responseValues  = new ResponseValues();
            // Only one of onSuccess or onError runs for each repository response. On success
            // errorCode stays 0 and errorMessage stays null; on failure news stays null.
            if(responseInfo.isSuccessful()){
                responseValues.news = items;
                getUseCaseCallback().onSuccess(responseValues);
            }else{
                responseValues.errorCode = responseInfo.httpStatusCode();
                responseValues.errorMessage = responseInfo.errorMessage();
                getUseCaseCallback().onError(responseValues);
            }
        });
    }

    public static final class ResponseValues implements UseCase.ResponseValues {

        private List<NewsItem> news;
        private int errorCode;
        private String errorMessage;

        public List<NewsItem> news(){
            return news;
        }

        public int errorCode(){
            return errorCode;
        }

        public String errorMessage(){
            return errorMessage;
        }
    }

    public static final class RequestValues implements UseCase.RequestValues {
        private final int index;
        private final int pageSize;

        public RequestValues(int index, int pageSize){
            this.index = index;
            this.pageSize = pageSize;
        }
    }
}
