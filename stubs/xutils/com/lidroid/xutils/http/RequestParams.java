// Stand-in for xUtils 2 (com.lidroid.xutils), not served by the registry: the form fields and files of a request.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RequestParams {

    private final List<String[]> bodyParams = new ArrayList<>();
    private final List<File> files = new ArrayList<>();
    private final List<String> fileNames = new ArrayList<>();

    /** A null value is sent as an empty field. */
    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[]{name, value == null ? "" : value});
    }

    /** A file makes the request a multipart form. */
    public void addBodyParameter(String name, File file) {
        fileNames.add(name);
        files.add(file);
    }

    /** The text fields, in the order added (HttpUtils puts them in the query of a GET). */
    public List<String[]> getBodyParams() {
        return bodyParams;
    }

    /** The body of a POST: a url-encoded form, or a multipart form when a file was added. */
    public RequestBody getEntity() {
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (String[] p : bodyParams) {
                form.add(p[0], p[1]);
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String[] p : bodyParams) {
            multipart.addFormDataPart(p[0], p[1]);
        }
        for (int i = 0; i < files.size(); i++) {
            multipart.addFormDataPart(fileNames.get(i), files.get(i).getName(),
                    RequestBody.create(MediaType.get("application/octet-stream"), files.get(i)));
        }
        return multipart.build();
    }
}
