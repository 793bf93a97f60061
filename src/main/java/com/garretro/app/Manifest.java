/*
 * Holds a permission name string as a constant under a nested permission class.
 */
package com.garretro.app;

public final class Manifest {
	
	public static final class permission {
		public static final String JPUSH_MESSAGE="com.garretro.app.permission.JPUSH_MESSAGE";				
	}	
}
