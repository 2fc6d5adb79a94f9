// Stand-in for the keyword client's response handler; its calls come on the main thread.
package com.c.a.a.a.a;

import org.apache.http.Header;

public abstract class KeywordResponseHandler {

    /** A 2xx response: status code, headers and body. */
    public abstract void onSuccess(int statusCode, Header[] headers, byte[] body);

    /** The request failed, or answered with a status outside 2xx. */
    public abstract void onFailure(Throwable error);
}
