/*
 * Stand-in for com.zhy:okhttputils, which no registry serves: only the members this app calls.
 * A form post built here runs on okhttp3; see RequestCall.
 */
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.PostFormBuilder;

public class OkHttpUtils {

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }
}
