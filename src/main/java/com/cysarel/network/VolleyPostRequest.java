/*
 * Sends a request carrying a map of string parameters and turns the reply body into a JSONObject.
 * Volley asks getParams for the form body, then calls parseNetworkResponse to decode the bytes
 * with the charset named in the response headers and attach a cache entry. The parsed object then
 * goes to deliverResponse, which forwards it to the listener. Decoding or JSON failures come back
 * as a ParseError, which Volley routes to the error listener instead.
 */
package com.cysarel.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VolleyPostRequest extends Request<JSONObject> {
    private Response.Listener<JSONObject> listener;
    private Map<String, String> params;

    public VolleyPostRequest(String url, Map<String, String> params,
                              Response.Listener<JSONObject> reponseListener, Response.ErrorListener errorListener) {
        // This constructor always sends POST, so the params returned by getParams go in the form
        // body.
        super(Method.POST, url, errorListener);
        this.listener = reponseListener;
        this.params = params;
    }

    /**
     * Lets the caller choose the HTTP method; Volley only asks for a body on methods such as POST
     * or PUT, so with GET the params map is not sent.
     */
    public VolleyPostRequest(int method, String url, Map<String, String> params,
                             Response.Listener<JSONObject> reponseListener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = reponseListener;
        this.params = params;
    }
    /**
     * Returned as stored; Volley form-encodes it into the body, and a null or empty map leaves the
     * body empty.
     */
    protected Map<String, String> getParams()
            throws AuthFailureError {
        return params;
    };

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {

        try {
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            // The JSONObject constructor throws JSONException when the body is not a single JSON
            // object, for example a top-level array, and the catch below turns that into a
            // ParseError.
            return Response.success(new JSONObject(jsonString),HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        listener.onResponse(response);
    }

}
