package com.garretro.app.service.exception;

/**
 * Thrown by the parsers and entities when a reply cannot be read or reports an error code.
 */
public class ServiceException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ServiceException(String message) {
		super(message);
	}
}
