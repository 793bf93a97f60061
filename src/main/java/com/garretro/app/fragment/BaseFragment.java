/*
 * Gives subclasses a ResolutionUtil for sizing views built in code. It also supplies GET and POST
 * helpers, which send the URL through urlFormat and hand it to a new VolleyController with the
 * caller's callback. Volley error types are mapped to localized messages. The usual failure path
 * is getVolleyErrorTitle followed by showErrorTitle, which shows the text as a short toast.
 */
package com.garretro.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.garretro.app.R;
import com.garretro.app.service.volley.VolleyController;
import com.garretro.app.utils.ResolutionUtil;
import com.garretro.app.utils.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

public class BaseFragment extends Fragment {

    /**
     * Charset used by urlEncode for URL parameters.
     */
    protected static final String CHAR_SET = "utf-8";
    protected static final int PAGESIZE = 10;
    protected static final int GRIDPAGESIZE = 30;
    /**
     * Created in onCreate; subclasses read it in onCreateView, which the fragment lifecycle runs
     * after onCreate.
     */
    protected ResolutionUtil resolution;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resolution = new ResolutionUtil(getActivity());
    }

    public void showErrorTitle(final String message) {
        ToastUtil.showShortToast(getActivity(), message);
    }

    /**
     * Encodes each argument and substitutes it into url with String.format. Called with no
     * arguments, params is an empty array, so url still passes through String.format and a literal
     * percent sign must be written as %%. Each argument must be a String, or the cast throws.
     */
    private static String urlFormat(String url, Object... params) {
        if (params != null) {
            for (int i = 0; i < params.length; i++) {
                params[i] = urlEncode((String) params[i]);
            }
            url = String.format(url, params);
        }

        return url;
    }

    /**
     * Null or empty input yields an empty string; otherwise form encoding is applied, so "a b&c"
     * becomes "a+b%26c". If the charset is unsupported, the failure is logged and an empty string
     * returned.
     */
    private static String urlEncode(String param) {
        String temp = "";
        if (TextUtils.isEmpty(param)) {
            return temp;
        }

        try {
            temp = URLEncoder.encode(param, CHAR_SET);
        } catch (UnsupportedEncodingException e) {
            Log.i("msg", e.getMessage());
        }

        return temp;
    }

    protected void requestGetUrl(String url, VolleyController.VolleyCallback callback) {
        // A new controller is made for each request, bound to the given callback.
        VolleyController volleyController = new VolleyController(getActivity(), callback);
        volleyController.requestGetAction(urlFormat(url));
    }

    protected void requestPostUrl(String url, Map<String, String> bodyMap, Map<String, String> hearderMap, VolleyController.VolleyCallback callback) {
        if (bodyMap != null && bodyMap.size() > 0) {
            Iterator iter = bodyMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry =(Map.Entry)iter.next();
                Object key = entry.getKey();
                // Values may hold credentials, so only the keys are logged
                Log.v("BaseFragment","key = "+key);
            }
        }else{
            Log.v("BaseFragment","bodyMap is null or size is zero");
        }
        VolleyController volleyController = new VolleyController(getActivity(), callback);
        volleyController.requestPostAction(urlFormat(url), bodyMap, hearderMap);
    }

    protected String getVolleyErrorTitle(VolleyError error) {
        // TimeoutError is checked first. Server and authorization failures get the HTTP status
        // through getServiceError when a response exists. Connection problems and anything else
        // get fixed messages.
        if (error instanceof TimeoutError) {
            return getResources().getString(R.string.time_out_error);
        }
        if (error instanceof ServerError || error instanceof AuthFailureError) {
            return getServiceError(error);
        }
        if (error instanceof NetworkError || error instanceof NoConnectionError) {
            return getString(R.string.connection_error);
        }
        return getString(R.string.network_error);
    }

    private String getServiceError(VolleyError error) {
        NetworkResponse response = error.networkResponse;
        // A response with status 500 yields the connection-error text followed by " : 500";
        // without a response only the text is returned.
        if (response != null) {
            return getString(R.string.connection_error) + " : " + response.statusCode;
        }
        return getString(R.string.connection_error);
    }

}
