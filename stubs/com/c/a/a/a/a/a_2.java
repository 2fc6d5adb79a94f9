// Stand-in for the keyword client's response handler; its calls come on the main thread.
package com.c.a.a.a.a;

import a.a.a.a.e_2;

public abstract class a_2 {

    /** A 2xx response: status code, headers and body. */
    public abstract void a(int statusCode, e_2[] headers, byte[] body);

    /** The request failed, or answered with a status outside 2xx. */
    public abstract void a(Throwable error);
}
