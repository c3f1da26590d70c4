// Stand-in for xUtils 2's com.lidroid.xutils.http.client.HttpRequest (xUtils is not served by any
// registry): only its nested HttpMethod enum is used, and only POST.
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        POST
    }
}
