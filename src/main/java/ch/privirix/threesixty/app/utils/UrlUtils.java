package ch.privirix.threesixty.app.utils;

public class UrlUtils {
    /**
     * Check if an url start with http:// or https://
     * @param url url
     * @return url with http if needed
     */
    public static String verifyAndReturnUrlWithHttp(String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }

        return url;
    }
}
