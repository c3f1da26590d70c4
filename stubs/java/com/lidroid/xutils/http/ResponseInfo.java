// Stand-in for xUtils 2's com.lidroid.xutils.http.ResponseInfo (xUtils is not served by any
// registry): carries the answer of a request to RequestCallBack.onSuccess.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
