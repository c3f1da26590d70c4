// Stand-in for xUtils 2's com.lidroid.xutils.http.RequestParams (xUtils is not served by any
// registry): the body fields of a POST, in the order they were added; sent url-encoded, or as
// multipart/form-data once a File was added.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RequestParams {
    private final List<String> names = new ArrayList<>();
    /** A String or a File, one per name. */
    private final List<Object> values = new ArrayList<>();
    private boolean hasFile;

    public void addBodyParameter(String name, String value) {
        names.add(name);
        values.add(value == null ? "" : value);
    }

    public void addBodyParameter(String name, File file) {
        if (file == null) {
            return;
        }
        names.add(name);
        values.add(file);
        hasFile = true;
    }

    /** The request body HttpUtils sends. */
    public RequestBody toRequestBody() {
        if (!hasFile) {
            FormBody.Builder form = new FormBody.Builder();
            for (int i = 0; i < names.size(); i++) {
                form.add(names.get(i), (String) values.get(i));
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < names.size(); i++) {
            Object value = values.get(i);
            if (value instanceof File) {
                File file = (File) value;
                multipart.addFormDataPart(names.get(i), file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            } else {
                multipart.addFormDataPart(names.get(i), (String) value);
            }
        }
        return multipart.build();
    }
}
