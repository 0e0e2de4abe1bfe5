/*
 * Sends analytics events to the Flurry SDK through FlurryAgent, copying each parameter name and
 * value into a new HashMap built by the prepareMap overloads. Timed events pass true to logEvent
 * to start timing, and endTimedEvent closes the timed event with the given name.
 */
package com.welsanix.nebengine.flurry;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class AndroidFlurry implements Flurry {

	private Map<String, String> prepareMap(String parameter1,String value1) {
		Map<String, String> params = new HashMap<String, String>();
		params.put(parameter1, value1);
		return params;
	}
	
	private Map<String, String> prepareMap(String parameter1,String value1, String parameter2,String value2) {
		Map<String, String> params = new HashMap<String, String>();
		params.put(parameter1, value1);
		// Pairs are put in order, so equal parameter names keep only the later value; for example
		// ("level","1","level","2") gives {level=2}.
		params.put(parameter2, value2);
		return params;
	}
	
	private Map<String, String> prepareMap(String parameter1,String value1, String parameter2,String value2, String parameter3,String value3) {
		Map<String, String> params = new HashMap<String, String>();
		params.put(parameter1, value1);
		params.put(parameter2, value2);
		params.put(parameter3, value3);
		return params;
	}
	
	@Override
	public void logEvent(String eventName) {
		FlurryAgent.logEvent(eventName);
		
	}

	@Override
	public void logEvent(String eventName, String parameter1, String value1) {
		FlurryAgent.logEvent(eventName, prepareMap(parameter1, value1));
	}

	@Override
	public void logEvent(String eventName, String parameter1, String value1,
	        String parameter2, String value2) {
		FlurryAgent.logEvent(eventName, prepareMap(parameter1, value1, parameter2, value2));
	}

	@Override
	public void logEvent(String eventName, String parameter1, String value1,
			String parameter2, String value2, String parameter3, String value3) {
		FlurryAgent.logEvent(eventName, prepareMap(parameter1, value1, parameter2, value2, parameter3, value3));
	}

	@Override
	public void logTimedEvent(String eventName) {
		// The true flag marks the event as timed, so Flurry measures it until endTimedEvent is
		// called with the same name.
		FlurryAgent.logEvent(eventName, true);
		
	}

	@Override
	public void logTimedEvent(String eventName, String parameter1, String value1) {
		// Same as the plain timed event, with one parameter attached at the start.
		FlurryAgent.logEvent(eventName, prepareMap(parameter1, value1), true);
	}
	
	@Override
	public void endTimedEvent(String eventName) {
		FlurryAgent.endTimedEvent(eventName);
	}
	
}
