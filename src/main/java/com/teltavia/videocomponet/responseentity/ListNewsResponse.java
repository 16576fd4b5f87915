/*
 * Holds the news, carousel and top-news lists of one news-list reply, filled by the response
 * converter or by the setters.
 */
package com.teltavia.videocomponet.responseentity;

import com.teltavia.basecomponet.entity.NewsEntity;

import java.util.List;

public class ListNewsResponse {
    private List<NewsEntity> news;
    private List<NewsEntity> carousels;
    private List<?> topNews;

    public List<NewsEntity> getNews() {
        return news;
    }

    public void setNews(List<NewsEntity> news) {
        this.news = news;
    }

    /**
     * Declared as a wildcard list although the field holds NewsEntity, so callers that need
     * NewsEntity items must cast.
     */
    public List<?> getCarousels() {
        return carousels;
    }

    public void setCarousels(List<NewsEntity> carousels) {
        this.carousels = carousels;
    }

    public List<?> getTopNews() {
        return topNews;
    }

    public void setTopNews(List<?> topNews) {
        this.topNews = topNews;
    }
}
