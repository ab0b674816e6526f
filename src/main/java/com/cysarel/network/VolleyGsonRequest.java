package com.cysarel.network;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

/**
 * Volley request that decodes the response body into an instance of the given class with Gson and
 * hands it to the listener.
 */
public class VolleyGsonRequest<T> extends Request<T> {
    private final Gson mGson;
    private final Class<T> mClazz;
    private final Response.Listener<T> mListener;

    /**
     * 
     * Make a GET request and return a parsed object from JSON.
     * 
     * @param url
     *            URL of the request to make
     * @param clazz
     *            Relevant class object, for Gson's reflection
     */
    public VolleyGsonRequest(int method, String url, Class<T> clazz,
            Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // The method argument is ignored: this request is always sent as GET, whatever the caller
        // passes.
        super(Method.GET, url, errorListener);
        mClazz = clazz;
        mListener = listener;
        mGson = new Gson();
        Log.e("URL", url);
    }

    /**
     * 
     * Make a GET request and return a parsed object from JSON.
     * 
     * @param url
     *            URL of the request to make
     * @param clazz
     *            Relevant class object, for Gson's reflection
     */
    public VolleyGsonRequest(int method, String url, Class<T> clazz,
            Response.Listener<T> listener, Response.ErrorListener errorListener, Gson gson) {
        // Same as the other constructor but reuses the caller's Gson, so custom type adapters
        // apply; the method argument is likewise ignored.
        super(Method.GET, url, errorListener);
        mClazz = clazz;
        mListener = listener;
        mGson = gson;
    }

    @Override
    protected void deliverResponse(T response) {
        mListener.onResponse(response);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The body is decoded with the charset named in the response headers, so non-ASCII
            // text survives before Gson sees it.
            String json = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            // Cache headers from the response decide how long Volley may serve this parsed result
            // from its cache.
            return Response.success(mGson.fromJson(json, mClazz),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }
}
