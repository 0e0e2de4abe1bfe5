package com.welsanix.nebengine.flurry;

/**
 * Analytics interface with no SDK types, so engine code can log events; AndroidFlurry forwards
 * each call to FlurryAgent. Overloads take at most three name/value pairs. A timed event opened
 * with logTimedEvent stays open until endTimedEvent gets the same event name.
 */
public interface Flurry {

	/**
	 * Method for logging simple non timed event without parameters.
	 * 
	 * @param eventName Name of event.
	 */
	public abstract void logEvent(String eventName);

	/**
	 * Method for logging simple non timed event with single parameter.
	 * 
	 * @param eventName Name of event.
	 * @param parameter1 Name of parameter.
	 * @param value1 Value of parameter.
	 */
	public abstract void logEvent(String eventName, String parameter1,
	        String value1);

	/**
	 * Method for logging simple non timed event with two parameters.
	 * 
	 * @param eventName Name of event.
	 * @param parameter1 Name of first parameter.
	 * @param value1 Value of first parameter.
	 * @param parameter2 Name of second parameter.
	 * @param value2 Value of second parameter.
	 */
	public abstract void logEvent(String eventName, String parameter1,
	        String value1, String parameter2, String value2);

	/**
	 * Method for logging simple non timed event with three parameters.
	 * 
	 * @param eventName Name of event.
	 * @param parameter1 Name of first parameter.
	 * @param value1 Value of first parameter.
	 * @param parameter2 Name of second parameter.
	 * @param value2 Value of second parameter.
	 * @param parameter3 Name of third parameter.
	 * @param value3 Value of third parameter.
	 */
	public abstract void logEvent(String eventName, String parameter1,
	        String value1, String parameter2, String value2, String parameter3,
	        String value3);

	/**
	 * Method for logging simple timed event.
	 * 
	 * @param eventName Name of event.
	 */
	public abstract void logTimedEvent(String eventName);

	/**
	 * Method for logging simple timed event with single parameter.
	 * 
	 * @param eventName Name of event.
	 * @param parameter1 Name of parameter.
	 * @param value1 Value of parameter.
	 */
	public abstract void logTimedEvent(String eventName, String parameter1,
	        String value1);

	/**
	 * Method for ending simple timed event.
	 * 
	 * @param eventName Name of event.
	 */
	public abstract void endTimedEvent(String eventName);

}
