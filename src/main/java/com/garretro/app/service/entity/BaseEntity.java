/*
 * Serializable base for entities; parseJson by default returns the same instance unchanged, and
 * subclasses override it with a narrower return type to fill their fields.
 */
package com.garretro.app.service.entity;

import com.garretro.app.service.exception.ServiceException;

import java.io.Serializable;

import org.json.JSONObject;

public abstract class BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    public BaseEntity parseJson(JSONObject jsonObject) throws ServiceException {
        return this;
    }

}
