/*
 * Keeps a single string that either parseJson overload fills: the JSONObject form stores the
 * object's whole JSON text, not any one key, and the String form stores its argument as is.
 */
package com.garretro.app.service.entity;

import com.garretro.app.service.exception.ServiceException;

import org.json.JSONObject;

public class PreTimeEntity extends BaseEntity {
    String time;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public PreTimeEntity parseJson(JSONObject json) throws ServiceException
    {
        if (json != null)
        {
            try
            {
                time = json.toString();
            }
            catch (Exception e)
            {
                throw new ServiceException(e.getMessage());
            }
        }
        return this;
    }

    /**
     * A call with a bare null literal does not compile because both overloads match it; a null
     * String variable leaves time unchanged.
     */
    public PreTimeEntity parseJson(String time) throws ServiceException
    {
        if (time != null)
        {
            try
            {
                this.time = time;
            }
            catch (Exception e)
            {
                throw new ServiceException(e.getMessage());
            }
        }
        return this;
    }
}
